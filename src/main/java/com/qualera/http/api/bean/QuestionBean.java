/*
 * Describes one question: per-user collect and upvote flags; collect, like, read and comment
 * counts; the question text; its answer; a creation time string; and a status string. Setters
 * store and getters return values unchanged, and no count is derived from anything else here.
 */
package com.qualera.http.api.bean;

public class QuestionBean {
    /**
     * Primitive booleans default to false, so an unset flag and an explicit false read the same.
     * CaseListBean uses boxed Boolean for similar flags and can report null instead.
     */
    private boolean userHasCollectedQuestion;
    private boolean userHasUpvotedQuestion;
    private int collectCount;
    private int likeCount;
    private String _id;
    /**
     * Any int is accepted, negatives included, and it is not incremented by anything in this
     * class.
     */
    private int readCount;
    private int commentCount;
    private String content;
    private String answer;
    /**
     * Kept as a raw string; no date parsing or format check happens.
     */
    private String create_at;
    /**
     * Any string is accepted, including null; no fixed set of values is enforced here.
     */
    private String status;

    public boolean isUserHasCollectedQuestion() {
        return userHasCollectedQuestion;
    }

    public boolean isUserHasUpvotedQuestion() {
        return userHasUpvotedQuestion;
    }

    public int getCollectCount() {
        return collectCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String get_id() {
        return _id;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getContent() {
        return content;
    }

    public String getAnswer() {
        return answer;
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getStatus() {
        return status;
    }

    public void setUserHasCollectedQuestion(boolean userHasCollectedQuestion) {
        this.userHasCollectedQuestion = userHasCollectedQuestion;
    }

    public void setUserHasUpvotedQuestion(boolean userHasUpvotedQuestion) {
        this.userHasUpvotedQuestion = userHasUpvotedQuestion;
    }

    public void setCollectCount(int collectCount) {
        this.collectCount = collectCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
