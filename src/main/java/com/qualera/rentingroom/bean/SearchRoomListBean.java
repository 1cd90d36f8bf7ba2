/*
 * Holds one page of search results: page counters and unit as strings, plus the list of property
 * summaries.
 */
package com.qualera.rentingroom.bean;

import java.util.ArrayList;
import java.util.List;

public class SearchRoomListBean {


    public String current_page;
    public String total_page;
    public String unit;

    private List<RoomItemBean> properties;

    /**
     * Returns a new empty list when none is set, so callers can iterate without a null check.
     * Items added to that returned list are not stored.
     */
    public List<RoomItemBean> getProperties() {
        if(properties == null){
            return new ArrayList<>();
        }
        return properties;
    }

    public void setProperties(List<RoomItemBean> properties) {
        this.properties = properties;
    }


}
