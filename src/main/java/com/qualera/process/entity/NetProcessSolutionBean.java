/*
 * Groups an account, a process solution and a process application into one object. The constructor
 * sets all three, and setters can replace any of them afterward.
 */
package com.qualera.process.entity;

import com.qualera.entity.AccountInfo;
import com.qualera.http.api.bean.ProcessSolutionBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;

public class NetProcessSolutionBean {
    private AccountInfo accountInfo;
    private ProcessSolutionBean processSolutionBean;
    private ProcessApplicationBean processApplicationBean;

    public ProcessApplicationBean getProcessApplicationBean() {
        return processApplicationBean;
    }

    public void setProcessApplicationBean(ProcessApplicationBean processApplicationBean) {
        this.processApplicationBean = processApplicationBean;
    }

    /**
     * Stores each argument as given, so a null argument makes its getter return null.
     */
    public NetProcessSolutionBean(AccountInfo accountInfo, ProcessSolutionBean processSolutionBean,ProcessApplicationBean processApplicationBean) {
        this.accountInfo = accountInfo;
        this.processSolutionBean = processSolutionBean;
        this.processApplicationBean = processApplicationBean;
    }

    /**
     * Returns the account last stored by the constructor or setAccountInfo.
     */
    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public ProcessSolutionBean getProcessSolutionBean() {
        return processSolutionBean;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setProcessSolutionBean(ProcessSolutionBean processSolutionBean) {
        this.processSolutionBean = processSolutionBean;
    }
}
