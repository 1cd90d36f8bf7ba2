/*
 * Holds one university's details for the app. Counts, rankings, the found value and both
 * timestamps are kept as Strings, stored and returned unparsed. Lists are stored and returned by
 * reference with no copying, so a change made through any getter or the caller's list shows up
 * here. A no-argument constructor leaves every field at its default, and the long constructor sets
 * all fields but one.
 */
package com.qualera.model;

import com.qualera.entity.RankTiHistory;
import com.qualera.entity.RankqsHistory;
import com.qualera.entity.UniversCourses;

import java.util.ArrayList;

public class UniversModel {
	
	private String _id;
	private  String name;
	private  String official_name;
	private  String country;
	private  String state;
	private  String county;
	private  String city;
	private  String found;
	private  String logo;
	/**
	 * Both current rankings are text; their histories are in ranking_ti_history and
	 * ranking_qs_history, which are set separately.
	 */
	private  String ranking_ti;
	private  String ranking_qs;
	private  String success_rate;
	private  String address;
	private  String postcode;
	private  String map_location;
	private  String introduction;
	/**
	 * Like every list field here, this stays null unless set, so callers must check before
	 * iterating.
	 */
	private ArrayList<String> m_images;
	private  String history_introduction;
	private  String geo_introduction;
	private  String apartment_introduction;
	private  String facility_introduction;
	private  String feature_introduction;
	private  String website;
	/**
	 * Student counts are text, so any arithmetic needs parsing by the caller.
	 */
	private  String local_student_count;
	private  String international_student_count;
	private ArrayList<RankTiHistory> ranking_ti_history;
	private ArrayList<RankqsHistory> ranking_qs_history;
	
	private  ArrayList<String> key_subjectArea;
	/**
	 * Courses are not a parameter of the long constructor, so they stay null until setCourses is
	 * called.
	 */
	private ArrayList<UniversCourses> courses;

	private ArrayList<String> hot_news;
	private ArrayList<String> hot_courses;
	private  String create_at;
	private  String update_at;
	/**
	 * favorite is a String and favorited a boolean; each has its own getter and setter, and
	 * neither is derived from the other.
	 */
	private  String favorite;
	private boolean favorited;
	private boolean hot;
	
