/*
 * A title and content pair with getters only; Serializable so it can be passed whole.
 */
package com.qualera.entity;

import java.io.Serializable;

public class TipsSubEntity implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
