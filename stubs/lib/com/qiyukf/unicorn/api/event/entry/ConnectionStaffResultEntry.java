/* Plain stand-in for qiyu customer service (Unicorn, not served): the result of connecting to an agent (code 200 = connected). */
package com.qiyukf.unicorn.api.event.entry;

import java.io.Serializable;

public class ConnectionStaffResultEntry implements Serializable {

    private int code;
    private long staffRealId;
    private String staffIconUrl;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getStaffRealId() {
        return staffRealId;
    }

    public void setStaffRealId(long staffRealId) {
        this.staffRealId = staffRealId;
    }

    public String getStaffIconUrl() {
        return staffIconUrl;
    }

    public void setStaffIconUrl(String staffIconUrl) {
        this.staffIconUrl = staffIconUrl;
    }
}
