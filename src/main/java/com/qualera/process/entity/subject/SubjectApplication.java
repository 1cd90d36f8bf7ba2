/*
 * Wraps a list of ProcessSolutionBean docs, given once to the constructor as a public field, with
 * a step type that stays -1 until setStepType is called.
 */
package com.qualera.process.entity.subject;

import com.qualera.http.api.bean.ProcessSolutionBean;

import java.util.List;

public class SubjectApplication {
    public List<ProcessSolutionBean.DocsBean> list;
    private int stepType = -1;

    public int getStepType() {
        return stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }

    public SubjectApplication(List<ProcessSolutionBean.DocsBean> list) {
        this.list = list;
    }
}
