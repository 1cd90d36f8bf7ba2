/*
 * Extends BaseBean with a params string and an end flag, with plain accessors and no checks. end
 * reads false until setEnd(true) is called.
 */
package com.qualera.http.api.bean.pay;

import com.qualera.base.BaseBean;

public class AliPayBean extends BaseBean {

    private String params;
    private boolean end;

    public boolean isEnd() {
        return end;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
