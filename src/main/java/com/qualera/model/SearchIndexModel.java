/*
 * Plain holder of three strings (image, search term and university) with getters, setters, an
 * empty constructor and one that sets all three.
 */
package com.qualera.model;

public class SearchIndexModel {
	private String image;
	private String search;
	private String university;
	
	public SearchIndexModel() {
		
	}
	
	public String getImage() {
		return image;
	}
	public String getSearch() {
		return search;
	}
	public String getUniversity() {
		return university;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setSearch(String search) {
		this.search = search;
	}
	public void setUniversity(String university) {
		this.university = university;
	}
	
	/**
	 * The imageResId argument is stored into image as given.
	 */
	public SearchIndexModel(String imageResId, String search, String university) {
		this.image = imageResId;
		this.search = search;
		this.university = university;
	}

}
