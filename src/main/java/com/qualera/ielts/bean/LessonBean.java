/*
 * Holds a lesson recording response: an int result and a recordlist of RecordlistBean. Each
 * RecordlistBean describes one recording through public fields such as ids, names, paths, play
 * URLs, duration, size and state.
 */
package com.qualera.ielts.bean;

import java.util.List;

public class LessonBean {

    public int result;
    public List<RecordlistBean> recordlist;

    public static class RecordlistBean {

        public String recordid;
        public String recordfileurl;
        public String recordname;
        public String codeid;
        public String version;
        public String playpath;
        public String states;
        public String https_playpath;
        public String type;
        public String clientversion;
        public String transno;
        public String taskid;
        public String tempid;
        public String recordtitle;
        public String recordpath;
        public String companyid;
        public String serial;
        public String recordtype;
        public String duration;
        public String ispublish;
        public String state;
        public String recorddesc;
        public String videoid;
        public String recordpwd;
        public String size;
        public String starttime;
        /**
         * The only field typed Object rather than String, so callers must check its runtime type
         * before treating it as text.
         */
        public Object originUrl;
        public String mp4url;
        public String mp3url;
    }
}
