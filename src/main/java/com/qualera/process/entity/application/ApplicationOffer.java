package com.qualera.process.entity.application;

import com.qualera.process.entity.subject.ProcessApplicationBean;

import java.util.ArrayList;

/**
 * The offer card of the application process list: the universities applied to.
 */
public class ApplicationOffer {

    public ArrayList<ProcessApplicationBean.UniversitiesBean> list;
    private int stepType;

    public ApplicationOffer(ArrayList<ProcessApplicationBean.UniversitiesBean> list) {
        this.list = list;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
