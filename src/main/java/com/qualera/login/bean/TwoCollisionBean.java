/*
 * Models the two accounts that collide on one phone number, as parsed by Gson from the merge
 * reply. Gson maps JSON keys straight onto the field names, so renaming this_account, that_account
 * or the nested fields breaks parsing. The outer class and both nested classes implement
 * Serializable because the whole object is put into an Intent extra, which serializes the nested
 * account objects as well. The two nested classes hold the same five fields.
 */
package com.qualera.login.bean;

import java.io.Serializable;

public class TwoCollisionBean implements Serializable{

    /**
     * The account on one side of the collision, with id, display name, phone and the applied and
     * paid flags.
     */
    private ThisAccountBean this_account;
    /**
     * The other account in the collision, with the same fields as this_account.
     */
    private ThatAccountBean that_account;

    public ThatAccountBean getThat_account() {
        return that_account;
    }

    public ThisAccountBean getThis_account() {
        return this_account;
    }

    public void setThat_account(ThatAccountBean that_account) {
        this.that_account = that_account;
    }

    public void setThis_account(ThisAccountBean this_account) {
        this.this_account = this_account;
    }

    /**
     * Static so Gson and Java serialization can create it without an outer instance.
     */
    public static class ThisAccountBean implements Serializable{

        private String _id;
        private String displayname;
        private String phonenumber;
        private boolean applied;
        private boolean paid;

        public String getDisplayname() {
            return displayname;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public String get_id() {
            return _id;
        }

        public boolean isApplied() {
            return applied;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setApplied(boolean applied) {
            this.applied = applied;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Has both getApplied and isApplied, which return the same field.
     */
    public static class ThatAccountBean implements Serializable{

        private String _id;
        private String displayname;
        private String phonenumber;
        private boolean applied;
        private boolean paid;

        /**
         * Returns the same value as isApplied below.
         */
        public boolean getApplied() {
            return applied;
        }

        public String getDisplayname() {
            return displayname;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public String get_id() {
            return _id;
        }

        public boolean isApplied() {
            return applied;
        }

        public boolean isPaid() {
            return paid;
        }

        public void setApplied(boolean applied) {
            this.applied = applied;
        }

        public void setDisplayname(String displayname) {
            this.displayname = displayname;
        }

        public void setPaid(boolean paid) {
            this.paid = paid;
        }

        public void setPhonenumber(String phonenumber) {
            this.phonenumber = phonenumber;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }
}
