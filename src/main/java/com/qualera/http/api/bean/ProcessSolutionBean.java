/*
 * Two-level holder: each doc pairs one CRM order id with its list of contracts, and count stands
 * apart from docs, with nothing here keeping the two equal.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * The customer-service solutions of the user: {count, docs:[{crmOrderId, contracts:[...]}]}.
 */
public class ProcessSolutionBean {

    /**
     * May differ from docs.size(), since neither is set from the other here.
     */
    private int count;
    private List<DocsBean> docs;

    public int getCount() {
        return count;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    public static class DocsBean {
        private String crmOrderId;
        private List<ContractsBean> contracts;

        public String getCrmOrderId() {
            return crmOrderId;
        }

        public List<ContractsBean> getContracts() {
            return contracts;
        }

        /**
         * One contract of an order; status and createdAt stay raw strings that nothing here
         * interprets.
         */
        public static class ContractsBean {
            private String id;
            private String name;
            private String status;
            private String createdAt;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getStatus() {
                return status;
            }

            public String getCreatedAt() {
                return createdAt;
            }
        }
    }
}
