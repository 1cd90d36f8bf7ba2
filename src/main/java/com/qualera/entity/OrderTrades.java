/*
 * Holds one trade record of an order as a serializable bean of five strings. Every field is read
 * and written only through plain getters and setters with no checks, so any unset field stays
 * null. The creation and update times are kept as raw strings, and nothing here parses or compares
 * them.
 */
package com.qualera.entity;

import java.io.Serializable;

public class OrderTrades implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	private String order_id;
	private String status;
	private String system;
	private String create_at;
	private String update_at;
	public String getCreate_at() {
		return create_at;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getStatus() {
		return status;
	}
	public String getSystem() {
		return system;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSystem(String system) {
		this.system = system;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

}
