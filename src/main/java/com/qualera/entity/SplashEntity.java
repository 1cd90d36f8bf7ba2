/*
 * Holds one splash entry: an id, a title, a redirect URL, a creation time string and a list of
 * images. Each image is given as size, target and URL strings. Both classes are plain beans with
 * no checks, so unset values stay null.
 */
package com.qualera.entity;

import java.util.List;

/**
 * 闪屏条目
 */

public class SplashEntity {

	private String _id;
	private String title;
	private String redirectUrl;
	private String create_at;
	/**
	 * Stored by reference and null until set.
	 */
	private List<ImagesBean> images;

	public String getCreate_at() {
		return create_at;
	}

	public List<ImagesBean> getImages() {
		return images;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getTitle() {
		return title;
	}

	public String get_id() {
		return _id;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setImages(List<ImagesBean> images) {
		this.images = images;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

	/**
	 * Static nested, so a JSON binder or caller can create an ImagesBean without a SplashEntity
	 * instance.
	 */
	public static class ImagesBean {

		private String size;
		private String target;
		private String url;

		public String getSize() {
			return size;
		}

		public String getTarget() {
			return target;
		}

		public String getUrl() {
			return url;
		}

		public void setSize(String size) {
			this.size = size;
		}

		public void setTarget(String target) {
			this.target = target;
		}

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
