/*
 * Holds topic-home data as public fields, with no methods: title and home strings, a hasNote int,
 * lists of topic, note and custom modules, and a top-level notes list. Each module type repeats
 * title, displayType, displayOrder, id, notePosition and resourceType beside its own item list.
 * Each item type is nested inside its module. Callers read and write the fields directly, so no
 * rule or check sits between them and the data.
 */
package com.velvenia.neets.model.communitybean;

import java.util.ArrayList;
import java.util.List;

/**
 *  话题首页model
 */

public class TopicHomeBean {


    public String title;
    public  String home;
    /**
     * Starts as an empty list, so a freshly built bean yields empty lists rather than null.
     */
    public List<TopicModules> topicModules = new ArrayList<>();
    public List<NoteModules> noteModules = new ArrayList<>();
    /**
     * Here Notes resolves to TopicHomeBean.Notes, not to the NoteModules.Notes type of the same
     * simple name.
     */
    public List<Notes> notes = new ArrayList<>();
    public int hasNote;


    public List<CustomModules> customModules = new ArrayList<>();

    /**
     * A non-static inner class, so each instance needs an enclosing TopicHomeBean instance to
     * exist.
     */
    public class TopicModules{

        public String title;
        public int displayType;
        public int displayOrder;
        public int id;

        public String subTitle;

        public int notePosition;

        public int resourceType;


        public List<Topics> topics = new ArrayList<>();


        public class Topics{

            public int id;
            public String topicName;
            public String imageUrl;
            public String remark;
            public int displayOrder;
            public String moduleRemark;
            public String moduleImage;
        }
    }

    public class NoteModules{

        public String title;
        public int displayType;
        public int displayOrder;
        public int id;

        public  String columnNo;

        public String remark;

        public String imageUrl;

        public String topicName;

        public int notePosition;

        public int resourceType;

        /**
         * Inside NoteModules the name Notes means NoteModules.Notes, whose fields, such as
         * videoUrl and length, differ from the outer Notes.
         */
        public List<Notes> notes = new ArrayList<>();

        public class Notes{

            public int id;
            public int displayOrder;
            public String title;
            public String moduleImage;
            public String moduleRemark;
            public String videoUrl;
            public int width;
            public int height;
            public int length;
        }
    }


    public class CustomModules{
        public int displayType;

        public String title;

        public int displayOrder;

        public int id;

        public int notePosition;

        public int resourceType;

        public List<Customs>  customs = new ArrayList<>();

        public class Customs{

           public String remark;
           public String imageUrl;
           public String srcUrl;
           public int moduleType;
           public int displayOrder;
           public int resourceId;
           public String modulesId;
        }
    }

    public class Notes{

        public int id;
        public String avter;
        public String updateUserId;
        public String updateUserName;
        public String briefContent;
        public String content;
        public String liked;
        public String title;
        public String briefTitle;
        public String topicName;
        public String commentCount;
        /**
         * Counts are kept as strings, so arithmetic on them needs parsing and a null check first.
         */
        public String likeCount;
        public String noteTime;
        public int noteType;
        public String recommand;
        public String recommendTime;
        public String shareCount;
        public int topicId;
        public List<ImageList> imageList = new ArrayList<>();
        public class ImageList{
            public String imageUrl;
            public int displayOrder;
            /**
             * Width and height are strings here, unlike the int width and height of
             * NoteModules.Notes.
             */
            public String width;
            public String height;
        }

        public class NoteVideo{
            public String videoUrl;
            public int width;
            public int height;
            public int size;
            public int length;
        }

    }



}
