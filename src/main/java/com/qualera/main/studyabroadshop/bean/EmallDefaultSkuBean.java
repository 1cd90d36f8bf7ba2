/*
 * Holds only the _id and short_id identifiers of one sku.
 */
package com.qualera.main.studyabroadshop.bean;

public class EmallDefaultSkuBean {

    public String _id;
    public String short_id;

}
