/*
 * Wraps a code, a message and a ResultBean holding a status string, two flags and a contractId.
 */
package com.qualera.main.bean;

public class ShopConfirmSignStatusBean{
    public int code;
    public String msg;
    public ResultBean result;

    public static class ResultBean {
        public String status;
        public boolean signStatus;
        public boolean contractEnable;
        public String contractId;

        /**
         * contractId is also public, so these accessors and direct field access read and write the
         * same value.
         */
        public String getContractId() {
            return contractId;
        }

        public void setContractId(String contractId) {
            this.contractId = contractId;
        }

    }
}
