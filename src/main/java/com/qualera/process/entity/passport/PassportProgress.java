/*
 * Wraps a ProcessApplicationBean.VisaInfoBean record together with a step type that defaults to -1
 * until set; the record can be read or replaced both through its public field and through the
 * getter and setter.
 */
package com.qualera.process.entity.passport;

import com.qualera.process.entity.subject.ProcessApplicationBean;

public class PassportProgress {
    public ProcessApplicationBean.VisaInfoBean visaInfoBean;
    private int stepType = -1;

    public PassportProgress(ProcessApplicationBean.VisaInfoBean visaInfoBean) {
        this.visaInfoBean = visaInfoBean;
    }

    public int getStepType() {
        return stepType;
    }

    public ProcessApplicationBean.VisaInfoBean getVisaInfoBean() {
        return visaInfoBean;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public void setVisaInfoBean(ProcessApplicationBean.VisaInfoBean visaInfoBean) {
        this.visaInfoBean = visaInfoBean;
    }
}
