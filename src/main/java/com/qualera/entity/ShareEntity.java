/*
 * Carries the data for one share action: a local image path, an image URL, a text and a title.
 * Each is a plain string behind a getter and setter with no validation, so unset fields stay null.
 */
package com.qualera.entity;

public class ShareEntity {

	private String imagePath;
	private String shareImageUrl;
	private String shareText;
	private String shareTitle;
	public String getImagePath() {
		return imagePath;
	}
	public String getShareImageUrl() {
		return shareImageUrl;
	}
	public String getShareText() {
		return shareText;
	}
	public String getShareTitle() {
		return shareTitle;
	}
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}
	public void setShareImageUrl(String shareImageUrl) {
		this.shareImageUrl = shareImageUrl;
	}
	public void setShareText(String shareText) {
		this.shareText = shareText;
	}
	public void setShareTitle(String shareTitle) {
		this.shareTitle = shareTitle;
	}

}
