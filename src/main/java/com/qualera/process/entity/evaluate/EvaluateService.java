/*
 * Holds an entry's avatar id, consult type and two flags in public fields, plus a private stage
 * index that is reached only through its getter and setter.
 */
package com.qualera.process.entity.evaluate;

public class EvaluateService {
    public int avatarResId;
    public int consultType;
    public boolean isEnable;
    public boolean hasUnreadMessage; //是否有未读消息
    /**
     * Starts at -1 and stays there until setCurrentStageIndex runs.
     */
    private int currentStageIndex = -1;
    /**
     * consultType is stored exactly as passed; nothing checks it against these two values.
     */
    public static final int CONSULT_TYPE_NORMAL = 0;
    public static final int CONSULT_TYPE_ADVANCE = 1;

    public EvaluateService(int avatarResId, int consultType, boolean isEnable, boolean hasUnreadMessage) {
        this.avatarResId = avatarResId;
        this.consultType = consultType;
        this.isEnable = isEnable;
        this.hasUnreadMessage = hasUnreadMessage;
    }

    public int getCurrentStageIndex() {
        return currentStageIndex;
    }

    public void setCurrentStageIndex(int currentStageIndex) {
        this.currentStageIndex = currentStageIndex;
    }
}
