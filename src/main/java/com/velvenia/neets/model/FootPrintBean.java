/*
 * Holds a tree of seven nested levels. The root keeps a total and a list of DataBean. Each nested
 * class keeps a list of the next level down, through ListBeanX, ListBean, ItemsBeanX and
 * ItemsBean, to ItemsBeanSon. Apart from the nested classes, every class is only private fields,
 * each with a getter and a setter, so there is no validation, no derived value and no required
 * call order. Fields keep Java defaults (null lists and strings, 0, false) until set. Getters hand
 * back the stored reference itself, so adding to a returned list changes the tree in place.
 */
package com.velvenia.neets.model;

import java.util.List;

public class FootPrintBean {
    /**
     * Count kept apart from data: nothing here sets it from data.size() or checks that the two
     * agree, so a total of 40 beside a list of 10 DataBean entries is stored as is.
     */
    private int total;
    /**
     * Top of the tree; stays null until setData is called, so code walking the tree needs a null
     * check before iterating.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Returns the same list object that was stored, not a copy; sorting or removing through it
     * reorders the model for everything holding this FootPrintBean.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show
     * through getData; passing null leaves getData returning null.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Second level: one year label with its own list of ListBeanX entries. year is a String, so
     * ordering by it compares characters, which matches numeric order only while every value has
     * the same number of digits.
     */
    public static class DataBean {
        private String year;
        private List<DataBean.ListBeanX> list;
        /**
         * Every level from here down keeps its own lineshow flag. Setting it on a DataBean changes
         * no flag on the entries below it, so any change meant to reach lower levels has to be set
         * on each entry separately.
         */
        private boolean lineshow;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * Same list object as stored; adding a ListBeanX to it grows this year's entries directly.
         */
        public List<DataBean.ListBeanX> getList() {
            return list;
        }

        public void setList(List<DataBean.ListBeanX> list) {
            this.list = list;
        }

        /**
         * Boolean getters in this tree use the get prefix rather than is, so code that looks up
         * isLineshow by name will not find an accessor.
         */
        public boolean getLineshow() {
            return lineshow;
        }

        public void setLineshow(boolean lineshow) {
            this.lineshow = lineshow;
        }

        /**
         * Third level: pairs a dateTime held as a long with a list of ListBean entries.
         */
        public static class ListBeanX {
            private long dateTime;
            private List<DataBean.ListBeanX.ListBean> list;
            private boolean lineshow;

            public long getDateTime() {
                return dateTime;
            }

            public void setDateTime(long dateTime) {
                this.dateTime = dateTime;
            }

            public List<DataBean.ListBeanX.ListBean> getList() {
                return list;
            }

            public void setList(List<DataBean.ListBeanX.ListBean> list) {
                this.list = list;
            }

            public boolean getLineshow() {
                return lineshow;
            }

            public void setLineshow(boolean lineshow) {
                this.lineshow = lineshow;
            }

            /**
             * Fourth level: one record with a type code, a text, a start and end pair and its
             * ItemsBeanX items. No check ties startMills to endMills, so an end earlier than the
             * start is stored unchanged.
             */
            public static class ListBean {
                private List<DataBean.ListBeanX.ListBean.ItemsBeanX> items;
                /**
                 * Plain int with no set of allowed values defined here; setOperateType accepts any
                 * int.
                 */
                private int operateType;
                private String operateTxt;
                private boolean lineshow;
                /**
                 * No duration field exists; a caller needing one subtracts startMills from
                 * endMills, e.g. 5000 and 2000 give 3000 in whatever unit the values were stored
                 * in.
                 */
                private long startMills;
                private long endMills;

                public List<DataBean.ListBeanX.ListBean.ItemsBeanX> getItems() {
                    return items;
                }

                public void setItems(List<DataBean.ListBeanX.ListBean.ItemsBeanX> items) {
                    this.items = items;
                }

