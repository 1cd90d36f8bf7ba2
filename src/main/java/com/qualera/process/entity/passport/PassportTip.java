/*
 * Pairs a CasInfoBean record with a step type; both start unset, the record as null and stepType
 * as -1, and only the setters change them.
 */
package com.qualera.process.entity.passport;

import com.qualera.process.entity.subject.ProcessApplicationBean;

public class PassportTip {
    private ProcessApplicationBean.CasInfoBean casInfoBean;
    private int stepType = -1;

    public ProcessApplicationBean.CasInfoBean getCasInfoBean() {
        return casInfoBean;
    }

    public int getStepType() {
        return stepType;
    }

    public void setCasInfoBean(ProcessApplicationBean.CasInfoBean casInfoBean) {
        this.casInfoBean = casInfoBean;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
