/*
 * Read-only holder for one cash exchange's details; the three bank fields describe the receiving
 * account, and state_history lists each recorded state with its detail and time as display text.
 */
package com.qualera.invitetoreward.bean;

import java.util.List;

/**
 * One cash exchange: amount, bank account it goes to, state and state history.
 */
public class RewardHistoryDetailBean {

    /**
     * A float holds most decimal amounts only approximately, 0.1 among them, so showing it usually
     * needs rounding to a fixed number of places.
     */
    private float amount;
    private String state_display;
    private String bank_receipt_name;
    private String bank_account;
    private String bank_name;
    private String create_at;
    private List<StateHistoryBean> state_history;

    public float getAmount() {
        return amount;
    }

    public String getState_display() {
        return state_display;
    }

    public String getBank_receipt_name() {
        return bank_receipt_name;
    }

    public String getBank_account() {
        return bank_account;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getCreate_at() {
        return create_at;
    }

    public List<StateHistoryBean> getState_history() {
        return state_history;
    }

    /**
     * Unlike InviteRecordDetailBean's history, entries here carry no state code, only display
     * text.
     */
    public static class StateHistoryBean {
        private String state_display;
        private String detail;
        private String datetime;

        public String getState_display() {
            return state_display;
        }

        public String getDetail() {
            return detail;
        }

        public String getDatetime() {
            return datetime;
        }
    }
}
