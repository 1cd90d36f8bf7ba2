/*
 * Groups the account and application data needed by a process screen into one object. The three
 * constructors fill increasing subsets, and the setters let the other parts be added later. Fields
 * a constructor does not take stay null until their setter runs, so every getter may return null.
 */
package com.qualera.process.entity;

import com.qualera.entity.AccountInfo;
import com.qualera.process.entity.application.ApplicationRequirementsBean;
import com.qualera.process.entity.application.ServiceSignInfoBean;
import com.qualera.process.entity.subject.ProcessApplicationBean;

public class NetProcessBean {
    private AccountInfo accountInfo;
    private ApplicationRequirementsBean applicationRequirementsBean;
    private ProcessApplicationBean processApplicationBean;
    private ServiceSignInfoBean serviceSignInfoBean;
    /**
     * This field has the same type as serviceSignInfoBean but is stored and returned separately
     * through its own setter and getter.
     */
    private ServiceSignInfoBean documentInfoBean;

    /**
     * Sets only the account and application. The requirements, service-sign and document fields
     * stay null.
     */
    public NetProcessBean(AccountInfo accountInfo, ProcessApplicationBean processApplicationBean) {
        this.accountInfo = accountInfo;
        this.processApplicationBean = processApplicationBean;
    }

    /**
     * Sets the same fields as the two-argument form plus the requirements, which come last here.
     * Service-sign and document info stay null.
     */
    public NetProcessBean(AccountInfo accountInfo, ProcessApplicationBean processApplicationBean,
                          ApplicationRequirementsBean applicationRequirementsBean) {
        this.accountInfo = accountInfo;
        this.processApplicationBean = processApplicationBean;
        this.applicationRequirementsBean = applicationRequirementsBean;
    }

    /**
     * Sets all five fields. The argument order differs from the three-argument form, with
     * requirements second. The last two arguments share a type, so swapping them still compiles
     * but stores each in the other's field.
     */
    public NetProcessBean(AccountInfo accountInfo,
                          ApplicationRequirementsBean applicationRequirementsBean,
                          ProcessApplicationBean processApplicationBean,
                          ServiceSignInfoBean serviceSignInfoBean,
                          ServiceSignInfoBean documentInfoBean) {
        this.accountInfo = accountInfo;
        this.applicationRequirementsBean = applicationRequirementsBean;
        this.processApplicationBean = processApplicationBean;
        this.serviceSignInfoBean = serviceSignInfoBean;
        this.documentInfoBean = documentInfoBean;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setApplicationRequirementsBean(ApplicationRequirementsBean applicationRequirementsBean) {
        this.applicationRequirementsBean = applicationRequirementsBean;
    }

    public void setProcessApplicationBean(ProcessApplicationBean processApplicationBean) {
        this.processApplicationBean = processApplicationBean;
    }

    public void setServiceSignInfoBean(ServiceSignInfoBean serviceSignInfoBean) {
        this.serviceSignInfoBean = serviceSignInfoBean;
    }

    public void setDocumentInfoBean(ServiceSignInfoBean documentInfoBean) {
        this.documentInfoBean = documentInfoBean;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public ApplicationRequirementsBean getApplicationRequirementsBean() {
        return applicationRequirementsBean;
    }

    public ProcessApplicationBean getProcessApplicationBean() {
        return processApplicationBean;
    }

    public ServiceSignInfoBean getServiceSignInfoBean() {
        return serviceSignInfoBean;
    }

    public ServiceSignInfoBean getDocumentInfoBean() {
        return documentInfoBean;
    }
}
