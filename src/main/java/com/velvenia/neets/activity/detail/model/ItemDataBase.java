/*
 * Realm-stored record for one item: an id and name, plus single and list references to series
 * rows, web-source theme rows and drama beans. The two mark methods read the saved series or
 * web-source list from the ItemDataBase passed in, not from this object. They stamp a watch state
 * and a recent flag onto the caller's beans by matching ids. Each returns a new ArrayList holding
 * the same, now changed, bean objects.
 */
package com.velvenia.neets.activity.detail.model;

import com.velvenia.neets.model.VideoSourceBean;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

public class ItemDataBase extends RealmObject {
    private String id;

    private String name;

    private ItemSeriesDataBase series;

    private ItemWebSourceDataBase websource;

    /**
     * Rows that markWatchedSeries compares against; when this is null or empty, no bean is reset
     * or marked.
     */
    private RealmList<ItemSeriesDataBase> serieslist;

    private RealmList<ItemWebSourceDataBase> websourcelist;

    private ItemDramaBean dramaBean;
    private RealmList<ItemDramaBean> dramalist;

    public ItemDramaBean getDramaBean() {
        return dramaBean;
    }

    public void setDramaBean(ItemDramaBean dramaBean) {
        this.dramaBean = dramaBean;
    }

    public RealmList<ItemDramaBean> getDramalist() {
        return dramalist;
    }

    public void setDramalist(RealmList<ItemDramaBean> dramalist) {
        this.dramalist = dramalist;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public ItemSeriesDataBase getSeries() {
        return series;
    }

    public void setSeries(ItemSeriesDataBase series) {
        this.series = series;
    }

    public ItemWebSourceDataBase getWebsource() {
        return websource;
    }

    public void setWebsource(ItemWebSourceDataBase websource) {
        this.websource = websource;
    }

    public RealmList<ItemSeriesDataBase> getSerieslist() {
        return serieslist;
    }
    public void setSerieslist(RealmList<ItemSeriesDataBase> serieslist) {
        this.serieslist = serieslist;
    }

    public RealmList<ItemWebSourceDataBase> getWebsourcelist() {
        return websourcelist;
    }

    public void setWebsourcelist(RealmList<ItemWebSourceDataBase> websourcelist) {
        this.websourcelist = websourcelist;
    }

    /**
     * Realm needs a public no-argument constructor to create instances of this class.
     */
    public ItemDataBase() {
    }
    /**
     * Each bean is first reset to state 0 and not recent, then set to state 1 with the row's
     * isRecently if any saved row has the same id. For example, with beans A and B and one saved
     * row B with isRecently true, A ends as 0/false and B as 1/true.
     */
    public ArrayList<VideoSourceBean> markWatchedSeries(ItemDataBase db, ArrayList<VideoSourceBean> list){
        ArrayList<VideoSourceBean> result=new ArrayList<VideoSourceBean>();
        RealmList<ItemSeriesDataBase> dblist=db.getSerieslist();
        // Without saved rows the reset is skipped too, so the beans keep whatever watch state they
        // arrived with.
        if ((dblist!=null)&&dblist.size() > 0){
            for (int i = 0; i <list.size() ; i++) {
                   VideoSourceBean itemHistoryBean=list.get(i);
                itemHistoryBean.setWatchState(0);
                itemHistoryBean.setRecentlyWatch(false);
                for (ItemSeriesDataBase dataBase:dblist){
                    // getId is called on the bean, so every bean needs a non-null id. If several
                    // rows share an id, the last matching row in dblist decides isRecently.
                    if (itemHistoryBean.getId().equals(dataBase.getId())){
                        itemHistoryBean.setWatchState(1);
                        itemHistoryBean.setRecentlyWatch(dataBase.isRecently());
                    }
                }
                list.set(i,itemHistoryBean);
            }
        }
        // The returned list is new, but its elements are the caller's own bean objects, changed in
        // place.
        result.addAll(list);
        return result;
    }
    /**
     * Same marking as markWatchedSeries, applied to each source's themes. Sources with null or empty
     * themes are copied unchanged.
     */
    public List<WebSourceBean.ListBean> markWatchedWebSources(ItemDataBase db, List<WebSourceBean.ListBean> webSourcelist){
        List<WebSourceBean.ListBean> result=new ArrayList<>();
        RealmList<ItemWebSourceDataBase> dblist=db.getWebsourcelist();
        if (dblist!=null&&dblist.size() > 0){
            for (WebSourceBean.ListBean sourceBean:webSourcelist){
                List<WebSourceBean.ListBean.ThemesBean> themeslist=sourceBean.getThemes();
                if ( (themeslist!=null)&&(themeslist.size() > 0) ){
                    for (int i=0;i<themeslist.size();i++){
                        WebSourceBean.ListBean.ThemesBean   temBean=themeslist.get(i);
                        temBean.setWatchState(0);
                        temBean.setRecentlyWatch(false);
                        for (ItemWebSourceDataBase wdb:dblist){
                            // Every theme needs a non-null theme id, since equals is called on it.
                            // Matching covers every theme of every source against every saved row.
                            if (temBean.getThemeId().equals(wdb.getId())){
                                temBean.setWatchState(1);
                                temBean.setRecentlyWatch(wdb.isRecently());
                            }
                        }
                        themeslist.set(i,temBean);
                    }
                }
            }
        }
        result.addAll(webSourcelist);
        return result;
    }
}
