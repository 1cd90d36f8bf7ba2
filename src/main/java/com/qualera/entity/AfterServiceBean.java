/*
 * Holds a response with an int code, a message and a Result; the Result has a flag and an
 * Information block with title, content, a sketch map string, a jump link and an id. Fields are
 * public and also have accessors. Result and Information are non-static inner classes, so each
 * needs an enclosing instance to be created.
 */
package com.qualera.entity;

public class AfterServiceBean {

    /**
     * Primitive, so it reads 0 when never set.
     */
    public int code;
    public Result result;
    public String msg;

    public class Result {

        /**
         * Boxed Boolean: null when absent, and unboxing null into a boolean throws
         * NullPointerException, so check for null before using it in a condition.
         */
        public Boolean flag;
        public Information information;

        public Boolean getFlag() {
            return flag;
        }

        public void setFlag(Boolean flag) {
            this.flag = flag;
        }

        public Information getInformation() {
            return information;
        }

        public void setInformation(Information information) {
            this.information = information;
        }

        public class Information {

            /**
             * Separate from Result.flag; the two are stored independently.
             */
            public Boolean flag;
            public String title;
            public String content;
            public String sketchMap;
            public String jumpLink;
            public String _id;

            public Boolean getFlag() {
                return flag;
            }

            public void setFlag(Boolean flag) {
                this.flag = flag;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getSketchMap() {
                return sketchMap;
            }

            public void setSketchMap(String sketchMap) {
                this.sketchMap = sketchMap;
            }

            public String getJumpLink() {
                return jumpLink;
            }

            public void setJumpLink(String jumpLink) {
                this.jumpLink = jumpLink;
            }

            public String get_id() {
                return _id;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
