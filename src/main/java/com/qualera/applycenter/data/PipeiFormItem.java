/*
 * A serializable selectable option holding a title and a selection flag; it starts unselected, and
 * toString prints both values.
 */
package com.qualera.applycenter.data;

import java.io.Serializable;

public class PipeiFormItem implements Serializable {
    public String title="";
    /**
     * Boxed Boolean, so the field can also be set to null, unlike a primitive flag.
     */
    public Boolean isSelected=false;

    public PipeiFormItem(String title) {
        this.title = title;
    }




    @Override
    public String toString() {
        return "PipeiFormItem{" +
                "title='" + title + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
