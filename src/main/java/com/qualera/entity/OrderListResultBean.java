package com.qualera.entity;

import java.util.List;

/**
 * result of the order list request: {count, items[]}. Fields are read and written directly.
 */
public class OrderListResultBean {

    public int count;
    public List<OrderListEntity> items;

    public static class OrderListEntity {
        public String _id;
        public String id;
        public String name;
        public double price;
        public String status;
    }
}
