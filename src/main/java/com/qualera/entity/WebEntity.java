/*
 * Extends PagerEntitiy with a URL and an id string, both plain fields behind getters and setters.
 */
package com.qualera.entity;

import com.qualera.circleviewpager.PagerEntitiy;

public class WebEntity extends PagerEntitiy {

	private static final long serialVersionUID = 1L;

	private String url;
	private String _id;

	public String getUrl() {
		return url;
	}

	public String get_id() {
		return _id;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
