/*
 * Holds a brief article record: display text, cover and author image URLs, like and view counters,
 * keywords kept both as one string and as a list, and an id, score and snippet whose fields start
 * with an underscore. Every member is a plain getter or setter with no checks or conversion. Field
 * names keep their snake_case and leading underscores as written, so any code that matches these
 * fields by name depends on those exact spellings.
 */
package com.qualera.collegeInfo.bean;

import java.util.ArrayList;

/**
 * 简要的文章信息
 */

public class ArticleBriefEntity {
    private String author;
    private String author_portrait_url;
    private String category;
    private String cover_url;
    private String cover_url_thumbnail;
    private String summary;
    /**
     * The counters are primitive ints, so they read 0 when never set rather than null.
     */
    private int like_count;
    private String title;
    /**
     * The update time is kept as a raw String; nothing here parses or checks its format.
     */
    private String update_at;
    private int view_count;
    /**
     * The joined keywords and keywordsRaw are independent; setting one never updates the other.
     */
    private String keywords;
    private ArrayList<String> keywordsRaw;

    private String _id;
    /**
     * Stored as an int, so a fractional score cannot be held here.
     */
    private int _score;
    private String _snippet;

    public String getAuthor() {
        return author;
    }

    public String getAuthor_portrait_url() {
        return author_portrait_url;
    }

    public String getCategory() {
        return category;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCover_url_thumbnail() {
        return cover_url_thumbnail;
    }

    public String getKeywords() {
        return keywords;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this entity's keywords.
     */
    public ArrayList<String> getKeywordsRaw() {
        return keywordsRaw;
    }

    public int getLike_count() {
        return like_count;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public int getView_count() {
        return view_count;
    }

    public String get_id() {
        return _id;
    }

    public int get_score() {
        return _score;
    }

    public String get_snippet() {
        return _snippet;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setAuthor_portrait_url(String author_portrait_url) {
        this.author_portrait_url = author_portrait_url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCover_url_thumbnail(String cover_url_thumbnail) {
        this.cover_url_thumbnail = cover_url_thumbnail;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setKeywordsRaw(ArrayList<String> keywordsRaw) {
        this.keywordsRaw = keywordsRaw;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void set_score(int _score) {
        this._score = _score;
    }

    public void set_snippet(String _snippet) {
        this._snippet = _snippet;
    }
}
