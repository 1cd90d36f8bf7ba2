package com.qualera.process.entity.application;

/**
 * The studying/graduated switch row above the material upload list.
 */
public class MaterialUploadSwitchBean {

    private boolean studying;

    public MaterialUploadSwitchBean(boolean studying) {
        this.studying = studying;
    }

    public boolean isStudying() {
        return studying;
    }
}
