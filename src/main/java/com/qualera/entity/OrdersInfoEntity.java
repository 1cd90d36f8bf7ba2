/*
 * Extends the base order with its log entries, its trades, a contract object and status and expiry
 * strings, and adds nested beans for logs and trades.
 */
package com.qualera.entity;

import java.io.Serializable;
import java.util.List;

public class OrdersInfoEntity extends OrdersBase {
	
	public List<LogsBean> logs;
	public Object contract;

	public String id;
	public String statusName;
	public String expiredAt;
	/**
	 * createAt and the inherited create_at are separate fields, so filling one leaves the other
	 * null.
	 */
	public String createAt;
	public boolean contract_enable;

	public List<TradeBean> trades;

	/**
	 * LogsBean and TradeBean are inner, non-static classes, so building one directly needs an
	 * enclosing OrdersInfoEntity instance.
	 */
	public class LogsBean implements Serializable {
		private static final long serialVersionUID = 35465464986646L;
		public String id;
		public String operation;
		public String operator;
		public String createAt;
		public String create_at;
	}

	public class TradeBean implements Serializable {

		private static final long serialVersionUID = 1254235346546L;
		public String _id;
		public String order_id;
		public String status;
		public double amount;
		public String system;
		public String update_at;
		public String create_at;
		public String source;

	}
}
