package com.zalnotra.sort;

import com.classroomsdk.ShareDoc;

import java.util.Comparator;

/**
 * Orders the classroom's documents by upload time, oldest first when sorting up, else newest
 * first.
 */
public class TimeSortComparator implements Comparator<ShareDoc> {
    private boolean sortUp = true;

    public void setSortUp(Boolean sortUp) {
        this.sortUp = sortUp;
    }

    @Override
    public int compare(ShareDoc a, ShareDoc b) {
        int order = Long.compare(a.getUploadtime(), b.getUploadtime());
        return sortUp ? order : -order;
    }
}
