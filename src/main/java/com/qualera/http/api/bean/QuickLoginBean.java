/*
 * Holds the fields of one login result as plain values, each written by a setter and read by a
 * getter with no validation or conversion.
 */
package com.qualera.http.api.bean;

public class QuickLoginBean {

    private String phonenumber;
    private String email;
    private String displayname;
    private String role;
    /**
     * Its accessors are isIsNewUser and setIsNewUser; under JavaBeans naming rules a boolean
     * getter isIsNewUser maps to a property called isNewUser, which matches this field.
     */
    private boolean isNewUser;
    private String jpush_alias;


    private String access_token;
    /**
     * A long that stays 0 until set; no unit or conversion is applied here, so callers must know
     * what scale the value uses.
     */
    private long expiration_date;

    public long getExpiration_date() {
        return expiration_date;
    }

    public void setExpiration_date(long expiration_date) {
        this.expiration_date = expiration_date;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getJpush_alias() {
        return jpush_alias;
    }

    public void setJpush_alias(String jpush_alias) {
        this.jpush_alias = jpush_alias;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getRole() {
        return role;
    }

    public boolean isIsNewUser() {
        return isNewUser;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setIsNewUser(boolean isNewUser) {
        this.isNewUser = isNewUser;
    }
}
