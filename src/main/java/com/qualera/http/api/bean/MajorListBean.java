/*
 * Read-only: nothing here sets the fields, so every getter returns null until the object is filled
 * from outside.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * Base majors of a subject: {list:[{_id, name, nameEn}]}.
 */
public class MajorListBean {

    private List<MajorBean> list;

    public List<MajorBean> getList() {
        return list;
    }

    /**
     * One major; name and nameEn are separate strings, with no fallback from one to the other.
     */
    public static class MajorBean {
        private String _id;
        private String name;
        private String nameEn;

        public String get_id() {
            return _id;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }
    }
}
