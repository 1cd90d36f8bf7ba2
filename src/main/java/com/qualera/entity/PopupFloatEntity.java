/*
 * Describes one popup entry: where and on which client it shows, its form and trigger condition,
 * whether it is enabled, its time window, its images, its display duration and rank, and the pages
 * it applies to. All state sits in private fields behind unguarded getters and setters. Any unset
 * string and the pages list stay null, duration and rank default to 0, and enable defaults to
 * false.
 */
package com.qualera.entity;

import java.util.List;

/**
 * 浮层条目
 */

public class PopupFloatEntity {

	private String _id;
	private String position;
	private String client;
	private String name;
	private String popupForm;
	private String popupCondition;
	/**
	 * Read through isEnable, the boolean getter form, rather than getEnable.
	 */
	private boolean enable;
	/**
	 * startTime and endTime are stored as unparsed strings. Nothing here compares them or checks
	 * that one comes before the other.
	 */
	private String startTime;
	private String endTime;
	private String iconUrl;
	private String imageUrl;
	private String type;
	/**
	 * Plain ints with no range check. A value that is never set leaves 0.
	 */
	private int duration;
	private int rank;
	private String createdAt;
	private String updatedAt;
	private String target;
	/**
	 * Stored and returned by reference, so changes made through getPages affect this entity.
	 */
	private List<String> pages;

	public String getClient() {
		return client;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public int getDuration() {
		return duration;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getName() {
		return name;
	}

	public List<String> getPages() {
		return pages;
	}

	public String getPopupCondition() {
		return popupCondition;
	}

	public String getPopupForm() {
		return popupForm;
	}

	public String getPosition() {
		return position;
	}

	public int getRank() {
		return rank;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getTarget() {
		return target;
	}

	public String getType() {
		return type;
	}

	public String getUpdatedAt() {
		return updatedAt;
	}

	/**
	 * The id getter and setter keep the field's underscore in their names.
	 */
	public String get_id() {
		return _id;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setCreatedAt(String createdAt) {
		this.createdAt = createdAt;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Keeps the caller's list itself, so later edits to that list show up here.
	 */
	public void setPages(List<String> pages) {
		this.pages = pages;
	}

	public void setPopupCondition(String popupCondition) {
		this.popupCondition = popupCondition;
	}

	public void setPopupForm(String popupForm) {
		this.popupForm = popupForm;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUpdatedAt(String updatedAt) {
		this.updatedAt = updatedAt;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
