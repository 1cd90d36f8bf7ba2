package com.qualera.invitetoreward.bean;

/**
 * Invite summary: accounts invited, rewarded and waiting for their award.
 */
public class InviteTotalBean {

    private int count;
    private int rewarded;
    private int waitAward;

    public int getCount() {
        return count;
    }

    public int getRewarded() {
        return rewarded;
    }

    public int getWaitAward() {
        return waitAward;
    }
}
