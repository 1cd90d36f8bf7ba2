/*
 * Carries enabled and complete flags fixed by the constructor, plus a step type that stays -1
 * until setStepType assigns another value.
 */
package com.qualera.process.entity.subject;

public class SubjectForm {
    private int stepType = -1;
    public boolean isEnable;
    public boolean isComplete;

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public SubjectForm(boolean isEnable, boolean isComplete) {
        this.isEnable = isEnable;
        this.isComplete = isComplete;
    }
}
