/*
 * Describes a two-part community home layout in which topicModules and noteModules are each titled
 * groups that hold a list of entries. The two kinds of entry can leave the screen in different
 * ways: NotesBean is Serializable, and TopicsBean is Parcelable with a hand-written parcel format.
 * The outer class and both group classes implement neither interface, so the groups cannot be
 * written to a Parcel or a Java object stream as they stand.
 */
package com.velvenia.neets.model.communitybean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class CommunityHomeBean {
    private List<TopicModulesBean> topicModules;
    private List<NoteModulesBean> noteModules;

    public List<TopicModulesBean> getTopicModules() {
        return topicModules;
    }

    public void setTopicModules(List<TopicModulesBean> topicModules) {
        this.topicModules = topicModules;
    }

    public List<NoteModulesBean> getNoteModules() {
        return noteModules;
    }

    public void setNoteModules(List<NoteModulesBean> noteModules) {
        this.noteModules = noteModules;
    }

    public static class NoteModulesBean {
        private String title;
        private List<NotesBean> notes;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<NotesBean> getNotes() {
            return notes;
        }

        public void setNotes(List<NotesBean> notes) {
            this.notes = notes;
        }

        /**
         * Serializable with only String fields, so Java serialization needs no extra code here;
         * with no serialVersionUID declared, the JVM derives one from the class shape, and
         * changing the fields changes it.
         */
        public static class NotesBean implements Serializable {
            private String id;
            private String moduleImage;
            private String moduleRemark;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getModuleImage() {
                return moduleImage;
            }

            public void setModuleImage(String moduleImage) {
                this.moduleImage = moduleImage;
            }

            public String getModuleRemark() {
                return moduleRemark;
            }

            public void setModuleRemark(String moduleRemark) {
                this.moduleRemark = moduleRemark;
            }
        }
    }

    public static class TopicModulesBean {
        private String title;
        private List<TopicsBean> topics;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<TopicsBean> getTopics() {
            return topics;
        }

        public void setTopics(List<TopicsBean> topics) {
            this.topics = topics;
        }

        /**
         * Parcelable by hand: the Parcel constructor reads id, moduleImage and topicName in the
         * same order writeToParcel writes them, so adding or reordering a field means editing both
         * methods together, or the reads will pick up the wrong values.
         */
        public static class TopicsBean implements Parcelable {
            private int id;
            private String moduleImage;
            private String topicName;

            /**
             * Lets an entry be built empty and filled through setters, beside the Parcel
             * constructor that CREATOR uses.
             */
            public TopicsBean() {
            }

            protected TopicsBean(Parcel in) {
                id = in.readInt();
                moduleImage = in.readString();
                topicName = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(moduleImage);
                dest.writeString(topicName);
            }

            @Override
            public int describeContents() {
                // Returns 0 because the flattened form holds no file descriptors.
                return 0;
            }

            /**
             * Android looks up this public static field named CREATOR to rebuild entries from a
             * Parcel; newArray only sizes an array of nulls for typed-array reads.
             */
            public static final Creator<TopicsBean> CREATOR = new Creator<TopicsBean>() {
                @Override
                public TopicsBean createFromParcel(Parcel in) {
                    return new TopicsBean(in);
                }

                @Override
                public TopicsBean[] newArray(int size) {
                    return new TopicsBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModuleImage() {
                return moduleImage;
            }

            public void setModuleImage(String moduleImage) {
                this.moduleImage = moduleImage;
            }

            public String getTopicName() {
                return topicName;
            }

            public void setTopicName(String topicName) {
                this.topicName = topicName;
            }
        }
    }
}
