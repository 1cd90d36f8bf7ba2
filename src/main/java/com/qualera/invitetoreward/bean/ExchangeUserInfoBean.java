package com.qualera.invitetoreward.bean;

/**
 * result of the bank-account submission for a cash exchange; its caller reads nothing from it.
 */
public class ExchangeUserInfoBean {
}
