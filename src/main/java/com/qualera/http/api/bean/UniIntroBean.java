/*
 * Holds a counted list of entries that each pair a content string with an image URL and a type
 * string, through plain getters and setters; count is a separate int and is not checked against
 * the list size.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class UniIntroBean {
    private int count;
    private List<UniIntroBean.DocsBean> docs;

    public int getCount() {
        return count;
    }

    public List<UniIntroBean.DocsBean> getDocs() {
        return docs;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDocs(List<UniIntroBean.DocsBean> docs) {
        this.docs = docs;
    }

    /**
     * Each field is null until its setter runs; type is kept as free text with no check on its
     * value.
     */
    public static class DocsBean{
        private String content;
        private String imgUrl;
        private String type;

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
