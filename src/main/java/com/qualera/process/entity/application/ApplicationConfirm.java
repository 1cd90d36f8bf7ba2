/*
 * Holds the enrolment-confirmation card's title, contract number and phone number, set once at
 * construction. The step type and the process bean are set afterwards through their setters, and
 * none of the fields are checked or derived here.
 */
package com.qualera.process.entity.application;

import com.qualera.process.entity.subject.ProcessApplicationBean;

/**
 * The enrolment-confirmation (CAS) card of the application process list.
 */
public class ApplicationConfirm {

    public String title;
    public String contractNo;
    public String phonenumber;
    /**
     * 0 until setStepType is called.
     */
    private int stepType;
    /**
     * null until setProcessApplicationBean is called.
     */
    private ProcessApplicationBean processApplicationBean;

    public ApplicationConfirm(String title, String contractNo, String phonenumber) {
        this.title = title;
        this.contractNo = contractNo;
        this.phonenumber = phonenumber;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public ProcessApplicationBean getProcessApplicationBean() {
        return processApplicationBean;
    }

    public void setProcessApplicationBean(ProcessApplicationBean processApplicationBean) {
        this.processApplicationBean = processApplicationBean;
    }
}
