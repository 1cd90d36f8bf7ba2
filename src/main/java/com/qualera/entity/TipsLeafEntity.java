/*
 * Adds a string _id, with a matching getter and setter, to the fields inherited from
 * TipsBaseEntity.
 */
package com.qualera.entity;

public class TipsLeafEntity extends TipsBaseEntity {

	private static final long serialVersionUID = 1L;
	
	private String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
