/*
 * Name, fee and note of a SKU; total_fee stays a String, unparsed. OrderSKUs extends it.
 */
package com.qualera.entity;

public class OrderBaseSKUs {

    private String name;
    private String total_fee;
    private String note;

    public String getName() {
        return name;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public String getNote() {
        return note;
    }
}
