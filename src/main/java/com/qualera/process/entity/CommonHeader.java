/*
 * Holds display data for one header entry: avatar URL, name, fallback flag, a type code from the
 * constants below, enabled and unread flags, and step and stage indexes. All fields are public and
 * mutable.
 */
package com.qualera.process.entity;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

public class CommonHeader {
    @NonNull
    public String avatarUrl;
    @NonNull
    public String name;
    @NonNull
    public Boolean needFallback;
    public int type;
    public boolean isEnabled;
    public boolean hasUnreadMessage;
    public int currentIndex;  //步骤
    /**
     * -1 is the value until setCurrentStageIndex stores a stage. The constructor does not set it.
     */
    public int currentStageIndex = -1;

    /**
     * Values for the type field.
     */
    public static final int TYPE_SOLUTION = 0;
    public static final int TYPE_WORKING_COPY = 1;
    public static final int TYPE_WORKING_COPY_PASSPORT = 2;


    /**
     * currentIndex is not set here, so it stays 0 until assigned.
     */
    public CommonHeader(@NotNull String avatarUrl,
                        @NotNull String name,
                        @NotNull Boolean needFallback,
                        int type,
                        boolean isEnabled,
                        boolean hasUnreadMessage) {
        this.avatarUrl = avatarUrl;
        this.name = name;
        this.needFallback = needFallback;
        this.type = type;
        this.isEnabled = isEnabled;
        this.hasUnreadMessage = hasUnreadMessage;
    }

    public int getCurrentStageIndex() {
        return currentStageIndex;
    }

    public void setCurrentStageIndex(int currentStageIndex) {
        this.currentStageIndex = currentStageIndex;
    }
}
