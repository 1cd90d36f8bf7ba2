/*
 * Extends the summary fields of RoomItemBean with the full detail of one property, including
 * address, room counts, dates, amenities, pictures and its room types. The room types nest their
 * price entries and pictures, and every level implements Serializable, so the whole object graph
 * can be serialized. Most string fields default to the empty string. description_en, type,
 * amenities, pics and roomtypes stay null until set.
 */
package com.qualera.rentingroom.bean;

import java.io.Serializable;
import java.util.List;

public class RoomDetailBean extends RoomItemBean {


    /**
     * A fixed serialVersionUID keeps serialized forms compatible across builds as long as this
     * value is not changed.
     */
    public static final long serialVersionUID = 12412542342376547L;

    public String city_id = "";
    public String address = "";
    public String postcode = "";
    public String intro = "";
    public String description_en;
    public String country_id = "";
    public String promotion = "";
    public String bedroom = "";
    public String bathroom = "";
    public String sq = "";
    public String avaliable_date = "";
    public String update_date = "";
    public String minimap = "";
    public String mark_roomtype = "";
    public String lease = "";
    public String code = "";
    public String max_rent = "";
    public String mark_sold = "";
    public String process = "";

    public Object type;
    public List<String> amenities;

    /**
     * Property pictures reuse the room type's PicsBean class, an id plus a url.
     */
    public List<RoomtypesBean.PicsBean> pics;

    public List<RoomtypesBean> roomtypes;

    public static class RoomtypesBean implements Serializable {

        private static final long serialVersionUID = 124125364376547L;

        public String id = "";
        public String name = "";
        public String description = "";
        public String sort = "";
        public String accommodation_id = "";
        public String type = "";
        public String bed     = "";
        public String size = "";
        public String thumbnails = "";
        public String source_id = "";
        public String code = "";
        public String unit = "";
        public String city = "";
        public String currency = "";
        /**
         * HouseTypeAdapter shows every entry of this list, while RoomTypeAdapter reads only the
         * first.
         */
        public List<PricesBean> prices;
        public List<PicsBean> pics;

        public static class PricesBean implements Serializable{

            public static final long serialVersionUID = 1454451497846114L;

            public String id = "";
            public String accommodation_id = "";
            /**
             * Has no default, so it is null unless set, unlike the other fields here.
             */
            public String roomtype_id;
            public String price  = "";
            public String weeks = "";
            /**
             * In HouseTypeAdapter only "0" is bookable. In RoomTypeAdapter "0" shows the hot tag
             * and "1" the full tag.
             */
            public String state = "";
            public String note = "";
            public String start_date = "";
            public String end_date = "";
            public String source_id = "";
        }

        public static class PicsBean implements Serializable{

            public static final long serialVersionUID = 12456846461347L;

            public String id = "";
            public String url = "";
        }
    }

}