                public int getOperateType() {
                    return operateType;
                }

                public void setOperateType(int operateType) {
                    this.operateType = operateType;
                }

                public String getOperateTxt() {
                    return operateTxt;
                }

                public void setOperateTxt(String operateTxt) {
                    this.operateTxt = operateTxt;
                }

                public boolean getLineshow() {
                    return lineshow;
                }

                public void setLineshow(boolean lineshow) {
                    this.lineshow = lineshow;
                }

                public long getStartMills() {
                    return startMills;
                }

                public void setStartMills(long startMills) {
                    this.startMills = startMills;
                }

                public long getEndMills() {
                    return endMills;
                }

                public void setEndMills(long endMills) {
                    this.endMills = endMills;
                }

                /**
                 * Fifth level and the widest class. It repeats operateTxt, operateType, startMills
                 * and endMills from ListBean as separate fields, so a value set on the parent
                 * ListBean is not seen here and the two copies can differ.
                 */
                public static class ItemsBeanX {
                    private String subTitle;
                    private String title;
                    /**
                     * Holds the sixth-level ItemsBean entries; null until setItems is called, like
                     * every list in the tree.
                     */
                    private List<DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> items;
                    private long dateTime;
                    /**
                     * seriesvisible and timevisible are separate flags with no link between them
                     * or to lineshow; each is false by default.
                     */
                    private boolean seriesvisible;
                    private boolean timevisible;
                    private String operateTxt;
                    private int operateType;
                    private long startMills;
                    private long endMills;
                    /**
                     * Starts false; its accessors are getIsSelecte and setIsSelecte, with the is
                     * kept as part of the name.
                     */
                    private boolean isSelecte;
                    /**
                     * Plain int; 0 is both the default and a value a caller can set, so the field
                     * alone cannot tell an unset imageId from a set one.
                     */
                    private int imageId;
                    private boolean lineshow;
                    /**
                     * urlFlag, id, url and extra appear on this class, ItemsBean and ItemsBeanSon
                     * alike, each level holding its own values; nothing copies them between
                     * levels.
                     */
                    private int urlFlag;
                    private String id;
                    private String url;
                    private String extra;

                    public String getSubTitle() {
                        return subTitle;
                    }

                    public void setSubTitle(String subTitle) {
                        this.subTitle = subTitle;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }

                    public List<DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> getItems() {
                        return items;
                    }

                    public void setItems(List<DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> items) {
                        this.items = items;
                    }

                    public long getDateTime() {
                        return dateTime;
                    }

                    public void setDateTime(long dateTime) {
                        this.dateTime = dateTime;
                    }

                    public boolean getSeriesvisible() {
                        return seriesvisible;
                    }

                    public void setSeriesvisible(boolean seriesvisible) {
                        this.seriesvisible = seriesvisible;
                    }

                    public boolean getTimevisible() {
                        return timevisible;
                    }

                    public void setTimevisible(boolean timevisible) {
                        this.timevisible = timevisible;
                    }

                    public String getOperateTxt() {
                        return operateTxt;
                    }

                    public void setOperateTxt(String operateTxt) {
                        this.operateTxt = operateTxt;
                    }

                    public int getOperateType() {
                        return operateType;
                    }

                    public void setOperateType(int operateType) {
                        this.operateType = operateType;
                    }

                    public long getStartMills() {
                        return startMills;
                    }

                    public void setStartMills(long startMills) {
                        this.startMills = startMills;
                    }

                    public long getEndMills() {
                        return endMills;
                    }

                    public void setEndMills(long endMills) {
                        this.endMills = endMills;
                    }

                    public boolean getIsSelecte() {
                        return isSelecte;
                    }

                    public void setIsSelecte(boolean isSelecte) {
                        this.isSelecte = isSelecte;
                    }

                    public int getImageId() {
                        return imageId;
                    }

                    public void setImageId(int imageId) {
                        this.imageId = imageId;
                    }

