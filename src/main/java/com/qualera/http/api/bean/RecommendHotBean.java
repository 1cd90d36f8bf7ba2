/*
 * Groups two sets of entries: month holds a count plus a list of DocsBean records, while week
 * holds exactly one WeekBean record rather than a list. Both record types carry the same nine
 * fields, and each links to a university type with the same three fields. The types are still
 * separate, so a value from one branch cannot be assigned to the other without copying field by
 * field. Nothing here sorts, filters or cross-checks the data; every accessor only stores or
 * returns a field.
 */
package com.qualera.http.api.bean;

import java.util.List;

public class RecommendHotBean {

    /**
     * Null until set, so getMonth().getDocs() needs null checks at both levels.
     */
    private MonthBean month;
    /**
     * A single object, not a list, so code that treats month and week alike must wrap this in a
     * list itself.
     */
    private WeekBean week;

    public MonthBean getMonth() {
        return month;
    }

    public WeekBean getWeek() {
        return week;
    }

    public void setMonth(MonthBean month) {
        this.month = month;
    }

    public void setWeek(WeekBean week) {
        this.week = week;
    }

    public static class MonthBean {

        /**
         * Not derived from docs; a value of 3 with a list of 2 entries is accepted without
         * complaint.
         */
        private int count;
        /**
         * Kept by reference exactly as passed to setDocs.
         */
        private List<DocsBean> docs;

        public int getCount() {
            return count;
        }

        public List<DocsBean> getDocs() {
            return docs;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDocs(List<DocsBean> docs) {
            this.docs = docs;
        }

        public static class DocsBean {

            /**
             * Typed as UniversityBeanX, not WeekBean.UniversityBean, even though both hold
             * officialNameEn, officialName and _id.
             */
            private UniversityBeanX university;
            private String hotType;
            private String _id;
            /**
             * Stored only; the docs list keeps whatever order setDocs received, and this int is
             * not used to reorder it here.
             */
            private int sort;
            /**
             * Kept as a raw string, like redirectPage; there is no URL parsing and no check that
             * it is non-empty.
             */
            private String redirectUrl;
            private String imgUrl;
            /**
             * Both timestamps here are plain strings with no parsing, so comparing them compares
             * text, not time.
             */
            private String create_at;
            private String redirectPage;
            private String update_at;

            public UniversityBeanX getUniversity() {
                return university;
            }

            public String getHotType() {
                return hotType;
            }

            public String get_id() {
                return _id;
            }

            public int getSort() {
                return sort;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getCreate_at() {
                return create_at;
            }

            public String getRedirectPage() {
                return redirectPage;
            }

            public String getUpdate_at() {
                return update_at;
            }

            public void setUniversity(UniversityBeanX university) {
                this.university = university;
            }

            public void setHotType(String hotType) {
                this.hotType = hotType;
            }

            public void set_id(String _id) {
                this._id = _id;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setRedirectUrl(String redirectUrl) {
                this.redirectUrl = redirectUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public void setCreate_at(String create_at) {
                this.create_at = create_at;
            }

            public void setRedirectPage(String redirectPage) {
                this.redirectPage = redirectPage;
            }

            public void setUpdate_at(String update_at) {
                this.update_at = update_at;
            }

            /**
             * Separate from WeekBean.UniversityBean; a field added here does not appear there, so
             * changes to the university shape must be made in both types to keep them aligned.
             */
            public static class UniversityBeanX {

                private String officialNameEn;
                private String _id;
                private String officialName;

                public String getOfficialNameEn() {
                    return officialNameEn;
                }

                public String get_id() {
                    return _id;
                }

                public String getOfficialName() {
                    return officialName;
                }

                public void setOfficialNameEn(String officialNameEn) {
                    this.officialNameEn = officialNameEn;
                }

                public void set_id(String _id) {
                    this._id = _id;
                }

                public void setOfficialName(String officialName) {
                    this.officialName = officialName;
                }
            }
        }
    }

    /**
     * Same fields as MonthBean.DocsBean but a different type, so a helper written to take one
     * cannot take the other.
     */
    public static class WeekBean {

        private String imgUrl;
        private String create_at;
        private String redirectUrl;
        private String hotType;
        /**
         * Null until set; points to the week-side university type.
         */
        private UniversityBean university;
        private String _id;
        private String redirectPage;
        /**
         * Defaults to 0 when unset.
         */
        private int sort;
        private String update_at;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getCreate_at() {
            return create_at;
        }

        public String getRedirectUrl() {
            return redirectUrl;
        }

        public String getHotType() {
            return hotType;
        }

        public UniversityBean getUniversity() {
            return university;
        }

        public String get_id() {
            return _id;
        }

        public String getRedirectPage() {
            return redirectPage;
        }

        public int getSort() {
            return sort;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setCreate_at(String create_at) {
            this.create_at = create_at;
        }

        public void setRedirectUrl(String redirectUrl) {
            this.redirectUrl = redirectUrl;
        }

        public void setHotType(String hotType) {
            this.hotType = hotType;
        }

        public void setUniversity(UniversityBean university) {
            this.university = university;
        }

        public void set_id(String _id) {
            this._id = _id;
        }

        public void setRedirectPage(String redirectPage) {
            this.redirectPage = redirectPage;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }

        /**
         * Holds the same three fields as UniversityBeanX, declared in a different order.
         */
        public static class UniversityBean {

            private String officialNameEn;
            private String officialName;
            private String _id;

            public String getOfficialNameEn() {
                return officialNameEn;
            }

            public String getOfficialName() {
                return officialName;
            }

            public String get_id() {
                return _id;
            }

            public void setOfficialNameEn(String officialNameEn) {
                this.officialNameEn = officialNameEn;
            }

            public void setOfficialName(String officialName) {
                this.officialName = officialName;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }
}
