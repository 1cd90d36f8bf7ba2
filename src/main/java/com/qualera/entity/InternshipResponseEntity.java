/*
 * Wraps a job list reply in two levels: the outer object carries msg and result, and result
 * carries count and the docs of jobs.
 */
package com.qualera.entity;

import java.util.List;

/**
 * Reply of the job list requests, {code, msg, result:{count, docs}}; parsed with fastjson.
 */
public class InternshipResponseEntity {

    /**
     * Either result or its docs stays null when unset, so chained reads like getResult().getDocs()
     * need a null check.
     */
    private String msg;
    private ResultBean result;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        /**
         * count is stored apart from docs, and nothing here keeps it equal to docs.size().
         */
        private int count;
        private List<ItsJobEntity> docs;

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public List<ItsJobEntity> getDocs() {
            return docs;
        }

        public void setDocs(List<ItsJobEntity> docs) {
            this.docs = docs;
        }
    }
}
