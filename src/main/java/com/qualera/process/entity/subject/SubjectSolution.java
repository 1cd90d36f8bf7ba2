/*
 * Wraps the solutions list from ProcessApplicationBean with a step type that stays -1 until
 * setStepType assigns another value.
 */
package com.qualera.process.entity.subject;

import java.util.List;

public class SubjectSolution {
    public List<ProcessApplicationBean.SolutionsBean> list;
    private int stepType = -1;

    public SubjectSolution(List<ProcessApplicationBean.SolutionsBean> list) {
        this.list = list;
    }

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }
}
