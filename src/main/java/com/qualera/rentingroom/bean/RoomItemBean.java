/*
 * Summary fields of one property, held as strings with empty defaults and with coordinates
 * defaulting to "0". RoomDetailBean extends it, and it is Serializable.
 */
package com.qualera.rentingroom.bean;

import java.io.Serializable;
import java.util.List;

public class RoomItemBean implements Serializable {

    public String id      = "";
    public String unit    = "";
    public String name    = "";
    public String rent    = "";
    public String thumbnail = "";
    public String lat     = "0";
    public String lng     = "0";
    public String currency = "";
    public List<String> feature;
}
