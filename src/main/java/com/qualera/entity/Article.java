/*
 * Holds an article's metadata: title, author and portrait, cover, category, view and like counts,
 * tags, keywords, related universities and recommended brief articles, plus the viewer's like and
 * collected state. Every accessor just stores or returns its field; lists are kept by reference
 * and nothing is validated.
 */
package com.qualera.entity;

import com.qualera.collegeInfo.bean.ArticleBriefEntity;
import com.qualera.collegeInfo.bean.RelatedUniversities;

import java.util.ArrayList;

public class Article {


    private String title;
    private String author;
    private String cover_url;
    private String _id;
    private String category;
    /**
     * Primitive int while like_count is a string, so the two counters need different handling by
     * callers.
     */
    private int view_count;
    private String update_at;
    private String summary;
    /**
     * Lists are null until set and are shared with whoever passed them in.
     */
    private ArrayList<String> tags;
    private ArrayList<String> keywords;
    private ArrayList<RelatedUniversities> related_universities;
    private ArrayList<ArticleBriefEntity> recommendations;

    private String like_count;
    /**
     * A single string kept next to the keywords list; it is not derived from that list here.
     */
    private String keywordsContent;
    /**
     * Primitive, so it reads false when never set.
     */
    private boolean like;

    public boolean isLike() {
        return like;
    }

    public void setLike(boolean like) {
        this.like = like;
    }



    public String getKeywordsContent() {
        return keywordsContent;
    }

    public void setKeywordsContent(String keywordsContent) {
        this.keywordsContent = keywordsContent;
    }

    public String getLike_count() {
        return like_count;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }



    private String author_portrait_url;
    /**
     * Boxed: null means the state was never set, and unboxing it throws NullPointerException.
     */
    private Boolean isCollected;

    /**
     * Accessor names drop the "is", so the property is exposed as collected.
     */
    public Boolean getCollected() {
        return isCollected;
    }

    public void setCollected(Boolean collected) {
        isCollected = collected;
    }

    /**
     * Explicit no-argument constructor; all fields keep their defaults.
     */
    public Article() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCategory() {
        return category;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getView_count() {
        return view_count;
    }

    public void setView_count(int view_count) {
        this.view_count = view_count;
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = tags;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public ArrayList<RelatedUniversities> getRelated_universities() {
        return related_universities;
    }

    public void setRelated_universities(ArrayList<RelatedUniversities> related_universities) {
        this.related_universities = related_universities;
    }

    public ArrayList<ArticleBriefEntity> getRecommendations() {
        return recommendations;
    }

    public void setRecommendations(ArrayList<ArticleBriefEntity> recommendations) {
        this.recommendations = recommendations;
    }
    public String getAuthor_portrait_url() {
        return author_portrait_url;
    }

    public void setAuthor_portrait_url(String author_portrait_url) {
        this.author_portrait_url = author_portrait_url;
    }

    public ArrayList<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(ArrayList<String> keywords) {
        this.keywords = keywords;
    }


}
