/*
 * Holds a list of playable resources together with canPrev and canNext flags, all reached through
 * plain getters and setters. Each nested ResourceListBean carries resource data plus lineSite,
 * lineId and lineType fields named and typed like those of AllSourceBean. Nothing here is
 * Parcelable or Serializable, and unset fields read as null, 0 or false.
 */
package com.velvenia.neets.activity.detail.model;

import java.util.List;

public class PlayResourcesBean {
    /**
     * Both flags read as false when unset, the same as an explicit false.
     */
    private boolean canPrev;
    private boolean canNext;
    private List<ResourceListBean> resourceList;

    public boolean isCanPrev() {
        return canPrev;
    }

    public void setCanPrev(boolean canPrev) {
        this.canPrev = canPrev;
    }

    public boolean isCanNext() {
        return canNext;
    }

    public void setCanNext(boolean canNext) {
        this.canNext = canNext;
    }

    public List<ResourceListBean> getResourceList() {
        return resourceList;
    }

    public void setResourceList(List<ResourceListBean> resourceList) {
        this.resourceList = resourceList;
    }

    /**
     * Distinct from PlayAbleSourcesBean.ResourceListBean, which is Parcelable and has no line
     * fields.
     */
    public static class ResourceListBean {
        private int resourceType;
        private String resourceUrl;
        private String resourceId;
        private String resourceName;
        /**
         * resourceSeriesNum is a String, while ItemSeriesBean.ListBean stores its seriesNum as a
         * double.
         */
        private String resourceSeriesNum;
        private String lineSite;
        private String lineId;
        private int lineType;

        public int getResourceType() {
            return resourceType;
        }

        public void setResourceType(int resourceType) {
            this.resourceType = resourceType;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public String getResourceId() {
            return resourceId;
        }

        public void setResourceId(String resourceId) {
            this.resourceId = resourceId;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getResourceSeriesNum() {
            return resourceSeriesNum;
        }

        public void setResourceSeriesNum(String resourceSeriesNum) {
            this.resourceSeriesNum = resourceSeriesNum;
        }

        public String getLineSite() {
            return lineSite;
        }

        public void setLineSite(String lineSite) {
            this.lineSite = lineSite;
        }

        public String getLineId() {
            return lineId;
        }

        public void setLineId(String lineId) {
            this.lineId = lineId;
        }

        public int getLineType() {
            return lineType;
        }

        public void setLineType(int lineType) {
            this.lineType = lineType;
        }
    }
}