	/**
	 * Every String and list starts as null, and favorited and hot start as false.
	 */
	public UniversModel() {
	
	}
	public String getAddress() {
		return address;
	}
	public String getApartment_introduction() {
		return apartment_introduction;
	}
	public String getCity() {
		return city;
	}
	public String getCountry() {
		return country;
	}
	public String getCounty() {
		return county;
	}
	/**
	 * Returns the stored list itself, so adding to it changes this model.
	 */
	public ArrayList<UniversCourses> getCourses() {
		return courses;
	}
	public String getCreate_at() {
		return create_at;
	}
	public String getFacility_introduction() {
		return facility_introduction;
	}
	public String getFavorite() {
		return favorite;
	}
	public String getFeature_introduction() {
		return feature_introduction;
	}
	public String getFound() {
		return found;
	}
	public String getGeo_introduction() {
		return geo_introduction;
	}
	public String getHistory_introduction() {
		return history_introduction;
	}
	/**
	 * Both hot lists are returned by reference, so edits by a caller reach this model.
	 */
	public ArrayList<String> getHot_courses() {
		return hot_courses;
	}
	public ArrayList<String> getHot_news() {
		return hot_news;
	}
	public String getInternational_student_count() {
		return international_student_count;
	}
	public String getIntroduction() {
		return introduction;
	}
	public ArrayList<String> getKey_subjectArea() {
		return key_subjectArea;
	}
	public String getLocal_student_count() {
		return local_student_count;
	}
	public String getLogo() {
		return logo;
	}
	/**
	 * The image list is returned as stored, and it is null when never set.
	 */
	public ArrayList<String> getM_images() {
		return m_images;
	}
	public String getMap_location() {
		return map_location;
	}
	public String getName() {
		return name;
	}
	public String getOfficial_name() {
		return official_name;
	}
	public String getPostcode() {
		return postcode;
	}
	public String getRanking_qs() {
		return ranking_qs;
	}
	/**
	 * The history lists are handed back by reference, just like the other list getters.
	 */
	public ArrayList<RankqsHistory> getRanking_qs_history() {
		return ranking_qs_history;
	}
	public String getRanking_ti() {
		return ranking_ti;
	}
	public ArrayList<RankTiHistory> getRanking_ti_history() {
		return ranking_ti_history;
	}
	public String getState() {
		return state;
	}
	public String getSuccess_rate() {
		return success_rate;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public String getWebsite() {
		return website;
	}
	public String get_id() {
		return _id;
	}
	public boolean isFavorited() {
		return favorited;
	}
	public boolean isHot() {
		return hot;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setApartment_introduction(String apartment_introduction) {
		this.apartment_introduction = apartment_introduction;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setCounty(String county) {
		this.county = county;
	}
	/**
	 * Keeps the caller's list object, so later changes to that list appear here.
	 */
	public void setCourses(ArrayList<UniversCourses> courses) {
		this.courses = courses;
	}
	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}
	public void setFacility_introduction(String facility_introduction) {
		this.facility_introduction = facility_introduction;
	}
	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}
	public void setFavorited(boolean favorited) {
		this.favorited = favorited;
	}
	public void setFeature_introduction(String feature_introduction) {
		this.feature_introduction = feature_introduction;
	}
	public void setFound(String found) {
		this.found = found;
	}
	public void setGeo_introduction(String geo_introduction) {
		this.geo_introduction = geo_introduction;
	}
	public void setHistory_introduction(String history_introduction) {
		this.history_introduction = history_introduction;
	}
	public void setHot(boolean hot) {
		this.hot = hot;
	}
	public void setHot_courses(ArrayList<String> hot_courses) {
		this.hot_courses = hot_courses;
	}
	public void setHot_news(ArrayList<String> hot_news) {
		this.hot_news = hot_news;
	}
	public void setInternational_student_count(String international_student_count) {
		this.international_student_count = international_student_count;
	}
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
	/**
	 * Stores the given list reference, so it is shared with the caller.
	 */
	public void setKey_subjectArea(ArrayList<String> key_subjectArea) {
		this.key_subjectArea = key_subjectArea;
	}
	public void setLocal_student_count(String local_student_count) {
		this.local_student_count = local_student_count;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	/**
	 * The caller keeps sharing this list after the call.
	 */
	public void setM_images(ArrayList<String> m_images) {
		this.m_images = m_images;
	}
	public void setMap_location(String map_location) {
		this.map_location = map_location;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOfficial_name(String official_name) {
		this.official_name = official_name;
	}
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	public void setRanking_qs(String ranking_qs) {
		this.ranking_qs = ranking_qs;
	}
	/**
	 * Both history setters store the given list as it is, and passing null clears it.
	 */
	public void setRanking_qs_history(ArrayList<RankqsHistory> ranking_qs_history) {
		this.ranking_qs_history = ranking_qs_history;
	}
	public void setRanking_ti(String ranking_ti) {
		this.ranking_ti = ranking_ti;
	}
	public void setRanking_ti_history(ArrayList<RankTiHistory> ranking_ti_history) {
		this.ranking_ti_history = ranking_ti_history;
	}
	public void setState(String state) {
		this.state = state;
	}
	public void setSuccess_rate(String success_rate) {
		this.success_rate = success_rate;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public void setWebsite(String website) {
		this.website = website;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	
	/**
	 * The parameter order is not the field order. website comes right after introduction, hot sits
	 * between ranking_ti_history and m_images, and ranking_qs_history is last. Many adjacent
	 * parameters are Strings, so a swapped argument still compiles; match each argument to its
	 * name.
	 */
	public UniversModel(String _id, String name, String official_name, String country, String state, String county,
			String city, String found, String logo, String ranking_ti, String ranking_qs, String success_rate,
			String address, String postcode, String map_location, String introduction, String website,
			String local_student_count, String international_student_count,ArrayList<String> key_subjectArea, String history_introduction,
			String geo_introduction, String feature_introduction, String facility_introduction,
			String apartment_introduction, ArrayList<RankTiHistory> ranking_ti_history, boolean hot, ArrayList<String> m_images,
			String create_at, String update_at, String favorite, ArrayList<String> hot_news,
			ArrayList<String> hot_courses,ArrayList<RankqsHistory> ranking_qs_history) {
		this._id = _id;
		this.name = name;
		this.official_name = official_name;
		this.country = country;
		this.state = state;
		this.county = county;
		this.city = city;
		this.found = found;
		this.logo = logo;
		this.ranking_ti = ranking_ti;
		this.ranking_qs = ranking_qs;
		this.success_rate = success_rate;
		this.address = address;
		this.postcode = postcode;
		this.map_location = map_location;
		this.introduction = introduction;
		this.website = website;
		this.local_student_count = local_student_count;
		this.international_student_count = international_student_count;
		this.key_subjectArea = key_subjectArea;
		this.history_introduction = history_introduction;
		this.geo_introduction = geo_introduction;
		this.feature_introduction = feature_introduction;
		this.facility_introduction = facility_introduction;
		this.apartment_introduction = apartment_introduction;
		this.ranking_ti_history = ranking_ti_history;
		// hot is the only boolean parameter; favorited is not taken here and stays false.
		this.hot = hot;
		this.m_images = m_images;
		this.create_at = create_at;
		this.update_at = update_at;
		this.favorite = favorite;
		this.hot_news = hot_news;
		this.hot_courses = hot_courses;
		this.ranking_qs_history = ranking_qs_history;
	}
	
}
