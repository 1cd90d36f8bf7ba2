package com.qualera.entity;

import java.util.List;

/**
 * result of the order list request: {count, items[]}. Fields are read and written directly.
 */
public class OrderListResultBean {

    public int count;
    public List<OrderListEntity> items;

    /** An order row; it is handed to the pay page as the order it pays. */
    public static class OrderListEntity extends OrdersBase {
        public String id;
    }
}
