/*
 * Carries a counted list of subject entries, each holding a list of majors typed as
 * MajorListBean.MajorBean, so its structure follows that nested class.
 */
package com.qualera.http.api.bean;

import java.util.List;

/**
 * Unlike SubjectListBean, nothing here implements Serializable, so writing an instance with
 * ObjectOutputStream throws NotSerializableException.
 */
public class SubjectWithMajorListBean{

   /**
    * Independent of list.size(); nothing keeps them equal.
    */
   private int count;
   private List<SubjectMajorListBean> list;

   public int getCount() {
      return count;
   }

   public List<SubjectMajorListBean> getList() {
      return list;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setList(List<SubjectMajorListBean> list) {
      this.list = list;
   }

   public static class SubjectMajorListBean {

      private String introduction;
      private String name;
      private String nameEn;
      private String _id;
      /**
       * A raw string; no fixed set of values is enforced here.
       */
      private String source;
      /**
       * Reuses MajorListBean.MajorBean, so a change to that class changes the shape of every
       * majors list here; the list is kept by reference.
       */
      private List<MajorListBean.MajorBean> majors;

      public String getIntroduction() {
         return introduction;
      }

      public String getName() {
         return name;
      }

      public String getNameEn() {
         return nameEn;
      }

      public String get_id() {
         return _id;
      }

      public String getSource() {
         return source;
      }

      public List<MajorListBean.MajorBean> getMajors() {
         return majors;
      }

      public void setIntroduction(String introduction) {
         this.introduction = introduction;
      }

      public void setName(String name) {
         this.name = name;
      }

      public void setNameEn(String nameEn) {
         this.nameEn = nameEn;
      }

      public void set_id(String _id) {
         this._id = _id;
      }

      public void setSource(String source) {
         this.source = source;
      }

      public void setMajors(List<MajorListBean.MajorBean> majors) {
         this.majors = majors;
      }
   }
}
