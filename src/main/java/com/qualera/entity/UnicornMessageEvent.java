/*
 * Holds a boxed unread-message flag that starts as false, so the getter returns null only after
 * null is set.
 */
package com.qualera.entity;

public class UnicornMessageEvent {
    Boolean hasUnreadMessage = false;

    public Boolean getHasUnreadMessage() {
        return hasUnreadMessage;
    }

    public void setHasUnreadMessage(Boolean hasUnreadMessage) {
        this.hasUnreadMessage = hasUnreadMessage;
    }
}
