/*
 * Start-up data held as four parts: a default selected index, lists of app recommendations and of
 * dwnBanners, and the menus that hold the search tabs. No member checks the parts against each
 * other. The index is not tied to any list length, and unset lists stay null.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class JddInitBean {
    /**
     * An int that defaults to 0 when unset. Nothing here checks it against the size of a tab list,
     * so callers must bound it themselves.
     */
    private int defSelectedIdx;
    /**
     * Null until set. Each entry carries an icon URL, a name and a download URL.
     */
    private List<AppRecsBean> appRecs;
    /**
     * Each banner pairs an image URL with its own appDwnUrl, stored independently of appRecs.
     */
    private List<DwnBannersBean> dwnBanners;
    private AppMenusBean appMenus;

    public int getDefSelectedIdx() {
        return defSelectedIdx;
    }

    public void setDefSelectedIdx(int defSelectedIdx) {
        this.defSelectedIdx = defSelectedIdx;
    }

    public List<AppRecsBean> getAppRecs() {
        return appRecs;
    }

    public void setAppRecs(List<AppRecsBean> appRecs) {
        this.appRecs = appRecs;
    }

    public List<DwnBannersBean> getDwnBanners() {
        return dwnBanners;
    }

    public void setDwnBanners(List<DwnBannersBean> dwnBanners) {
        this.dwnBanners = dwnBanners;
    }

    public AppMenusBean getAppMenus() {
        return appMenus;
    }

    public void setAppMenus(AppMenusBean appMenus) {
        this.appMenus = appMenus;
    }

    /**
     * Holds only the search tab list.
     */
    public static class AppMenusBean {
        /**
         * The AppMenusBean.TabBean qualifier names the same nested type as a plain TabBean would.
         */
        private List<AppMenusBean.TabBean> search;

        public List<AppMenusBean.TabBean> getSearch() {
            return search;
        }

        public void setSearch(List<AppMenusBean.TabBean> search) {
            this.search = search;
        }

        /**
         * One tab entry: menuId, menuName and a defaultSelected value.
         */
        public static class TabBean {
            private String menuId;
            private String menuName;
            /**
             * An int rather than a boolean. Nothing here limits how many tabs have it set, nor
             * ties it to defSelectedIdx.
             */
            private int defaultSelected;

            public String getMenuId() {
                return menuId;
            }

            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public int getDefaultSelected() {
                return defaultSelected;
            }

            public void setDefaultSelected(int defaultSelected) {
                this.defaultSelected = defaultSelected;
            }
        }
    }

    /**
     * All three fields are plain strings with no validation.
     */
    public static class AppRecsBean {
        private String appIconUrl;
        private String appName;
        private String appDwnUrl;

        public String getAppIconUrl() {
            return appIconUrl;
        }

        public void setAppIconUrl(String appIconUrl) {
            this.appIconUrl = appIconUrl;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public String getAppDwnUrl() {
            return appDwnUrl;
        }

        public void setAppDwnUrl(String appDwnUrl) {
            this.appDwnUrl = appDwnUrl;
        }
    }

    /**
     * Shares the appDwnUrl field name with AppRecsBean, but the two are separate types.
     */
    public static class DwnBannersBean {
        private String bannerUrl;
        private String appDwnUrl;

        public String getBannerUrl() {
            return bannerUrl;
        }

        public void setBannerUrl(String bannerUrl) {
            this.bannerUrl = bannerUrl;
        }

        public String getAppDwnUrl() {
            return appDwnUrl;
        }

        public void setAppDwnUrl(String appDwnUrl) {
            this.appDwnUrl = appDwnUrl;
        }
    }
}
