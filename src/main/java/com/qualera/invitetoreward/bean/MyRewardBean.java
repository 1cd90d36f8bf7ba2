package com.qualera.invitetoreward.bean;

/**
 * The reward balance that can be exchanged for cash.
 */
public class MyRewardBean {

    private float balance;

    public float getBalance() {
        return balance;
    }
}
