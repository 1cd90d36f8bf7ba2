/*
 * Models the signing-state reply as nested lists: each doc carries an order id and its contracts,
 * and each contract has an id, name, status and country. The contract's crmOrderId has the only
 * setter in the file. It lets a contract carry its doc's order id once lifted out of that doc.
 */
package com.qualera.process.entity.application;

import com.qualera.base.BaseDataBean;

import java.util.List;

/**
 * Signing state of the service or application solutions:
 * {code, msg, result:{docs:[{crmOrderId, contracts:[{id, name, status, country}]}]}}.
 */
public class ServiceSignInfoBean extends BaseDataBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        /**
         * null if the reply has no docs list, as the field has no default.
         */
        private List<DocsBean> docs;

        public List<DocsBean> getDocs() {
            return docs;
        }

        public static class DocsBean {
            private String crmOrderId;
            /**
             * null if a doc arrives without contracts.
             */
            private List<ContractsBean> contracts;

            public String getCrmOrderId() {
                return crmOrderId;
            }

            public List<ContractsBean> getContracts() {
                return contracts;
            }

            /**
             * One contract. crmOrderId is copied in from the enclosing doc before the contract is
             * shown on its own.
             */
            public static class ContractsBean {
                private String id;
                private String name;
                private String status;
                private String country;
                /**
                 * Filled through setCrmOrderId by callers rather than only from the contract's own
                 * JSON entry.
                 */
                private String crmOrderId;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getStatus() {
                    return status;
                }

                public String getCountry() {
                    return country;
                }

                public String getCrmOrderId() {
                    return crmOrderId;
                }

                /**
                 * Overwrites any value read from the reply for this contract.
                 */
                public void setCrmOrderId(String crmOrderId) {
                    this.crmOrderId = crmOrderId;
                }
            }
        }
    }
}
