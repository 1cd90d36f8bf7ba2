/*
 * Read-only holder for one page of cash exchanges; count is filled apart from items, and each row
 * carries only the summary fields of an exchange.
 */
package com.qualera.invitetoreward.bean;

import java.util.List;

/**
 * A page of cash exchanges: {count, items:[{_id, amount, state_display, create_at}]}.
 */
public class RewardHistoryListBean {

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
        /**
         * The same float amount as the detail view, with the same limits on exact decimals.
         */
        private float amount;
        private String state_display;
        private String create_at;

        public String get_id() {
            return _id;
        }

        public float getAmount() {
            return amount;
        }

        public String getState_display() {
            return state_display;
        }

        public String getCreate_at() {
            return create_at;
        }
    }
}
