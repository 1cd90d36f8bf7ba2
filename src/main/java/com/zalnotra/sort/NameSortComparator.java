package com.zalnotra.sort;

import com.classroomsdk.ShareDoc;

import java.util.Comparator;

/**
 * Orders the classroom's documents by file name, A to Z when sorting up, else Z to A.
 */
public class NameSortComparator implements Comparator<ShareDoc> {
    private boolean sortUp = true;

    public void setSortUp(Boolean sortUp) {
        this.sortUp = sortUp;
    }

    @Override
    public int compare(ShareDoc a, ShareDoc b) {
        int order = String.valueOf(a.getFilename()).compareToIgnoreCase(String.valueOf(b.getFilename()));
        return sortUp ? order : -order;
    }
}
