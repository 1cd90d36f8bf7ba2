/*
 * Holds display data for one tip entry: title, time, a resource id, a tip value, a position type
 * from the constants below, and a URL, plus optional settings made through setters after
 * construction. Unset options keep their defaults, such as bgColor 0 and stepType -1.
 */
package com.qualera.process.entity;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class CommonTip {
    /**
     * Values for type, marking a tip as header, middle or footer.
     */
    public static final int TYPE_HEADER_TIP = 0;
    public static final int TYPE_MIDDLE_TIP = 1;
    public static final int TYPE_FOOTER_TIP = 2;

    @NonNull
    public String title;
    @NonNull
    public String time;
    public int tipResId;
    /**
     * Stays 0 until setBgColor stores a color.
     */
    private int bgColor = 0;
    public int tip;

    public int type;
    public boolean isShowIntern;
    public String url;
    //资料示例
    public List<String> materialDemoList;

    public String pathActivity;

    public List<String> getMaterialDemoList() {
        return materialDemoList;
    }

    public void setMaterialDemoList(List<String> materialDemoList) {
        this.materialDemoList = materialDemoList;
    }


    private String tipTitle;
    /**
     * -1 matches StepType.TYPE_STEP_NOT_YET. The constructor never sets it, so only setStepType
     * changes it.
     */
    private int stepType = -1;

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public String getTipTitle() {
        return tipTitle;
    }

    public void setTipTitle(String tipTitle) {
        this.tipTitle = tipTitle;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public String getPathActivity() {
        return pathActivity;
    }

    public void setPathActivity(String pathActivity) {
        this.pathActivity = pathActivity;
    }

    public String getUrl() {
        return url;
    }

    /**
     * materialDemoList, pathActivity, tipTitle and isShowIntern are left unset here and remain
     * null or false until assigned.
     */
    public CommonTip(@NotNull String title,
                     @NotNull String time,
                     int tipResId,
                     int tip,
                     int type,
                     @NonNull String url) {
        this.title = title;
        this.time = time;
        this.tipResId = tipResId;
        this.tip = tip;
        this.type = type;
        this.url = url;
    }
}
