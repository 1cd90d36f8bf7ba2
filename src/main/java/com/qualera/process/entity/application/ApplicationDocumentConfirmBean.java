package com.qualera.process.entity.application;

import com.qualera.process.entity.subject.ProcessApplicationBean;

/**
 * The essay-confirmation card: the essay files and whether the user has confirmed them.
 */
public class ApplicationDocumentConfirmBean {

    public ProcessApplicationBean.EssayInfoBean essayInfoBean;
    public boolean isConfirmed;

    public ApplicationDocumentConfirmBean(ProcessApplicationBean.EssayInfoBean essayInfoBean) {
        this.essayInfoBean = essayInfoBean;
    }

    public void setConfirmed(boolean confirmed) {
        isConfirmed = confirmed;
    }
}
