/*
 * Public order fields with no logic; price and amount are double, while originPrice is a float.
 */
package com.qualera.main.bean;

public class CreateOrderBean {
    public String orderId;
    public String name;
    public double price;
    public double amount;
    public String _id;
    public float originPrice;
    public boolean zeroYuanActivity;
}
