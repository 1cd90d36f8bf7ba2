/*
 * Pairs a CollegeInfo with its list position, a selection flag, the candidate applies and the
 * chosen postApplies. Each apply is a map from string to string. The two-argument-free constructor
 * leaves info unset for the caller to fill in later.
 */
package com.qualera.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmartMatchEntity implements Serializable{

	private static final long serialVersionUID = 3302851730492288095L;
	private int position;
	/**
	 * Because the field is named isSelect, its getter is isSelect() and its setter is setSelect.
	 */
	private boolean isSelect;
	private CollegeInfo info;
	private ArrayList<HashMap<String, String>> postApplies;
	/**
	 * applies starts as an empty list, so getApplies returns non-null until setApplies is given
	 * null. postApplies starts null.
	 */
	private List<HashMap<String, String>> applies = new ArrayList<>();
	public SmartMatchEntity(int position, boolean isSelect, CollegeInfo info) {
		// Calls Object's constructor, which Java would add anyway.
		super();
		this.position = position;
		this.isSelect = isSelect;
		this.info = info;
	}
	/** An intended-apply group (IntentApplySchemeActy): info and applies are set afterwards. */
	public SmartMatchEntity() {
	}
	public List<HashMap<String, String>> getApplies() {
		return applies;
	}
	public CollegeInfo getInfo() {
		return info;
	}
	public int getPosition() {
		return position;
	}
	public ArrayList<HashMap<String, String>> getPostApplies() {
		return postApplies;
	}
	public boolean isSelect() {
		return isSelect;
	}
	public void setApplies(List<HashMap<String, String>> applies) {
		this.applies = applies;
	}
	public void setInfo(CollegeInfo info) {
		this.info = info;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	/**
	 * One of two setPostApplies overloads: this one stores the given list as is, while the other
	 * wraps a single map.
	 */
	public void setPostApplies(ArrayList<HashMap<String, String>> postApplies) {
		this.postApplies = postApplies;
	}
	/** The one course chosen from this group's applies. */
	public void setPostApplies(HashMap<String, String> postApply) {
		// Replaces any earlier list with a new one that holds only this map. For example, two
		// earlier choices become one.
		this.postApplies = new ArrayList<>();
		this.postApplies.add(postApply);
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	
	
}
