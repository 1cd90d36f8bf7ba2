/*
 * Describes one course record: its level, official name, id, qualification, the university's name
 * and id, and a list of area strings. Every field is private and has an unchecked getter and
 * setter, so unset values stay null.
 */
package com.qualera.entity;

import java.util.ArrayList;

public class UniversCourses {

	private String level;
	private String official_name;
	private String _id;
	private String qualification;
	private String university;
	/**
	 * university and university_id are independent fields, and nothing here keeps them consistent.
	 */
	private String university_id;
	/**
	 * The list is kept and returned by reference, not copied.
	 */
	private ArrayList<String> areas;

	public ArrayList<String> getAreas() {
		return areas;
	}

	public String getLevel() {
		return level;
	}

	public String getOfficial_name() {
		return official_name;
	}

	public String getQualification() {
		return qualification;
	}

	public String getUniversity() {
		return university;
	}

	public String getUniversity_id() {
		return university_id;
	}

	public String get_id() {
		return _id;
	}

	public void setAreas(ArrayList<String> areas) {
		this.areas = areas;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setOfficial_name(String official_name) {
		this.official_name = official_name;
	}

	public void setQualification(String qualification) {
		this.qualification = qualification;
	}

	public void setUniversity(String university) {
		this.university = university;
	}

	public void setUniversity_id(String university_id) {
		this.university_id = university_id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}

}
