/*
 * Holds an item detail response as public fields: the current sku, a list of skus, and two lists
 * of classification groups with their values. SkuBean and SkusBean repeat nearly the same fields,
 * and each declares its own nested helper classes, so data moves between them only field by field.
 * caseFilterSkus is the only method that changes state. It trims skus in place based on sku, so
 * both must be filled before it runs, and readers of skus see a different list depending on
 * whether it has run. getApp_cover_url in each sku class replaces a missing cover with a fixed
 * default image.
 */
package com.qualera.main.studyabroadshop.bean;

import java.util.Iterator;
import java.util.List;

public class EmallItemDetailBean {

    /**
     * caseFilterSkus reads sku whenever skus is non-empty, so sku must be set by then.
     */
    public SkuBean sku;
    public List<SkusBean> skus;
    /**
     * secondClassify and classify share the SecondClassifyBean type but are filled from separate
     * JSON keys.
     */
    public List<SecondClassifyBean> secondClassify;
    public List<SecondClassifyBean> classify;

    /**
     * The service, comment attribute, attribute and agreement fields use SkuBean's nested types,
     * so those values can be assigned to or from sku directly. Only comment uses this class's own
     * SkuCommentBean.
     */
    public static class SkusBean {

        public String app_cover_url;
        public double display_price;
        public boolean after_service_flag;
        public String create_at;
        public boolean has_contract;
        public String subtitle;
        public boolean reduce_flag;
        public int rank;
        public String product_category;
        public String name;
        public double price;
        public String product_name;
        public double score;
        public SkuCommentBean comment;
        public String _id;
        public String product_id;
        public boolean online;
        public boolean headline_app;
        public String online_at;
        public int product_rank;
        public String short_id;
        public int tagId;
        public int __v;
        public boolean headline;
        public String cover_url;
        public boolean customPriceEnable;
        public String detail;
        public String detail_pc;
        public boolean no_services;
        public String update_at;
        public boolean zeroYuanActivity;
        public int reduce_value;
        public boolean contract_enable;
        public int commentCount;
        /**
         * summary is typed Object, so the parser decides its runtime type per value, and callers
         * must check that type before casting.
         */
        public Object summary;
        public SkuBean.ServiceIntroBean service_intro;
        public SkuBean.ServiceFeeBean service_fee;
        public SkuBean.ServiceProcedureBean service_procedure;

        public String country;
        public List<SkuBean.CommentAttrBean> comment_attr;
        /**
         * These wildcard lists have no fixed element type, so readers must check or cast each
         * element.
         */
        public List<?> comments;
        public List<?> services;
        public List<String> category;
        public List<?> group;

        public List<SkuBean.AttributesBean> attributes;
        public List<SkuBean.AgreementsBean> agreements;

        public List<?> courseQuestions;        // 常见问题
        public List<?> courseDescription;      // 课程描述
        public List<?> courseOutline;          // 课程大纲
        public List<?> courseCaveats;          // 课程注意事项


        /**
         * Returns a fixed default image address when app_cover_url is null or empty, so callers
         * always get a non-null string. Any non-empty value, even one of only spaces, is returned
         * as it is.
         */
        public String getApp_cover_url() {
            if (app_cover_url == null || app_cover_url.length() == 0){
                return "https://img.shop.example/website-ssr/public/pc/images/about/hon_6.png";
            }
            return app_cover_url;
        }

        public static class SkuCommentBean {

            public int num;
            public List<?> arr;
        }
        public static class ServiceIntroBean {
            public List<String> m;
            public List<String> pc;
        }

        public static class ServiceProcedureBean {
            public List<String> m;
            public List<String> pc;
        }

        public static class ServiceFeeBean {
            public List<String> m;
            public List<String> pc;
        }
        public static class CommentAttrBean {

            public String key;
            public String value;
            public String _id;
        }
        public static class AttributesBean {
            public String key;
            public String value;
            public String _id;
        }
        public static class AgreementsBean {
            public String detail;
            public String title;
            public String _id;
        }
    }

    public static class SkuBean {

