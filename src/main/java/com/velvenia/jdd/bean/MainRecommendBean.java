/*
 * Recommendation response holding banners and a paged list of modules. The banners reuse
 * BannerAndListBean.BannerListBean. Each module carries a name, id, page number and its items, and
 * each item holds text fields and an image URL. Nothing here checks one field against another.
 */
package com.velvenia.jdd.bean;

import java.util.List;

public class MainRecommendBean {
    /**
     * Shares the banner type with BannerAndListBean, so both responses are read through the same
     * getters.
     */
    private List<BannerAndListBean.BannerListBean> banners;
    private ModulesBean modules;

    public List<BannerAndListBean.BannerListBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannerAndListBean.BannerListBean> banners) {
        this.banners = banners;
    }

    public ModulesBean getModules() {
        return modules;
    }

    public void setModules(ModulesBean modules) {
        this.modules = modules;
    }

    /**
     * The paging wrapper for modules. Its more flag defaults to false.
     */
    public static class ModulesBean {
        private boolean more;
        private List<ModulesBean.ListBean> list;

        public boolean isMore() {
            return more;
        }

        public void setMore(boolean more) {
            this.more = more;
        }

        public List<ModulesBean.ListBean> getList() {
            return list;
        }

        public void setList(List<ModulesBean.ListBean> list) {
            this.list = list;
        }

        /**
         * One module of the recommendation page.
         */
        public static class ListBean {
            private String name;
            private List<ModulesBean.ListBean.ItemsBean> items;
            private String id;
            /**
             * A per-module page number, kept apart from the wrapper's more flag. It reads 0 when
             * unset.
             */
            private int modulePageNo;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<ModulesBean.ListBean.ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ModulesBean.ListBean.ItemsBean> items) {
                this.items = items;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getModulePageNo() {
                return modulePageNo;
            }

            public void setModulePageNo(int modulePageNo) {
                this.modulePageNo = modulePageNo;
            }

            /**
             * One item inside a module. Every field is a String, with imgUrl as the picture
             * source.
             */
            public static class ItemsBean {
                private String id;
                private String title;
                private String desc;
                /**
                 * The field is named lable, and its getter and setter follow that spelling.
                 */
                private String lable;
                private String imgUrl;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getDesc() {
                    return desc;
                }

                public void setDesc(String desc) {
                    this.desc = desc;
                }

                public String getLable() {
                    return lable;
                }

                public void setLable(String lable) {
                    this.lable = lable;
                }

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }
        }
    }
}
