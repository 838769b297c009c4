/*
 * Describes one playable source with its name, its ids, a title and a list of resources. Only the
 * nested ResourceListBean is Parcelable, so single resources can be passed in an Intent or Bundle
 * while the outer bean cannot. Unset fields read as null or 0.
 */
package com.velvenia.neets.activity.detail.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A plain class without Parcelable or Serializable; its resourceList getter returns the stored
 * list itself.
 */
public class PlayAbleSourcesBean {
    private List<ResourceListBean> resourceList;
    private String sourceName;
    private String sourceId;
    private String itemId;
    private String title;

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Distinct from PlayResourcesBean.ResourceListBean despite the same simple name; this one has
     * resourceNum and sourceName and no line fields.
     */
    public static class ResourceListBean implements Parcelable {
        private String resourceName;
        private String resourceNum;
        private String sourceName;
        private String resourceId;
        private String resourceUrl;
        private int resourceType;

        /**
         * Declaring the Parcel constructor removes the implicit default one, so this explicit
         * no-argument constructor keeps plain construction possible.
         */
        public ResourceListBean() {
        }

        /**
         * Reads five strings and then one int in exactly the order writeToParcel writes them;
         * adding, removing or reordering a field on one side only shifts every later value into
         * the wrong field.
         */
        protected ResourceListBean(Parcel in) {
            resourceName = in.readString();
            resourceNum = in.readString();
            sourceName = in.readString();
            resourceId = in.readString();
            resourceUrl = in.readString();
            resourceType = in.readInt();
        }

        /**
         * The write order fixes the read order of the Parcel constructor, so the two must change
         * together.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(resourceName);
            dest.writeString(resourceNum);
            dest.writeString(sourceName);
            dest.writeString(resourceId);
            dest.writeString(resourceUrl);
            dest.writeInt(resourceType);
        }

        /**
         * Returns 0 because no file descriptors are written into the parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static CREATOR field when rebuilding the object from a parcel;
         * without it unparceling fails.
         */
        public static final Creator<ResourceListBean> CREATOR = new Creator<ResourceListBean>() {
            @Override
            public ResourceListBean createFromParcel(Parcel in) {
                return new ResourceListBean(in);
            }

            @Override
            public ResourceListBean[] newArray(int size) {
                return new ResourceListBean[size];
            }
        };

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceNum() {
            return resourceNum;
        }

        public void setResourceNum(String resourceNum) {
            this.resourceNum = resourceNum;
        }

        public String getSourceName() {
            return sourceName;
        }

        public void setSourceName(String sourceName) {
            this.sourceName = sourceName;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }
    }
}
