package com.qualera.entity;

import java.util.List;

/**
 * A service SKU that can be ordered, with the services it includes.
 */
public class OrderSKUs extends OrderBaseSKUs {

    private String _id;
    private List<OrderServices> services;

    public String get_id() {
        return _id;
    }

    public List<OrderServices> getServices() {
        return services;
    }
}
