/*
 * Plain holder for phone number, SMS code and country code.
 */
package com.qualera.login.bean;

public class ThirdBindPhoneBean {

    public String phoneNumber;
    public String msgCode;
    public String mobileCode;

}
