/*
 * Holds the parsed detail record for one item. Each field is plain and mutable, with a getter and
 * a setter, and nested types cover the agreement, attribute, option and comment sub-records. The
 * Gson annotation on the HTML detail field shows that Gson fills this class. Gson matches JSON
 * keys to field names, which is why most fields carry snake_case key names as they stand. Renaming
 * a field breaks that match unless a SerializedName is added. No method computes or checks
 * anything: each getter returns the stored value or reference, and each setter replaces it.
 */
package com.qualera.main.studyabroadshop.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AboardItemDetailBean {

    /**
     * Two separate identifiers are kept, _id here and id further down, and each is filled from its
     * own JSON key. Nothing in this class links or compares them.
     */
    private String _id;
    private String cover_url;
    /**
     * Like every primitive field in this class, price keeps its default of 0 when the JSON omits
     * its key, and booleans keep false. An absent value therefore reads the same as a real zero or
     * false.
     */
    private double price;
    private String summary;
    private String product_category;
    private int __v;
    private boolean headline;
    /**
     * The timestamps online_at, create_at and update_at are stored as raw strings, and this class
     * never parses or checks their format.
     */
    private String online_at;
    private String short_id;
    private String create_at;
    private String id;

    /**
     * display_price, price and total_fee are separate doubles, each set on its own; no code here
     * derives one from another. As doubles, they hold decimal amounts only approximately.
     */
    private double display_price;
    private String update_at;
    private boolean online;
    private String product_id;
    private String name;

    private boolean reduce_flag;

    /**
     * SerializedName maps the JSON key detail onto htmlDetail, so the Java name can differ from
     * the key. The nested AgreementsBean has its own field named detail, which maps by name in the
     * usual way.
     */
    @SerializedName("detail")
    private String htmlDetail;
    private boolean headline_app;
    private int product_rank;
    private String product_name;
    private boolean contract_enable;
    /**
     * customPriceEnable is the one camelCase field in this class. Under Gson's default field
     * naming, its JSON key must use that same camelCase spelling for it to be filled.
     */
    private boolean customPriceEnable;

    private double total_fee;

    /**
     * The four single comment sub-objects each use a nested class of the same shape, with _id, id,
     * key and value strings. They stay null when the JSON lacks them, so callers must null-check
     * before reading.
     */
    private CommentPresentBean comment_present;
    private CommentCountryBean comment_country;
    private CommentTypeBean comment_type;
    private CommentSuitPeopleBean comment_suit_people;
    /**
     * The three lists are null, not empty, when their JSON keys are absent, and they hold elements
     * in JSON array order.
     */
    private List<AgreementsBean> agreements;
    private List<AttributesBean> attributes;
    private List<CommentAttrBean> comment_attr;


    /**
     * rank and product_rank are distinct ints filled from different keys, and neither is used for
     * ordering within this class.
     */
    private int rank;

    /**
     * Getters for list and sub-object fields hand out the stored reference itself, so changes a
     * caller makes to a returned list show up in this bean.
     */
    public List<AgreementsBean> getAgreements() {
        return agreements;
    }

    public List<AttributesBean> getAttributes() {
        return attributes;
    }

    public List<CommentAttrBean> getComment_attr() {
        return comment_attr;
    }

    public CommentCountryBean getComment_country() {
        return comment_country;
    }

    public CommentPresentBean getComment_present() {
        return comment_present;
    }

    public CommentSuitPeopleBean getComment_suit_people() {
        return comment_suit_people;
    }

    public CommentTypeBean getComment_type() {
        return comment_type;
    }

    public String getCover_url() {
        return cover_url;
    }

    public String getCreate_at() {
        return create_at;
    }


    public double getDisplay_price() {
        return display_price;
    }


    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOnline_at() {
        return online_at;
    }

    public double getPrice() {
        return price;
    }


    public String getProduct_category() {
        return product_category;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getProduct_rank() {
        return product_rank;
    }

    public int getRank() {
        return rank;
    }

    public String getShort_id() {
        return short_id;
    }

    public String getSummary() {
        return summary;
    }

    public double getTotal_fee() {
        return total_fee;
    }

    public String getUpdate_at() {
        return update_at;
    }


    public int get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isContract_enable() {
        return contract_enable;
    }

    public boolean isCustomPriceEnable() {
        return customPriceEnable;
    }

    public boolean isHeadline() {
        return headline;
    }

    public boolean isHeadline_app() {
        return headline_app;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isReduce_flag() {
        return reduce_flag;
    }

    public void setAgreements(List<AgreementsBean> agreements) {
        this.agreements = agreements;
    }

    public void setAttributes(List<AttributesBean> attributes) {
        this.attributes = attributes;
    }

    public void setComment_attr(List<CommentAttrBean> comment_attr) {
        this.comment_attr = comment_attr;
    }

    public void setComment_country(CommentCountryBean comment_country) {
        this.comment_country = comment_country;
    }

    public void setComment_present(CommentPresentBean comment_present) {
        this.comment_present = comment_present;
    }

    public void setComment_suit_people(CommentSuitPeopleBean comment_suit_people) {
        this.comment_suit_people = comment_suit_people;
    }

    public void setComment_type(CommentTypeBean comment_type) {
        this.comment_type = comment_type;
    }

    public void setContract_enable(boolean contract_enable) {
        this.contract_enable = contract_enable;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setCustomPriceEnable(boolean customPriceEnable) {
        this.customPriceEnable = customPriceEnable;
    }

    public void setDisplay_price(double display_price) {
        this.display_price = display_price;
    }

    public void setHeadline(boolean headline) {
        this.headline = headline;
    }

    public void setHeadline_app(boolean headline_app) {
        this.headline_app = headline_app;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setOnline_at(String online_at) {
        this.online_at = online_at;
    }

    public void setPrice(double price) {
        this.price = price;
    }


    public void setProduct_category(String product_category) {
        this.product_category = product_category;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setProduct_rank(int product_rank) {
        this.product_rank = product_rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setReduce_flag(boolean reduce_flag) {
        this.reduce_flag = reduce_flag;
    }

    public void setShort_id(String short_id) {
        this.short_id = short_id;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTotal_fee(double total_fee) {
        this.total_fee = total_fee;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }


    public void set__v(int __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Returns the string filled from the JSON key detail untouched, so any HTML inside is neither
     * parsed nor escaped here.
     */
    public String getHtmlDetail() {
        return htmlDetail;
    }

    public void setHtmlDetail(String htmlDetail){
        this.htmlDetail = htmlDetail;
    }

    /**
     * Each AgreementsBean is one element of the agreements list, with title and detail strings and
     * the same pair of _id and id identifiers as the outer class.
     */
    public static class AgreementsBean {

        private String detail;
        private String id;
        private String title;
        private String _id;

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String get_id() {
            return _id;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * CommentPresentBean, CommentSuitPeopleBean, CommentCountryBean and CommentTypeBean share the
     * same four fields and accessors but are separate classes. One cannot be assigned to a field
     * typed as another, and a change to one shape must be repeated in the other three for them to
     * stay alike.
     */
    public static class CommentPresentBean {

        private String _id;
        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String get_id() {
            return _id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Same key and value shape as CommentPresentBean; this type is used by the comment_suit_people
     * field.
     */
    public static class CommentSuitPeopleBean {

        private String _id;
        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String get_id() {
            return _id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Same key and value shape as CommentPresentBean; this type is used by the comment_country
     * field.
     */
    public static class CommentCountryBean {

        private String _id;
        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String get_id() {
            return _id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * Same key and value shape as CommentPresentBean; this type is used by the comment_type field.
     */
    public static class CommentTypeBean {

        private String _id;
        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public String get_id() {
            return _id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void set_id(String _id) {
            this._id = _id;
        }
    }

    /**
     * An AttributesBean pairs one key with a list of OptionsBean choices. options is null when the
     * JSON lacks it, and its order follows the JSON array, not the rank values.
     */
    public static class AttributesBean {

        private String key;
        private List<OptionsBean> options;

        public String getKey() {
            return key;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }

        /**
         * Each option carries its own rank, a selected flag, and _id and short_id identifiers.
         * Nothing here ensures that only one option in a list is selected or that ranks are
         * unique.
         */
        public static class OptionsBean {

            private String value;
            private int rank;
            private boolean selected;
            private String _id;
            private String short_id;

            public int getRank() {
                return rank;
            }

            public String getShort_id() {
                return short_id;
            }

            public String getValue() {
                return value;
            }

            public String get_id() {
                return _id;
            }

            /**
             * selected is a plain flag taken from the JSON. setSelected changes only this option
             * and leaves the others in the same list as they were.
             */
            public boolean isSelected() {
                return selected;
            }

            public void setRank(int rank) {
                this.rank = rank;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public void setShort_id(String short_id) {
                this.short_id = short_id;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void set_id(String _id) {
                this._id = _id;
            }
        }
    }

    /**
     * CommentAttrBean holds only a key and a value, without the _id and id pair of the single
     * comment classes. It fills the comment_attr list.
     */
    public static class CommentAttrBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
