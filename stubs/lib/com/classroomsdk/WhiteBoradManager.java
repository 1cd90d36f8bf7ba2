/* Plain stand-in for the talkcloud classroom SDK (vendor, not served): no room is joined, so every document and media list is empty. */
package com.classroomsdk;

import java.util.ArrayList;

public class WhiteBoradManager {

    private static final WhiteBoradManager INSTANCE = new WhiteBoradManager();

    public static WhiteBoradManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<ShareDoc> getDocList() {
        return new ArrayList<>();
    }

    public ArrayList<ShareDoc> getMediaList() {
        return new ArrayList<>();
    }

    public ArrayList<ShareDoc> getClassDocList() {
        return new ArrayList<>();
    }

    public ArrayList<ShareDoc> getAdminDocList() {
        return new ArrayList<>();
    }

    public ArrayList<ShareDoc> getClassMediaList() {
        return new ArrayList<>();
    }

    public ArrayList<ShareDoc> getAdminmMediaList() {
        return new ArrayList<>();
    }
}
