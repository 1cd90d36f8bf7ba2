/*
 * Order fields that subclasses share, kept serializable. All of them are public and mutable, with
 * no accessors and no defaults beyond Java's zero values.
 */
package com.qualera.entity;

import java.io.Serializable;

public class OrdersBase implements Serializable, IBaseOrder {
	private static final long serialVersionUID = 1L;
	
	public String skuId;
	public String name;
	public String description;
	public double price;
	public boolean paid;
	public String status;
	public String create_at;
	public String _id;
}
