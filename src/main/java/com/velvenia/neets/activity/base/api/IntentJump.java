/*
 * Collects static helpers that open each screen of the app from a Context, packing the arguments
 * the target screen expects as intent extras. Every helper builds an explicit Intent for one
 * activity class and starts it at once, so callers never handle the Intent. The extra key strings
 * here are the contract with the receiving screens, so renaming one means changing the screen that
 * reads it too. Only goVideoNoteActivityForResult needs an Activity, and only
 * goVideoDetailActivity2 sets launch flags.
 */
package com.velvenia.neets.activity.base.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velvenia.jdd.ui.CategoryActivity;
import com.velvenia.jdd.ui.CollectDramaActivity;
import com.velvenia.jdd.ui.CollectEntryActivity;
import com.velvenia.jdd.ui.CollectShortVideoActivity;
import com.velvenia.jdd.ui.ContactDeveloperActivity;
import com.velvenia.jdd.ui.DownloadActivity;
import com.velvenia.jdd.ui.DramaSheetPageActivity;
import com.velvenia.jdd.ui.JddResourceDetailActivity;
import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.jdd.ui.MainFrameActivity;
import com.velvenia.jdd.ui.SearchResultActivity;
import com.velvenia.jdd.ui.SearchThemeActivity;
import com.velvenia.jdd.ui.SearchVideoActivity;
import com.velvenia.jdd.ui.ShortVideoDetailActivity;
import com.velvenia.jdd.ui.WatchLogsActivity;
import com.velvenia.neets.activity.community.AddTopicActivity;
import com.velvenia.neets.activity.community.MoreTopicActivity;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.activity.community.NoticeCenterActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.activity.community.VideoNoteActivity;
import com.velvenia.neets.activity.detail.JddM3u8PlayActivity;
import com.velvenia.neets.activity.detail.JddVideoAllSourceActivity;
import com.velvenia.neets.activity.detail.JddVideoDetailActivity;
import com.velvenia.neets.activity.detail.JddVideoNoteActivity;
import com.velvenia.neets.activity.detail.JddVideoPlayActivity;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;
import com.velvenia.neets.activity.detail.model.WebSourceBean;
import com.velvenia.neets.activity.inventory.AllSubscribeActivity;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.activity.my.SmsCodeActivity;
import com.velvenia.neets.activity.my.UserInfoDetailActivity;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.activity.search.SearchCommunityActivity;
import com.velvenia.neets.activity.search.SearchCommunityResultActivity;
import com.velvenia.neets.model.UserBean;

import java.util.ArrayList;

public class IntentJump {

    public static void goMainActivity(Context context) {
        context.startActivity(new Intent(context, MainFrameActivity.class));
    }

    /**
     * Passes the tab index under "CURRENT_TAB"; the overload above leaves that extra unset.
     */
    public static void goMainActivity(Context context,int tab) {
        context.startActivity(new Intent(context, MainFrameActivity.class).putExtra("CURRENT_TAB", tab));
    }

