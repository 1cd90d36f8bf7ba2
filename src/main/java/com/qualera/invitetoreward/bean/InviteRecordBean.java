/*
 * Read-only holder for one page of invite records; count and items are filled independently, and
 * nothing here ties count to the page's size.
 */
package com.qualera.invitetoreward.bean;

import java.util.List;

/**
 * A page of invited accounts: {count, items:[{_id, phonenumber, promotion_state_display}]}.
 */
public class InviteRecordBean {

    private int count;
    private List<ItemsBean> items;

    public int getCount() {
        return count;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String _id;
        private String phonenumber;
        /**
         * Display text for the promotion state, shown as given with no lookup here.
         */
        private String promotion_state_display;

        public String get_id() {
            return _id;
        }

        public String getPhonenumber() {
            return phonenumber;
        }

        public String getPromotion_state_display() {
            return promotion_state_display;
        }
    }
}
