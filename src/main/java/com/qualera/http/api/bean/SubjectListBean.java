/*
 * Carries a counted list of SubjectBean entries, each with a list of RelatedUniversitiesBean
 * entries, each of which has one RanksBean holding two int ranks. Every level implements
 * Serializable, so a whole tree can be written with Java serialization as long as each List object
 * stored in it is serializable too. The accessors only store and return fields.
 */
package com.qualera.http.api.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape; adding or
 * renaming a field makes older serialized copies fail to read with InvalidClassException, and the
 * same holds for each nested class.
 */
public class SubjectListBean implements Serializable {

   /**
    * Not derived from list; it can differ from list.size().
    */
   private int count;
   private List<SubjectBean> list;

   public int getCount() {
      return count;
   }

   public List<SubjectBean> getList() {
      return list;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setList(List<SubjectBean> list) {
      this.list = list;
   }

   public static class SubjectBean implements Serializable{

      private String introduction;
      private String nameEn;
      private String name;
      private String _id;
      /**
       * Held by reference; Java serialization walks into each element, which works because
       * RelatedUniversitiesBean is itself Serializable.
       */
      private List<RelatedUniversitiesBean> relatedUniversities;

      public String getIntroduction() {
         return introduction;
      }

      public String getNameEn() {
         return nameEn;
      }

      public String getName() {
         return name;
      }

      public String get_id() {
         return _id;
      }

      public List<RelatedUniversitiesBean> getRelatedUniversities() {
         return relatedUniversities;
      }

      public void setIntroduction(String introduction) {
         this.introduction = introduction;
      }

      public void setNameEn(String nameEn) {
         this.nameEn = nameEn;
      }

      public void setName(String name) {
         this.name = name;
      }

      public void set_id(String _id) {
         this._id = _id;
      }

      public void setRelatedUniversities(List<RelatedUniversitiesBean> relatedUniversities) {
         this.relatedUniversities = relatedUniversities;
      }

      public static class RelatedUniversitiesBean implements Serializable{

         private String officialName;
         private String officialNameEn;
         private String country;
         private String city;
         private String province;
         private String logoUrl;
         private RanksBean ranks;
         private String _id;
         /**
          * An int here, while RecommendTeacherBean and SuperTeachListBean keep shortId as a
          * String; reads 0 when unset.
          */
         private int shortId;

         /**
          * Duplicates and order are kept as passed in.
          */
         private List<String> labels;

         public String getOfficialName() {
            return officialName;
         }

         public String getOfficialNameEn() {
            return officialNameEn;
         }

         public String getCountry() {
            return country;
         }

         public String getCity() {
            return city;
         }

         public String getProvince() {
            return province;
         }

         public String getLogoUrl() {
            return logoUrl;
         }

         public RanksBean getRanks() {
            return ranks;
         }

         public String get_id() {
            return _id;
         }

         public int getShortId() {
            return shortId;
         }

         public List<String> getLabels() {
            return labels;
         }

         public void setOfficialName(String officialName) {
            this.officialName = officialName;
         }

         public void setOfficialNameEn(String officialNameEn) {
            this.officialNameEn = officialNameEn;
         }

         public void setCountry(String country) {
            this.country = country;
         }

         public void setCity(String city) {
            this.city = city;
         }

         public void setProvince(String province) {
            this.province = province;
         }

         public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
         }

         public void setRanks(RanksBean ranks) {
            this.ranks = ranks;
         }

         public void set_id(String _id) {
            this._id = _id;
         }

         public void setShortId(int shortId) {
            this.shortId = shortId;
         }

         public void setLabels(List<String> labels) {
            this.labels = labels;
         }

         /**
          * Both ranks are ints that read 0 when unset, so an entry with no rank cannot be told
          * apart from rank 0.
          */
         public static class RanksBean implements Serializable{

            private int QS;
            private int TIMES;

            public int getQS() {
               return QS;
            }

            public int getTIMES() {
               return TIMES;
            }

            public void setQS(int QS) {
               this.QS = QS;
            }

            public void setTIMES(int TIMES) {
               this.TIMES = TIMES;
            }
         }
      }
   }
}
