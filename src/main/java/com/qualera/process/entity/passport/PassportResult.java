/*
 * Carries a phone number, contract number and title that the constructor fills in, plus a visa
 * result and a step type that are set later through setters. Until those setters run, visaResult
 * is null and stepType is -1.
 */
package com.qualera.process.entity.passport;

import com.qualera.process.entity.application.ApplicationRequirementsBean;

public class PassportResult {
    public String phonenumber;
    public String contractNo;
    public String title;
    public ApplicationRequirementsBean.ResultBean.VisaResultBean visaResult;
    private int stepType = -1;

    public PassportResult(String phonenumber, String contractNo, String title) {
        this.phonenumber = phonenumber;
        this.contractNo = contractNo;
        this.title = title;
    }

    public int getStepType() {
        return stepType;
    }

    public ApplicationRequirementsBean.ResultBean.VisaResultBean getVisaResult() {
        return visaResult;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public void setVisaResult(ApplicationRequirementsBean.ResultBean.VisaResultBean visaResult) {
        this.visaResult = visaResult;
    }
}