    public static void goSearchVideoActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context, SearchVideoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The search term travels under "key", the same key name that goSearchCommunityResultActivity
     * and goMoreTopicActivity use for their own terms.
     */
    public static void goSearchResultActivity(Context context, String key) {
        Intent intent = new Intent();
        intent.setClass(context, SearchResultActivity.class);
        intent.putExtra("key", key);
        context.startActivity(intent);
    }
    /**
     * Besides the term, forwards the item id, item name and theme id, each under its own key; a
     * null argument is stored as a null extra rather than skipped.
     */
    public static void goSearchThemeActivity(Context context, String key,String itemId,String itemName,String themeId) {
        Intent intent = new Intent();
        intent.setClass(context, SearchThemeActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("itemId",itemId);
        intent.putExtra("itemName",itemName);
        intent.putExtra("themeId",themeId);
        context.startActivity(intent);
    }

    public static void goCategoryActivity(Context context){
        Intent intent = new Intent();
        intent.setClass(context,CategoryActivity.class);
        context.startActivity(intent);
    }

    /**
     * Both values go under the upper-case keys "ID" and "FLG"; goDramaSheetPage1Activity and
     * goJddResourceDetailActivity also send their id under "ID".
     */
    public static void goDramaSheetActivity(Context context,String id, String flg) {
        context.startActivity(new Intent(context, DramaSheetActivity.class).putExtra("ID", id).putExtra("FLG", flg));
    }

    /**
     * Adds a fixed type of 3 next to the id, stored as an int extra.
     */
    public static void goDramaSheetPage1Activity(Context context, String cid) {
        context.startActivity(
                new Intent(context, DramaSheetPageActivity.class)
                        .putExtra("ID", cid)
                        .putExtra("type", 3));
    }

    public static void goAllSubscribeActivity(Context context){
        context.startActivity(new Intent(context, AllSubscribeActivity.class));
    }

    /**
     * A null or empty name is replaced by "", so the VideoName extra is never null.
     */
    public static void goVideoDetailActivity(Context context, String videoId,String videoName){
        Intent intent = new Intent(context, JddVideoDetailActivity.class);
        intent.putExtra("VideoId", videoId);
        intent.putExtra("VideoName",TextUtils.isEmpty(videoName)?"":videoName);
        context.startActivity(intent);
    }

    /**
     * Same extras as goVideoDetailActivity, but NEW_TASK lets it start from a non-Activity
     * context, and CLEAR_TOP finishes the activities stacked above an existing
     * JddVideoDetailActivity in that task instead of piling another copy on top.
     */
    public static void goVideoDetailActivity2(Context context, String videoId,String videoName){
        Intent intent = new Intent(context, JddVideoDetailActivity.class);
        intent.putExtra("VideoId", videoId);
        intent.putExtra("VideoName",TextUtils.isEmpty(videoName)?"":videoName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
    /**
     * Uses the lower-camel keys "itemId" and "videoName", unlike the "VideoId"/"VideoName" pair of
     * the detail helpers.
     */
    public static void goJddVideoAllSourceActivity(Context context, String itemId, String videoName){
        Intent intent = new Intent(context, JddVideoAllSourceActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("videoName",videoName);
        context.startActivity(intent);
    }

    /**
     * The three goVideoPlayActtivity overloads share "itemId" and "itemName" and differ in how the
     * line is given; each also sets a "from" string telling which extra carries it, here "Series"
     * with the id under "seriesId".
     */
    public static void goVideoPlayActtivity(Context context, String itemId, String videoName, String lineId){
        Intent intent = new Intent(context, JddVideoPlayActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemName", videoName);
        intent.putExtra("seriesId", lineId);
        intent.putExtra("from", "Series");
        context.startActivity(intent);
    }

    /**
     * Tagged "allresouorces": the line id goes under "lineId" and its int type under "lineType".
     */
    public static void goVideoPlayActtivity(Context context, String itemId, String videoName,String line,int lineType){
        Intent intent = new Intent(context, JddVideoPlayActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemName", videoName);
        intent.putExtra("lineId", line);
        intent.putExtra("lineType", lineType);
        intent.putExtra("from", "allresouorces");
        context.startActivity(intent);
    }

    /**
     * Tagged "webource": the whole series object is put under "series", which compiles only
     * because the bean is Serializable or Parcelable.
     */
    public static void goVideoPlayActtivity(Context context, String itemId, String videoName, WebSourceBean.ListBean.ThemesBean.SeriesBean series){
        Intent intent = new Intent(context, JddVideoPlayActivity.class);
        intent.putExtra("itemId", itemId);
        intent.putExtra("itemName", videoName);
        intent.putExtra("series", series);
        intent.putExtra("from", "webource");
        context.startActivity(intent);
    }

    /**
     * Hands over the playable resource list as a Parcelable array list, together with the title,
     * item id, name, type and the cover picture under "videoPic".
     */
    public static void goJddM3u8PlayActivity(Context context, ArrayList<PlayAbleSourcesBean.ResourceListBean> list, String themeTitle, String id, String name, String type,String pic) {
        Intent intent = new Intent(context, JddM3u8PlayActivity.class);
        intent.putParcelableArrayListExtra("list", list);
        intent.putExtra("title", themeTitle);
        intent.putExtra("itemId", id);
        intent.putExtra("itemName", name);
        intent.putExtra("itemType", type);
        intent.putExtra("videoPic", pic);
        context.startActivity(intent);
    }

    /**
     * Sends no resource list; instead the first id goes under "localId" while videoId takes the
     * "itemId" key, a different mapping from the overload above.
     */
    public static void goJddM3u8PlayActivity(Context context, String itemId, String themeTitle, String videoId, String videoName, String videoPic) {
        Intent intent = new Intent(context, JddM3u8PlayActivity.class);
        intent.putExtra("localId", itemId);
        intent.putExtra("title", themeTitle);
        intent.putExtra("itemId", videoId);
        intent.putExtra("itemName", videoName);
        intent.putExtra("itemType", videoPic);
        context.startActivity(intent);
    }

    public static void goDownloadActivity(Context context){
        context.startActivity(new Intent(context, DownloadActivity.class));
    }

    public static void goJddVideoNoteActivity(Context context,String id,String title){
        Intent intent = new Intent(context, JddVideoNoteActivity.class);
        intent.putExtra("itemId", id);
        intent.putExtra("itemName",title);
        context.startActivity(intent);
    }
    /**
     * Sends the two keys BigPicActivity reads, "list" and "index"; position should fall within the
     * list, e.g. 2 for the third picture.
     */
    public static void goBigPicActivity(Context context, ArrayList<String> list, int position) {
        context.startActivity(new Intent(context, BigPicActivity.class)
                .putStringArrayListExtra("list", list)
                .putExtra("index", position));
    }
    public static void goJddResourceDetailActivity(Context context, String resourceID, String resourceImage) {
        context.startActivity(new Intent(context, JddResourceDetailActivity.class)
                .putExtra("ID", resourceID).putExtra("NAME", resourceImage));
    }

    public static void goSearchCommunityActivity(Context context) {
        context.startActivity(new Intent(context, SearchCommunityActivity.class));
    }

    public static void goSearchCommunityResultActivity(Context context, String key) {
        context.startActivity(new Intent(context, SearchCommunityResultActivity.class).putExtra("key", key));
    }

    public static void goMoreTopicActivity(Context context, String keyWord) {
        context.startActivity(new Intent(context, MoreTopicActivity.class).putExtra("key", keyWord));
    }

    /**
     * The topic id is sent as an int under "TopicId".
     */
    public static void goTopicDetailsActivity(Context context, int topicID) {
        context.startActivity(new Intent(context, TopicDetailsActivity.class).putExtra("TopicId", topicID));
    }

    /**
     * The note id is turned into a String with + "" before it is put, while position stays an int,
     * so the receiver has to read "noteId" as a String; 42 is sent as "42".
     */
    public static void goNoteActivity(Context context, int noteID, int position) {
        context.startActivity(new Intent(context, NoteActivity.class)
                .putExtra("noteId", noteID + "")
                .putExtra("position", position));
    }

    public static void goVideoNoteActivity(Context context, int noteID, int position) {
        context.startActivity(new Intent(context, VideoNoteActivity.class)
                .putExtra("noteId", noteID + "")
                .putExtra("position", position));
    }

    /**
     * Needs an Activity because startActivityForResult belongs to Activity; the result comes back
     * to that activity's onActivityResult tagged with requestCode.
     */
    public static void goVideoNoteActivityForResult(Activity context, int noteID, int position,int requestCode) {
        context.startActivityForResult(new Intent(context, VideoNoteActivity.class)
                .putExtra("noteId", noteID + "")
                .putExtra("position", position),requestCode);
    }

    /**
     * Prefills the new topic with keyWord under "name".
     */
    public static void goAddTopicActivity(Context context, String keyWord) {
        context.startActivity(new Intent(context, AddTopicActivity.class).putExtra("name", keyWord));
    }

    public static void goLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginHanjddActivity.class));
    }

    public static void goPersonalActivity(Context context) {
        context.startActivity(new Intent(context, PersonalActivity.class));
    }

    /**
     * The user bean is put whole under "user", which compiles only because UserBean is
     * Serializable or Parcelable.
     */
    public static void goEditPersonalActivity(Context context, UserBean userBean) {
        context.startActivity(new Intent(context, UserInfoDetailActivity.class).putExtra("user", userBean));
    }

    /**
     * Packs id, avatar and name into a Bundle and copies it into the intent with putExtras, which
     * has the same effect as putting the three extras one by one.
     */
    public static void goOthersInfoAcitviy(Context context,String userId,String userIcon,String userName) {
        Intent intent = new Intent(context, OthersInfoAcitviy.class);
        Bundle bundle = new Bundle();
        bundle.putString("updateUserId", userId);
        bundle.putString("avter",userIcon);
        bundle.putString("updateUserName",userName);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * timeLeft is stored as a long, so it must be read back with getLongExtra; reading it with
     * getIntExtra returns the default instead.
     */
    public static void goSmsCodeActivity(Context context,String mobile,String randomKey,long timeLeft){
        context.startActivity(new Intent(context, SmsCodeActivity.class)
                .putExtra("mobile", mobile)
                .putExtra("randomKey", randomKey)
                .putExtra("timeLeft", timeLeft));
    }

    public static void goNoticeCenterActivity(Context context) {
        context.startActivity(new Intent(context,NoticeCenterActivity.class));
    }

    public static void goContactDeveloperActivity(Context context) {
        context.startActivity(new Intent(context,ContactDeveloperActivity.class));
    }

    public static void goWatchLogsActivity(Context context) {
        context.startActivity(new Intent(context,WatchLogsActivity.class));
    }

    /**
     * Uses the same "VideoId" key as the long-video detail helpers.
     */
    public static void goShortVideoDetailActivity(Context context, String videoID) {
        context.startActivity(new Intent(context,ShortVideoDetailActivity.class).putExtra("VideoId",videoID));
    }

    /**
     * The page address goes under "URL" and its heading under "Title".
     */
    public static void goProblemWebviewActivity(Context context, String url,String title) {
        Intent intent = new Intent(context, ProblemWebviewActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("Title", title);
        context.startActivity(intent);
    }

    /**
     * Opens the short-video collection screen, CollectShortVideoActivity.
     */
    public static void goCollectVideoActivity(Context context) {
        context.startActivity(new Intent(context, CollectShortVideoActivity.class));
    }

    public static void goCollectEntryActivity(Context context) {
        context.startActivity(new Intent(context, CollectEntryActivity.class));
    }

    public static void goCollectDramaActivity(Context context) {
        context.startActivity(new Intent(context, CollectDramaActivity.class));
    }
}