                    public boolean getLineshow() {
                        return lineshow;
                    }

                    public void setLineshow(boolean lineshow) {
                        this.lineshow = lineshow;
                    }

                    public int getUrlFlag() {
                        return urlFlag;
                    }

                    public void setUrlFlag(int urlFlag) {
                        this.urlFlag = urlFlag;
                    }

                    public String getId() {
                        return id;
                    }

                    public void setId(String id) {
                        this.id = id;
                    }

                    public String getUrl() {
                        return url;
                    }

                    public void setUrl(String url) {
                        this.url = url;
                    }

                    public String getExtra() {
                        return extra;
                    }

                    public void setExtra(String extra) {
                        this.extra = extra;
                    }

                    /**
                     * Sixth level: a titled, timed entry with its own ItemsBeanSon list and the
                     * same url, id and extra fields as its parent, stored independently.
                     */
                    public static class ItemsBean {
                        private String title;
                        private long dateTime;
                        private List<DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> items;
                        private boolean timevisible;
                        private boolean lineshow;
                        private int urlFlag;
                        private String id;
                        private String url;
                        private String extra;

                        public String getTitle() {
                            return title;
                        }

                        public void setTitle(String title) {
                            this.title = title;
                        }

                        public long getDateTime() {
                            return dateTime;
                        }

                        public void setDateTime(long dateTime) {
                            this.dateTime = dateTime;
                        }

                        public List<DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> getItems() {
                            return items;
                        }

                        public void setItems(List<DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> items) {
                            this.items = items;
                        }

                        public boolean getTimevisible() {
                            return timevisible;
                        }

                        public void setTimevisible(boolean timevisible) {
                            this.timevisible = timevisible;
                        }

                        public boolean getLineshow() {
                            return lineshow;
                        }

                        public void setLineshow(boolean lineshow) {
                            this.lineshow = lineshow;
                        }

                        public int getUrlFlag() {
                            return urlFlag;
                        }

                        public void setUrlFlag(int urlFlag) {
                            this.urlFlag = urlFlag;
                        }

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
                        }

                        public String getUrl() {
                            return url;
                        }

                        public void setUrl(String url) {
                            this.url = url;
                        }

                        public String getExtra() {
                            return extra;
                        }

                        public void setExtra(String extra) {
                            this.extra = extra;
                        }

                        /**
                         * Seventh and last level: it has no list field, so the tree ends here. It
                         * holds a title, a long dateTime, a lineshow flag and the urlFlag, id, url
                         * and extra group.
                         */
                        public static class ItemsBeanSon {
                            private String title;
                            private boolean lineshow;
                            private long dateTime;
                            private int urlFlag;
                            private String id;
                            private String url;
                            private String extra;

                            public String getTitle() {
                                return title;
                            }

                            public void setTitle(String title) {
                                this.title = title;
                            }

                            public boolean getLineshow() {
                                return lineshow;
                            }

                            public void setLineshow(boolean lineshow) {
                                this.lineshow = lineshow;
                            }

                            /**
                             * Defaults to 0 when never set, so a 0 read here cannot show whether
                             * setDateTime was ever called.
                             */
                            public long getDateTime() {
                                return dateTime;
                            }

                            public void setDateTime(long dateTime) {
                                this.dateTime = dateTime;
                            }

                            public int getUrlFlag() {
                                return urlFlag;
                            }

                            public void setUrlFlag(int urlFlag) {
                                this.urlFlag = urlFlag;
                            }

                            public String getId() {
                                return id;
                            }

                            public void setId(String id) {
                                this.id = id;
                            }

                            public String getUrl() {
                                return url;
                            }

                            public void setUrl(String url) {
                                this.url = url;
                            }

                            public String getExtra() {
                                return extra;
                            }

                            public void setExtra(String extra) {
                                this.extra = extra;
                            }
                        }
                    }
                }
            }
        }
    }
}
