/*
 * Plain data holder of five public string fields for an enquiry: name, email, mobile, from and
 * note.
 */
package com.qualera.rentingroom.bean;

public class EnquiryBean {
    public String name;
    public String email;
    public String mobile;
    public String from;
    public String note;

}
