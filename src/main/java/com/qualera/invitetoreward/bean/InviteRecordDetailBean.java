/*
 * Read-only holder for one invited account; each history entry carries both a state code and its
 * display text, so code can branch on state while screens show state_display.
 */
package com.qualera.invitetoreward.bean;

import java.util.List;

/**
 * One invited account with the history of its promotion states.
 */
public class InviteRecordDetailBean {

    private String displayname;
    private String phonenumber;
    private List<StateHistoryBean> promotion_state_history;

    public String getDisplayname() {
        return displayname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public List<StateHistoryBean> getPromotion_state_history() {
        return promotion_state_history;
    }

    /**
     * A separate type from RewardHistoryDetailBean's nested class of the same name, which has no
     * state code.
     */
    public static class StateHistoryBean {
        private String state;
        private String state_display;
        private String detail;
        private String datetime;

        public String getState() {
            return state;
        }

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
