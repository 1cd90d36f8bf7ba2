/*
 * Extends TipsBaseEntity with a list of TipsLeafEntity articles, one TipsSubEntity and a cover
 * string.
 */
package com.qualera.entity;

import java.util.ArrayList;

public class TipsTreeEntity extends TipsBaseEntity {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Declared as ArrayList, not List, so setArticles accepts only that type.
	 */
	private ArrayList<TipsLeafEntity> articles;
	
	private TipsSubEntity tip;
	
	private String cover;
	
	public ArrayList<TipsLeafEntity> getArticles() {
		return articles;
	}

	public String getCover() {
		return cover;
	}

	public TipsSubEntity getTip() {
		return tip;
	}

	public void setArticles(ArrayList<TipsLeafEntity> articles) {
		this.articles = articles;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public void setTip(TipsSubEntity tip) {
		this.tip = tip;
	}
}