        public SkuCommentBean comment;
        public boolean customPriceEnable;
        public boolean contract_enable;
        public boolean zeroYuanActivity;
        public boolean no_services;
        public ServiceIntroBean service_intro;
        public double display_price;
        public int reduce_value;
        public String create_at;
        public ServiceFeeBean service_fee;
        public boolean has_contract;
        public String subtitle;
        public boolean reduce_flag;
        public int rank;
        public boolean after_service_flag;
        public String product_category;
        public String name;
        public double price;
        public int commentCount;
        public String product_name;
        public double score;
        public Object summary;
        public String _id;
        public String product_id;
        public boolean online;
        public boolean headline_app;
        public String online_at;
        public int product_rank;
        public String short_id;
        public int tagId;
        public int __v;
        public String app_cover_url;
        public boolean headline;
        public String cover_url;
        public String detail;
        public ServiceProcedureBean service_procedure;
        public String detail_pc;
        public String update_at;

        public String country;

        public List<CommentAttrBean> comment_attr;
        public List<?> comments;
        public List<?> services;
        public List<String> category;
        public List<?> group;


        public List<AttributesBean> attributes;
        public List<AgreementsBean> agreements;

        public List<?> courseQuestions;        // 常见问题
        public List<?> courseDescription;      // 课程描述
        public List<?> courseOutline;          // 课程大纲
        public List<?> courseCaveats;          // 课程注意事项


        /**
         * Same fallback as SkusBean.getApp_cover_url, but the default address is written out
         * separately in each class, so changing it means editing both.
         */
        public String getApp_cover_url() {
            if (app_cover_url == null || app_cover_url.length() == 0){
                return "https://img.shop.example/website-ssr/public/pc/images/about/hon_6.png";
            }
            return app_cover_url;
        }

        public static class SkuCommentBean {

            public int num;
            public List<?> arr;
        }

        public static class ServiceIntroBean {

            public List<String> m;
            public List<String> pc;
        }

        public static class ServiceFeeBean {

            public List<String> m;
            public List<String> pc;
        }

        public static class ServiceProcedureBean {

            public List<String> m;
            public List<String> pc;
        }

        public static class CommentAttrBean {

            public String key;
            public String value;
            public String _id;
        }
        public static class AttributesBean {

            public String value;
            public String _id;
            public String key;
        }

        public static class AgreementsBean {
            public String detail;
            public String title;
            public String _id;
        }
    }

    /**
     * sortNum is stored as given, and the values list is not sorted by it here.
     */
    public static class SecondClassifyBean {

        public String name;
        public String _id;
        public int sortNum;
        public List<ValuesBean> values;

        public static class ValuesBean {

            public String name;
            public String _id;
        }
    }

    /**
     * Trims skus in place. Nothing happens when skus is null or empty, or when sku.tagId is above
     * zero. Otherwise each entry whose short_id differs in content from sku.short_id is dropped.
     * For example, short_ids A, B, A with sku.short_id A leave the two A entries in their old
     * order.
     */
    public void caseFilterSkus(){

        if (skus == null || skus.size() == 0){
            return;
        }

        // A tagId above zero keeps the list whole, while zero or a negative value leads to
        // filtering.
        if (sku.tagId > 0){

        }else {
            // keep only the skus matching the current sku
            Iterator<SkusBean> it = skus.iterator();
            // Removal goes through the iterator because removing from a list like ArrayList
            // directly inside this loop would make the next call to next throw
            // ConcurrentModificationException.
            while(it.hasNext()){
                SkusBean x = it.next();
                // contentEquals compares characters, so equal ids held in different String objects
                // still match. x.short_id must be non-null, or this call throws.
                if(!x.short_id.contentEquals(sku.short_id)){
                    it.remove();
                }
            }
        }
    }

    /**
     * Both getters return the list reference itself, so callers edit the bean's own lists.
     */
    public List<SecondClassifyBean> getClassify() {
        return classify;
    }

    public List<SecondClassifyBean> getSecondClassify() {
        return secondClassify;
    }
}
