/*
 * Builds the "all sources" tab of a video series screen. It fetches three link lists through
 * SeriesAllPresenter and inflates a row for each user-added link, each collection link, and each
 * grabbed series, with the grabbed ones grouped under one row per GrabLinkModel. Each row can be
 * liked, unliked or opened. Opening a row shows a five-second countdown dialog, then starts
 * VideoPlayActivity for a result; the like total that comes back is written to the row, its model
 * and the host's first fragment. Like state is stored in SPUtils under url + linkType + "like",
 * and the fields likeImageView, likeCountView, linkUrl, linkType and sourceType remember the row
 * touched last, so every callback repaints that row.
 */
package com.velvenia.neets.activity.detail.series.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseApplication;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.detail.NewVideoSeriesSubActivity;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.detail.series.model.ColLinkModel;
import com.velvenia.neets.activity.detail.series.model.GrabLinkModel;
import com.velvenia.neets.activity.detail.series.model.SeriesModel;
import com.velvenia.neets.activity.detail.series.model.UserLinkModel;
import com.velvenia.neets.activity.detail.series.presenter.SeriesAllPresenter;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有片源Fragment
 * <p>
 * 1.所有片源的例表显示
 * 2.获取例表的数据进行加载，并进行个个点赞和取消赞的操作
 */

public class AllFragment extends BaseFragment implements SeriesAllPresenter.Presenter {
    /**
     * Result code read by onActivityResult together with a "Total" int extra. It leads to the same
     * view and model update as RESULT_DELETE, so the two codes only pick a different branch.
     */
    public static final int RESULT_ADD = 20;
    /**
     * Second result code; handled like RESULT_ADD, with the last clicked row, its matching models
     * and the first tab's list all set to the returned total.
     */
    public static final int RESULT_DELETE = 30;

    @BindView(R.id.allContainerLayout)
    LinearLayout allContainerLayout;
    /**
     * Hidden with all its sections when all three lists are null or empty, and nodataLayout is
     * shown in its place.
     */
    @BindView(R.id.allScrollView)
    ScrollView allScrollView;
    /**
     * Receives one series_all_grab_item per GrabLinkModel; each of those holds its own child rows.
     */
    @BindView(R.id.grabLayout)
    LinearLayout grabLayout;
    /**
     * Receives the rows built by addUserAddView.
     */
    @BindView(R.id.seriesLayout)
    LinearLayout seriesLayout;
    /**
     * Receives the rows built by addSourceLinkView.
     */
    @BindView(R.id.linkLayout)
    LinearLayout linkLayout;

    @BindView(R.id.nodataLayout)
    LinearLayout nodataLayout;


    private String videoSeriesId;//当前影片的videoSeriesId

    /**
     * Holds "userLinks", "colLinks" or "grabLinks". onActivityResult calls equals on it and
     * setModelLikeCount branches on it, so a row click must set it before a player result arrives.
     */
    private String sourceType;//用于区分点击的是用户添加的还是来自合辑添加的

    /**
     * Kept as the presenter delivered them. MarkSign and grabMarkSign index these lists with
     * positions captured when the rows were built, so list order and row order must stay the same.
     */
    private ArrayList<UserLinkModel> userLinkModelList;//用户添加集合
    private ArrayList<ColLinkModel> colLinkModelList;//来自合辑集合
    private ArrayList<GrabLinkModel> grabLinkModelList;//采集的结果集数据

    /**
     * Like icon and count label of the row clicked last, either on its body or its like icon.
     * MarkSign, grabMarkSign and onActivityResult repaint these instead of finding the row from an
     * index, so they assume no other row was clicked in between.
     */
    private ImageView likeImageView;//所点击点赞图片
    private TextView likeCountView;//所点击的总的点赞数


    /**
     * URL and link type of the row opened last. onActivityResult reads the stored like flag with
     * them, and setModelLikeCount and updateZanState use them to find matching entries.
     */
    private String linkUrl;
    private int linkType;

    /**
     * Notified in gotoPlayer before each player launch; set through setAllItemClickListener and
     * may be null, which is checked.
     */
    private allItemClickListener itemClickListener;

    /**
     * Replaced on every showTipDialog call; the countdown, the next button and onDetach all act on
     * the latest dialog.
     */
    private Dialog tipDialog;//弹框

    /**
     * Hidden by allDataCallBack when there are no user-added links.
     */
    @BindView(R.id.lineView1)
    View lineView1;

    /**
     * Hidden by allDataCallBack when there are no collection links.
     */
    @BindView(R.id.lineView2)
    View lineView2;


    @Override
    protected int getContentView() {
        return R.layout.fragment_series_all;
    }


    /**
     * The host must be a NewVideoSeriesSubActivity, because both ids are read through a cast. The
     * fragment asks the presenter for the tab's data and then registers itself through a static
     * setter as the target that receives allDataCallBack, MarkSign and grabMarkSign.
     */
    @Override
    protected void initView(View rootView) {

        videoSeriesId = ((NewVideoSeriesSubActivity) getActivity()).getVideoSeriesId();
        videoId = ((NewVideoSeriesSubActivity) getActivity()).getVideoId();

        SeriesAllPresenter.getInstance().getAllData(getActivity(), videoSeriesId);

        SeriesAllPresenter.setPresenter(this);
    }

    @Override
    public void dataCallBack(List<SeriesChildBean> list) {

    }

    /**
     * Stores the three lists first so later callbacks can index them. It then either shows the
     * empty view or, only while the fragment is added, builds the sections in the order user,
     * collection, grab, and passes the watch-button state to the host.
     */
    @Override
    public void allDataCallBack(int watchBtnState, ArrayList<UserLinkModel> userLinkModelList,
                                ArrayList<ColLinkModel> colLinkModelList,
                                ArrayList<GrabLinkModel> grabLinkModelList) {

        this.userLinkModelList = userLinkModelList;
        this.colLinkModelList = colLinkModelList;
        this.grabLinkModelList = grabLinkModelList;


        // A null list counts the same as an empty one. Only when all three are empty is the
        // no-data view shown, and in that case no rows are built.
        if ((userLinkModelList == null || userLinkModelList.size() == 0)
                && (colLinkModelList == null || colLinkModelList.size() == 0)
                && (grabLinkModelList == null || grabLinkModelList.size() == 0)) {

            allScrollView.setVisibility(View.GONE);
            nodataLayout.setVisibility(View.VISIBLE);

        } else {

            // Inflation and colors need getActivity(), so nothing is built while the fragment is
            // not added. The lists are still stored above.
            if (isAdded()) {

                addUserAddView(userLinkModelList);
                addSourceLinkView(colLinkModelList);
                addGrabView(grabLinkModelList);
                ((NewVideoSeriesSubActivity) getActivity()).setWatchBtnState(watchBtnState);


                // Both dividers are hidden when both link lists are empty; otherwise only the one
                // tied to the empty list is hidden. The grab list has no effect. Example: no user
                // links and two collection links hides lineView1 and keeps lineView2.
                if ((userLinkModelList == null || userLinkModelList.size() == 0)
                        && (colLinkModelList == null || colLinkModelList.size() == 0)) {
                    lineView1.setVisibility(View.GONE);
                    lineView2.setVisibility(View.GONE);
                } else if (userLinkModelList == null || userLinkModelList.size() == 0) {
                    lineView1.setVisibility(View.GONE);
                } else if (colLinkModelList == null || colLinkModelList.size() == 0) {
                    lineView2.setVisibility(View.GONE);
                }

            }
        }

    }

    @Override
    public void setState(int watchBtnState) {

    }




    /**
     * 添加我的添加
     *
     * @param userLinkModelList
     */
    public void addUserAddView(ArrayList<UserLinkModel> userLinkModelList) {

        // A null list adds nothing. Rows are appended without clearing seriesLayout, so a second
        // call adds a second set of rows.
        if (userLinkModelList != null) {

            for (int i = 0; i < userLinkModelList.size(); i++) {

                //获取数据
                final UserLinkModel userLinkModel = userLinkModelList.get(i);
                String insertUserAvatar = userLinkModel.getInsertUserAvatar();
                String linkName = userLinkModel.getLinkName();
                final String label = userLinkModel.getLabel();

                int likeCount = userLinkModel.getLikeCount();

                // The starting icon and color of the row come only from this locally stored
                // boolean, keyed by url + linkType + "like".
                boolean read = SPUtils.readBoolean(BaseApplication.getContext(), userLinkModel.getUrl() + userLinkModel.getLinkType() + "like");


                //如果标签的中带“，”号的hi 将其过滤掉
                String newLable = "";
                // Commas become spaces, and each part is followed by one space. "HD,1080P" splits
                // into "HD" and "1080P" and becomes "HD 1080P " with a trailing space. A label
                // with no comma is used as is, and a null or empty label leaves newLable "".
                if (label != null && !TextUtils.isEmpty(label)) {
                    if (label.contains(",")) {
                        String[] str = label.split(",");
                        for (int j = 0; j < str.length; j++) {
                            newLable = newLable + str[j] + " ";
                        }
                    } else {
                        newLable = label;
                    }
                }


                //设置显示数据
                View itemview = LayoutInflater.from(getActivity()).inflate(R.layout.series_all_useradd_item, null, false);
                // Each row's child views are found inside that row and captured by its listeners,
                // so every listener works on its own row.
                seriesLayout.addView(itemview);

                final ImageView iamge = (ImageView) itemview.findViewById(R.id.user_iamge);
                final TextView tvTitle = (TextView) itemview.findViewById(R.id.tv_title);
                final TextView tvTag = (TextView) itemview.findViewById(R.id.tv_tag);
                final ImageView likeImage = (ImageView) itemview.findViewById(R.id.image_like);
                final TextView likeCount1 = (TextView) itemview.findViewById(R.id.tv_number);


                // The position is captured so the click reads the model from the list at click
                // time. The same value is stored in dex after the dialog is shown.
                final int id = i;
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        UserLinkModel userLinkModel = userLinkModelList.get(id);
                        SeriesAllPresenter.getInstance().markprint(getActivity(), userLinkModel);

                        // These fields are set before the dialog opens because onActivityResult
                        // later uses sourceType, the row views, linkUrl and linkType to apply the
                        // player's returned count.
                        sourceType = "userLinks";//区别不同的数据源
                        likeImageView = likeImage;
                        likeCountView = likeCount1;

                        //设置需要向页面添加的Link的详情
                        linkUrl = userLinkModel.getUrl();
                        linkType = userLinkModel.getLinkType();

                        //显示提示弹框
                        showTipDialog(userLinkModel, null, null);
                        dex = id;

                    }
                });


                //加载图片
                if (insertUserAvatar != null && !TextUtils.isEmpty(insertUserAvatar)) {
                    // The avatar is loaded only when a non-empty URL exists; otherwise the
                    // layout's own image stays.
                    GlideCacheUtil.getInstance().loadimage(getActivity(), insertUserAvatar, iamge);
                }

                //设置标签和名称
                if (linkName != null && !TextUtils.isEmpty(linkName)) {
                    tvTitle.setText(linkName);
                }
                if (label != null && !TextUtils.isEmpty(label)) {
                    tvTag.setText(newLable);
                }
                // A false stored flag gives the ic_great_press icon and the theme text color; true
                // gives ic_great and the series like color. Every section and every callback in
                // this class uses the same mapping.
                if (!read) {
                    likeImage.setImageResource(R.mipmap.ic_great_press);
                    int zancount = getActivity().getResources().getColor(R.color.theme_common_text_color);
                    likeCount1.setTextColor(zancount);

                } else {
                    likeImage.setImageResource(R.mipmap.ic_great);
                    likeCount1.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));

                }

                //设置点赞次数
                likeCount1.setText(userLinkModel.getLikeCount() + "");
                //点赞操作
                final int finalI = i;
                // Final copies of the row views for the like listener. The listener rebinds
                // likeImageView and likeCountView to them so that the result handlers repaint this
                // row.
                final TextView finalLikeCount1 = likeCount1;
                final ImageView finalLikeImage = likeImage;
                likeImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //判断是否点赞
                        boolean read = SPUtils.readBoolean(getActivity(), userLinkModel.getUrl() + userLinkModel.getLinkType() + "like");

                        //绑定数据
                        likeImageView = finalLikeImage;
                        likeCountView = finalLikeCount1;


                        // When the stored flag is true, markSign is sent with the JSON from
                        // getjson; when it is false, cancle is sent with the resource id. Both
                        // pass the current count, the row position finalI and "userLinks", which
                        // is the position and type MarkSign uses to find the model.
                        if (read) {//之前已经点赞过了


                            // For user links the itemId in the JSON is the model's own item id.
                            // The other two sections pass the fragment's videoId instead.
                            String json = getjson(userLinkModel.getItemId(), userLinkModel.getLinkType(),
                                    userLinkModel.getItemTitle(), userLinkModel.getId());

                            SeriesAllPresenter.getInstance().markSign(getActivity(), json
                                    , userLinkModel.getUrl(), userLinkModel.getLinkType(), userLinkModel.getLikeCount(), finalI, "userLinks");

                        } else {//还没有点赞过

                            SeriesAllPresenter.getInstance().cancle(getActivity(), userLinkModel.getId(), userLinkModel.getLinkType(), userLinkModel.getUrl(),
                                    userLinkModel.getLikeCount(), finalI, "userLinks");
                        }
                    }
                });

            }
        }


    }


    /**
     * 添加来自合集的数据
     *
     * @param colLinkModelList
     */
    public void addSourceLinkView(ArrayList<ColLinkModel> colLinkModelList) {


        // Builds rows the same way as addUserAddView, but into linkLayout with
        // series_all_col_item. There is no avatar, the title is the series name, and the link name
        // goes into the domain label.
        if (colLinkModelList != null) {

            for (int i = 0; i < colLinkModelList.size(); i++) {

                //获取数据
                final ColLinkModel colLinkModel = colLinkModelList.get(i);
                String seriesName = colLinkModel.getSeriesName();
                String linkName = colLinkModel.getLinkName();
                String label = colLinkModel.getLabel();
                final int likeCount = colLinkModel.getLikeCount();
                boolean read = SPUtils.readBoolean(getActivity(), colLinkModel.getUrl() + colLinkModel.getLinkType() + "like");
                //如果标签的中带“，”号的hi 将其过滤掉
                if (label != null && !TextUtils.isEmpty(label)) {
                    // Unlike the user section, the label variable itself is rewritten: "A,B"
                    // becomes "A B ". A null or empty label becomes "", so tvTag is always set.
                    if (label.contains(",")) {
                        String[] str = label.split(",");
                        String newLable = "";
                        for (int j = 0; j < str.length; j++) {
                            newLable = newLable + str[j] + " ";
                        }
                        label = newLable;
                    }
                } else {
                    label = "";
                }

                //设置数据



                View itemview = LayoutInflater.from(getActivity()).inflate(R.layout.series_all_col_item, null, false);
                linkLayout.addView(itemview);

                final TextView tvTitle = (TextView) itemview.findViewById(R.id.tv_title);
                final TextView tvUrlDomain = (TextView) itemview.findViewById(R.id.tv_url_domain);
                final TextView tvTag = (TextView) itemview.findViewById(R.id.tv_tag);
                final ImageView image_like = (ImageView) itemview.findViewById(R.id.image_like);
                final TextView like_count = (TextView) itemview.findViewById(R.id.tv_number);


                // Captured position used to re-read the model on click. Unlike the user section,
                // dex is not set here.
                final int id = i;
                itemview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {

                        ColLinkModel colLinkModel = colLinkModelList.get(id);

                        SeriesAllPresenter.getInstance().markprint(getActivity(), colLinkModel);


                        // Directs onActivityResult and setModelLikeCount to colLinkModelList.
                        sourceType = "colLinks";//区别不同的数据源
                        //绑定数据
                        likeImageView = image_like;
                        likeCountView = like_count;

                        //设置需要向页面添加的Link的详情
                        linkUrl = colLinkModel.getUrl();
                        linkType = colLinkModel.getLinkType();

                        //显示提示弹框
                        showTipDialog(null, colLinkModel, null);

                    }
                });


                //设置标签和名称
                if (seriesName != null && !TextUtils.isEmpty(seriesName)) {
                    tvTitle.setText(seriesName);

                }

                if (linkName != null && !TextUtils.isEmpty(linkName)) {
                    // Written only when a link name exists, after a fixed prefix; otherwise the
                    // label keeps the layout's text.
                    tvUrlDomain.setText("来自合集:" + linkName);
                }

                tvTag.setText(label);


                //是否进行了点赞
                if (!read) {

                    image_like.setImageResource(R.mipmap.ic_great_press);
                    like_count.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
                } else {

                    image_like.setImageResource(R.mipmap.ic_great);
                    like_count.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));

                }

                like_count.setText(colLinkModel.getLikeCount() + "");

                //点赞
                final int finalI = i;
                final ImageView finalImage_like = image_like;
                final TextView finalLike_count = like_count;
                image_like.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(final View v) {

                        // Read again at click time, because earlier likes or player results may
                        // have changed the stored flag since the row was built.
                        boolean read = SPUtils.readBoolean(getActivity(), colLinkModel.getUrl() + colLinkModel.getLinkType() + "like");


                        likeImageView = finalImage_like;
                        likeCountView = finalLike_count;

                        if (read) {//已经点赞
                            // itemId in the request is the fragment's videoId. finalI and
                            // "colLinks" let MarkSign find the model in colLinkModelList.
                            String json = getjson(videoId, colLinkModel.getLinkType(), colLinkModel.getItemTitle(), colLinkModel.getId());

                            SeriesAllPresenter.getInstance().markSign(getActivity(), json
                                    , colLinkModel.getUrl(), colLinkModel.getLinkType(), colLinkModel.getLikeCount(), finalI, "colLinks");

                        } else {//没有点赞过

                            SeriesAllPresenter.getInstance().cancle(getActivity(), colLinkModel.getId(), colLinkModel.getLinkType(), colLinkModel.getUrl(), colLinkModel.getLikeCount(), finalI, "colLinks");
                        }


                    }
                });


            }

        }


    }

    /**
     * 添加采集的结果集数据（以域名分类）
     *
     * @param grabLinkModelList
     */
    public void addGrabView(final ArrayList<GrabLinkModel> grabLinkModelList) {

        // Builds one group row per GrabLinkModel, then one child row per SeriesModel inside that
        // group's grabItemContainerLayout. Each group's series list must be non-null, because its
        // size is read without a check.
        if (grabLinkModelList != null) {

            for (int i = 0; i < grabLinkModelList.size(); i++) {

                //获取数据
                final GrabLinkModel grabLinkModel = grabLinkModelList.get(i);
                String domainName = grabLinkModel.getName();
                String label = grabLinkModel.getLabel();
                // The result count shown for the group comes from the model's series count, not
                // from the size of the series list.
                int serningCount = grabLinkModel.getSeriesCount();

                View itemview = LayoutInflater.from(getActivity()).inflate(R.layout.series_all_grab_item, null, false);
                grabLayout.addView(itemview);

                final TextView tvDomain = (TextView) itemview.findViewById(R.id.domainTextView);
                final TextView tvTag = (TextView) itemview.findViewById(R.id.tagTextView);
                final TextView tvResult = (TextView) itemview.findViewById(R.id.resultTextView);

                final LinearLayout grabItemContainerLayout = (LinearLayout) itemview.findViewById(R.id.grabItemContainerLayout);
                // Captured per group, because a child click looks its model up in this list by
                // index.
                final ArrayList<SeriesModel> seriesList = grabLinkModel.getSeries();


                if (domainName != null && !TextUtils.isEmpty(domainName)) {
                    tvDomain.setText(domainName);
                }
                if (label != null && !TextUtils.isEmpty(label)) {
                    tvTag.setText(label);
                }


                //添加子Item
                for (int j = 0; j < seriesList.size(); j++) {

                    final SeriesModel seriesModel = seriesList.get(j);

                    String videoName = seriesModel.getVideoName();
                    String seriesName = seriesModel.getSeriesName();
                    String auxiliaryInfo = seriesModel.getAuxiliaryInfo();
                    int likeCount = seriesModel.getLikeCount();


                    // The stored key for a child uses the series URL in place of a link URL.
                    boolean readLike = SPUtils.readBoolean(getActivity(), seriesModel.getSeriesUrl() + seriesModel.getLinkType() + "like");

                    View subItemView = LayoutInflater.from(getActivity()).inflate(R.layout.series_all_grab_sub_item, null, false);
                    grabItemContainerLayout.addView(subItemView);

                    final TextView titlTextView = (TextView) subItemView.findViewById(R.id.titleTextView);
                    final TextView subTextView = (TextView) subItemView.findViewById(R.id.subTextView);
                    final ImageView likeImage = (ImageView) subItemView.findViewById(R.id.image_like);
                    final TextView likeCountView = (TextView) subItemView.findViewById(R.id.tv_number);

                    //点击子的Item
                    final int finalI = i;
                    final int finalJ = j;
                    subItemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            SeriesModel seriesModel1 = seriesList.get(finalJ);

                            //数据源
                            sourceType = "grabLinks";
                            //绑定数据源
                            AllFragment.this.likeImageView = likeImage;
                            AllFragment.this.likeCountView = likeCountView;
                            //设置点击的跳转数据
                            linkUrl = seriesModel1.getSeriesUrl();
                            linkType = seriesModel1.getLinkType();
                            showTipDialog(null, null, seriesModel1);
                        }
                    });

                    //设置子View的数据
                    if (videoName != null && !TextUtils.isEmpty(videoName)) {
                        titlTextView.setText(videoName);
                    }
                    if (seriesName != null && !TextUtils.isEmpty(seriesName)) {
                        // The subtitle joins series name and auxiliary info with a space, and it
                        // is set only when the series name is non-empty.
                        subTextView.setText(seriesName + " " + auxiliaryInfo);
                    }

                    //点赞的操作
                    if (!readLike) {


                        likeImage.setImageResource(R.mipmap.ic_great_press);
                        int zancount = getActivity().getResources().getColor(R.color.theme_common_text_color);
                        likeCountView.setTextColor(zancount);

                    } else {

                        likeImage.setImageResource(R.mipmap.ic_great);
                        likeCountView.setTextColor( getActivity().getResources().getColor(R.color.series_like_text_color));

                    }
                    //点赞了的数值
                    likeCountView.setText(seriesModel.getLikeCount() + "");




                    //添加一条线
                    if (seriesList.size() != 1 && j != seriesList.size() - 1) {

                        // A divider follows every child except the last. With three children, rows
                        // tagged "line0" and "line1" follow the first two; a single child gets
                        // none.
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.series_line, null, false);
                        view.setTag("line" + j);
                        grabItemContainerLayout.addView(view);
                    }

                    //点赞
                    final int finalSize = j;
                    // finalSize holds the child index j and is passed as the sub-index next to the
                    // group index finalI.
                    likeImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean readLike = SPUtils.readBoolean(getActivity(), seriesModel.getSeriesUrl() + seriesModel.getLinkType() + "like");

                            //绑定数据源
                            AllFragment.this.likeImageView = likeImage;
                            AllFragment.this.likeCountView = likeCountView;


                            if (readLike) {//已经点赞过


                                // The JSON uses videoId as itemId and the series name as the item
                                // title; the call carries both indices and "grabLinks".
                                String json = getjson(videoId, seriesModel.getLinkType(), seriesModel.getSeriesName(), seriesModel.getId());
                                SeriesAllPresenter.getInstance().markSign(getActivity(), json
                                        , seriesModel.getSeriesUrl(), seriesModel.getLinkType(), seriesModel.getLikeCount(), finalI, finalSize, "grabLinks");


                            } else {//没有点赞

                                SeriesAllPresenter.getInstance().cancle(getActivity(), seriesModel.getId(), seriesModel.getLinkType(), seriesModel.getSeriesUrl(), seriesModel.getLikeCount(), finalI, finalSize, "grabLinks");


                            }


                        }
                    });


                }

                // Written once, after all children of the group are added.
                tvResult.setText(serningCount + "条" + "结果");


            }

        }


    }



    /**
     * Callback for user and collection rows; id is the row position in the list that type names.
     * res true lowers the count by one and stores it only if the result is not negative; res false
     * raises it by one. Example: count 0 with res true gives -1, so the model keeps 0 and the
     * label shows 0. The new count is mirrored into the first tab through updateZanState.
     */
    @Override
    public void MarkSign(boolean res, int likeCount, int id, String type) {

        // type must be non-null because equals is called on it. The two type checks run
        // independently, and a value matching neither changes nothing.
        if (type.equals("userLinks")) {//设置当前

            UserLinkModel userLinkModel = userLinkModelList.get(id);
            boolean readLike = SPUtils.readBoolean(getActivity(), userLinkModel.getUrl() + userLinkModel.getLinkType() + "like");
            if (res) {
                likeCount = likeCount - 1;
                if (likeCount >= 0) {
                    userLinkModel.setLikeCount(likeCount);
                    updateZanState(userLinkModel.getUrl(), String.valueOf(userLinkModel.getLinkType()), likeCount);
                }
            } else {
                likeCount = likeCount + 1;
                userLinkModel.setLikeCount(likeCount);
                updateZanState(userLinkModel.getUrl(), String.valueOf(userLinkModel.getLinkType()), likeCount);
            }

            // The icon is picked from the stored flag as read at the start of this callback. The
            // repaint targets the views of the last clicked row, not a row found by id.
            if (!readLike) {//未点赞

                likeImageView.setImageResource(R.mipmap.ic_great_press);
                likeCountView.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
                likeCountView.setText("" + userLinkModel.getLikeCount());

            } else {
                likeImageView.setImageResource(R.mipmap.ic_great);
                likeCountView.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
                likeCountView.setText("" + userLinkModel.getLikeCount());

            }

        }
        //合集点赞
        if (type.equals("colLinks")) {
            ColLinkModel colLinkModel = colLinkModelList.get(id);
            boolean readLike = SPUtils.readBoolean(getActivity(), colLinkModel.getUrl() + colLinkModel.getLinkType() + "like");
            if (res) {
                likeCount = likeCount - 1;
                if (likeCount >= 0) {
                    colLinkModel.setLikeCount(likeCount);

                    updateZanState(colLinkModel.getUrl(), String.valueOf(colLinkModel.getLinkType()), likeCount);
                }
            } else {
                likeCount = likeCount + 1;
                colLinkModel.setLikeCount(likeCount);


                updateZanState(colLinkModel.getUrl(), String.valueOf(colLinkModel.getLinkType()), likeCount);

            }
            if (!readLike) {//没点赞
                likeImageView.setImageResource(R.mipmap.ic_great_press);
                likeCountView.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
                likeCountView.setText("" + colLinkModel.getLikeCount());

            } else {
                likeImageView.setImageResource(R.mipmap.ic_great);
                likeCountView.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
                likeCountView.setText("" + colLinkModel.getLikeCount());
            }
        }
    }

    /**
     * 结果集点赞回调
     *
     * @param res
     * @param likeCount
     * @param id
     * @param subId     当前bean的下标
     * @param type
     */
    @Override
    public void grabMarkSign(boolean res, int likeCount, int id, int subId, String type) {


        // Same counting as MarkSign, for grabbed children: id is the group index and subId the
        // child index, so grabLinkModelList.get(id).getSeries().get(subId) must exist. Example:
        // count 3 with res false becomes 4 in the model, the row and the first tab.
        if (type.equals("grabLinks")) {

            SeriesModel seriesModel = grabLinkModelList.get(id).getSeries().get(subId);
            boolean readLike = SPUtils.readBoolean(getActivity(), seriesModel.getSeriesUrl() + seriesModel.getLinkType() + "like");

            if (res) {
                likeCount = likeCount - 1;
                if (likeCount >= 0) {
                    seriesModel.setLikeCount(likeCount);
                    updateZanState(seriesModel.getSeriesUrl(), String.valueOf(seriesModel.getLinkType()), likeCount);
                }
            } else {
                likeCount = likeCount + 1;
                seriesModel.setLikeCount(likeCount);


                updateZanState(seriesModel.getSeriesUrl(), String.valueOf(seriesModel.getLinkType()), likeCount);
            }


            if (!readLike) {
                likeImageView.setImageResource(R.mipmap.ic_great_press);
                likeCountView.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
                likeCountView.setText("" + seriesModel.getLikeCount());
            } else {
                likeImageView.setImageResource(R.mipmap.ic_great);
                likeCountView.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
                likeCountView.setText("" + seriesModel.getLikeCount());

            }
        }
    }

    /**
     * Request code for every player launch from gotoPlayer; onActivityResult ignores results
     * carrying any other code.
     */
    public static final int REQUEST_CODE = 10;


    /**
     * Both accepted result codes do the same work. The last clicked row is repainted from the
     * stored flag, the total is written into every matching model of the current source, and it is
     * mirrored into the first tab. A result without a "Total" extra changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Read once, before the result code is checked, for the linkUrl and linkType of the row
        // opened last.
        boolean read = SPUtils.readBoolean(getActivity(), linkUrl + linkType + "like");

        if (requestCode == REQUEST_CODE && resultCode == RESULT_ADD) {//点赞来自子界面的返回结果

            if (data != null && data.hasExtra("Total")) {
                // hasExtra was checked above, so the 0 here is only getIntExtra's required
                // default.
                int like = data.getIntExtra("Total", 0);


                //设置来自哪个页面的那个源
                if (sourceType.equals("userLinks") || sourceType.equals("colLinks") || sourceType.equals("grabLinks")) {

                    if (!read) {
                        likeImageView.setImageResource(R.mipmap.ic_great_press);
                        likeCountView.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
                        likeCountView.setText("" + like);

                    } else {
                        likeImageView.setImageResource(R.mipmap.ic_great);
                        likeCountView.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
                        likeCountView.setText("" + like);

                    }
                }
                //更新点赞数
                setModelLikeCount(like);
                updateZanState(linkUrl, String.valueOf(linkType), like);

            }


        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_DELETE) {
            //来自子界面的返回结果 取消赞
            if (data != null && data.hasExtra("Total")) {
                int like = data.getIntExtra("Total", 0);

                if (sourceType.equals("userLinks") || sourceType.equals("colLinks") || sourceType.equals("grabLinks")) {
                    //设置来自哪个页面的那个源

                    if (!read) {
                        likeImageView.setImageResource(R.mipmap.ic_great_press);
                        likeCountView.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
                        likeCountView.setText("" + like);

                    } else {
                        likeImageView.setImageResource(R.mipmap.ic_great);
                        likeCountView.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
                        likeCountView.setText("" + like);

                    }
                }

                setModelLikeCount(like);
                updateZanState(linkUrl, String.valueOf(linkType), like);
            }
        }


    }


    /**
     * Writes the total into every model of the current source whose URL and link type match
     * linkUrl and linkType, not only the first. For grabbed links every group is searched.
     * TextUtils.equals treats two nulls as equal, and a null or unknown sourceType changes
     * nothing.
     */
    private void setModelLikeCount(int like) {
        if ("userLinks".equals(sourceType) && userLinkModelList != null) {
            for (UserLinkModel m : userLinkModelList) {
                if (TextUtils.equals(linkUrl, m.getUrl()) && m.getLinkType() == linkType) {
                    m.setLikeCount(like);
                }
            }
        } else if ("colLinks".equals(sourceType) && colLinkModelList != null) {
            for (ColLinkModel m : colLinkModelList) {
                if (TextUtils.equals(linkUrl, m.getUrl()) && m.getLinkType() == linkType) {
                    m.setLikeCount(like);
                }
            }
        } else if ("grabLinks".equals(sourceType) && grabLinkModelList != null) {
            for (GrabLinkModel g : grabLinkModelList) {
                for (SeriesModel m : g.getSeries()) {
                    if (TextUtils.equals(linkUrl, m.getSeriesUrl()) && m.getLinkType() == linkType) {
                        m.setLikeCount(like);
                    }
                }
            }
        }
    }

    /**
     * 点赞时的json数据
     *
     * @return
     */
    public String getjson(String itemId, int myType, String title, String id) {

        // Request body for a like: deviceId is the device IMEI and platform is always 0. If
        // building throws, the stack trace is printed and null is returned.
        String json = null;
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", DeviceUtils.getIMEI(getActivity()));
            jsonObject.put("itemId", itemId);
            jsonObject.put("itemTitle", title);
            jsonObject.put("linkType", myType);
            jsonObject.put("platform", 0);
            jsonObject.put("resourceId", id);
            json = jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json;
    }


    /**
     * 刷新更新变更
     */
    public void updateZanState(String url, String type, int count) {

        // The host's first fragment is cast to RecommentFragment, so that tab must be at index 0.
        // The type argument is the link type as a string, matching the string comparison in
        // searchSeriesItem.
        RecommentFragment recomment = (RecommentFragment) ((NewVideoSeriesSubActivity) getActivity()).getFragmentList().get(0);

        View view = recomment.getView();

        ArrayList<SeriesChildBean> mlist = recomment.getMlist();

        int id = searchSeriesItem(mlist, url, type);


        // Only the first entry with equal URL and type is changed, and only its adapter position
        // is refreshed. With no match (id -1) that list is left alone.
        if (id >= 0) {
            boolean read = SPUtils.readBoolean(getActivity(), url + type + "like");

            SeriesChildBean seriesChildBean = mlist.get(id);
            seriesChildBean.setLikeCount(count);
            recomment.getAdapter().notifyItemChanged(id);


        }
    }


    /**
     * 根据url 和type 匹配列表的位置
     *
     * @param list
     * @param url
     * @param type
     * @return
     */
    public int searchSeriesItem(ArrayList<SeriesChildBean> list, String url, String type) {

        // Linear scan that returns the first index whose URL and string link type both match, or
        // -1. Example: type "2" matches a child whose link type is 2. Each child's URL is
        // dereferenced, so every child must carry one.
        int id = -1;

        for (int i = 0; i < list.size(); i++) {
            SeriesChildBean seriesChildBean = list.get(i);
            String childUrl = seriesChildBean.getUrl();
            String linkType = String.valueOf(seriesChildBean.getLinkType());
            if (childUrl.equals(url) && linkType.equals(type)) {
                id = i;
                break;
            }
        }

        return id;
    }

    /**
     * Read from the host in initView. It is sent to the player and used as itemId in the like
     * requests for collection and grabbed links.
     */
    private String videoId;//影片的Id 一个影片一个VideoId

    /**
     * Exactly one argument is non-null in every call made in this class. Its domain name must be
     * non-null, since its length is read. Pressing next opens the player at once, stops the timer
     * and closes the dialog.
     */
    public void showTipDialog(final UserLinkModel userLinkModel, final ColLinkModel colLinkModel, final SeriesModel seriesModel) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
        builder.setView(view);

        TextView tvDomain = view.findViewById(R.id.tv_domain_name);
        TextView tvSeriesNamel = view.findViewById(R.id.tv_series_name);
        TextView tvUrl = view.findViewById(R.id.tv_video_url);
        final TextView tvTime = view.findViewById(R.id.tv_time);
        Button next = view.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                gotoPlayer(userLinkModel, colLinkModel, seriesModel);
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });

        if (userLinkModel != null) {
            String domain = userLinkModel.getDomainName();
            int length = domain.length();

            Spannable seriesTitle = new SpannableString("正在用浏览器为你打开" + domain + "网站");
            // The fixed prefix is ten characters long, so the red span from 10 to 10 + length
            // covers exactly the domain. A domain of 8 characters is colored from 10 to 18.
            seriesTitle.setSpan(new ForegroundColorSpan(Color.RED), 10, 10 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDomain.setText(seriesTitle);
            tvSeriesNamel.setText(userLinkModel.getLinkName() + userLinkModel.getSeriesName());
            tvUrl.setText(userLinkModel.getUrl());
        } else if (colLinkModel != null) {
            String domain = colLinkModel.getDomainName();
            int length = domain.length();
            Spannable seriesTitle = new SpannableString("正在用浏览器为你打开" + domain + "网站");
            seriesTitle.setSpan(new ForegroundColorSpan(Color.RED), 10, 10 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDomain.setText(seriesTitle);

            tvSeriesNamel.setText(colLinkModel.getLinkName() + colLinkModel.getSeriesName());
            tvUrl.setText(colLinkModel.getUrl());
        } else if (seriesModel != null) {
            String domain = seriesModel.getDomainName();
            int length = domain.length();
            Spannable seriesTitle = new SpannableString("正在用浏览器为你打开" + domain + "网站");
            seriesTitle.setSpan(new ForegroundColorSpan(Color.RED), 10, 10 + length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvDomain.setText(seriesTitle);
            // For grabbed links the second line joins the video name and the video series name,
            // and the URL shown is the series URL.
            tvSeriesNamel.setText(seriesModel.getVideoName() + seriesModel.getVideoSeriesName());
            tvUrl.setText(seriesModel.getSeriesUrl());

        }


        // Five-second timer with one-second ticks. Each tick shows the whole seconds left, so 3999
        // ms shows 3. A tick that finds the dialog closed cancels the timer, and at the end the
        // player opens only if the dialog is still showing.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (tipDialog.isShowing()) {
                    int second = (int) (millisUntilFinished / 1000);
                    tvTime.setText(String.valueOf(second));
                } else {
                    countDownTimer.cancel();
                }

            }

            @Override
            public void onFinish() {

                if (tipDialog.isShowing()) {

                    gotoPlayer(userLinkModel, colLinkModel, seriesModel);
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();

        // The timer's callbacks read tipDialog, which from here on holds this new dialog.
        tipDialog = builder.create();
        tipDialog.show();

    }

    /**
     * One timer per dialog, replaced by each showTipDialog. It is cancelled by the next button, by
     * a tick that finds the dialog closed, and in onDetach.
     */
    private CountDownTimer countDownTimer;

    @Override
    public void onDetach() {
        super.onDetach();
        // A countdown left running when the screen goes away would open the player from a
        // detached fragment, so it is cancelled here and its dialog closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tipDialog.dismiss();
        }
    }

    /**
     * Notifies the listener. Then, for each non-null argument, starts VideoPlayActivity for a
     * result with REQUEST_CODE and reports its URL with videoSeriesId to markrecently. Each
     * argument is checked on its own, so two non-null arguments would start two screens.
     */
    public void gotoPlayer(UserLinkModel userLinkModel, ColLinkModel colLinkModel, SeriesModel seriesModel) {

        if (itemClickListener != null) {
            itemClickListener.allItemClick();
        }


        if (userLinkModel != null) {

            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoPlayActivity.class);
            intent.putExtra("URL", userLinkModel.getUrl());
            intent.putExtra("videoId", videoId);
            intent.putExtra("videoName", userLinkModel.getItemTitle());
            intent.putExtra("videoSeriesName", userLinkModel.getSeriesName());
            // The link type is sent as a string under urlType. Type is the constant 2 for all
            // three sources.
            intent.putExtra("urlType", String.valueOf(userLinkModel.getLinkType()));
            intent.putExtra("resourceId", userLinkModel.getId()); //资源id
            intent.putExtra("Type", 2);
            intent.putExtra("Title", userLinkModel.getLinkName() + userLinkModel.getSeriesName());
            intent.putExtra("seriesNum", userLinkModel.getSeriesName());
            intent.putExtra("DomainName", userLinkModel.getDomainName());
            startActivityForResult(intent, REQUEST_CODE);
            SeriesAllPresenter.getInstance().markrecently(getActivity(), userLinkModel.getUrl(), videoSeriesId);

        }
        if (colLinkModel != null) {

            Intent intent = new Intent();

            intent.setClass(getActivity(), VideoPlayActivity.class);
            intent.putExtra("URL", colLinkModel.getUrl());
            intent.putExtra("videoId", videoId);
            intent.putExtra("videoName", colLinkModel.getItemTitle());
            intent.putExtra("videoSeriesName", colLinkModel.getSeriesName());
            intent.putExtra("urlType", String.valueOf(colLinkModel.getLinkType()));
            intent.putExtra("resourceId", colLinkModel.getId()); //资源id
            intent.putExtra("Type", 2);
            intent.putExtra("Title", colLinkModel.getLinkName() + colLinkModel.getSeriesName());
            intent.putExtra("seriesNum", colLinkModel.getSeriesName());
            intent.putExtra("DomainName", colLinkModel.getDomainName());
            startActivityForResult(intent, REQUEST_CODE);
            SeriesAllPresenter.getInstance().markrecently(getActivity(), colLinkModel.getUrl(), videoSeriesId);

        }

        //跳转到播放网页播放
        if (seriesModel != null) {

            Intent intent = new Intent();
            intent.setClass(getActivity(), VideoPlayActivity.class);
            intent.putExtra("URL", seriesModel.getSeriesUrl());
            intent.putExtra("videoId", videoId);
            intent.putExtra("videoName", seriesModel.getVideoName());
            intent.putExtra("videoSeriesName", seriesModel.getSeriesName());
            intent.putExtra("urlType", String.valueOf(seriesModel.getLinkType()));
            intent.putExtra("resourceId", seriesModel.getId()); //资源id
            intent.putExtra("Type", 2);
            // The title joins the video name and the series name, while the dialog showed the
            // video series name, so the two texts can differ.
            intent.putExtra("Title", seriesModel.getVideoName() + seriesModel.getSeriesName());
            intent.putExtra("seriesNum", seriesModel.getSeriesName());
            intent.putExtra("DomainName", seriesModel.getDomainName());
            startActivityForResult(intent, REQUEST_CODE);
            SeriesAllPresenter.getInstance().markrecently(getActivity(), seriesModel.getSeriesUrl(), videoSeriesId);

        }
    }

    /**
     * Set to the position of the last user-added row opened.
     */
    public int dex = 0;


    public ArrayList<UserLinkModel> getUserLinkModelList() {
        return userLinkModelList;
    }

    /**
     * Replaces the stored list without rebuilding rows. MarkSign and setModelLikeCount then work
     * on the new list, so positions captured in existing rows must still match it.
     */
    public void setUserLinkModelList(ArrayList<UserLinkModel> userLinkModelList) {
        this.userLinkModelList = userLinkModelList;
    }

    public ArrayList<ColLinkModel> getColLinkModelList() {
        return colLinkModelList;
    }

    public void setColLinkModelList(ArrayList<ColLinkModel> colLinkModelList) {
        this.colLinkModelList = colLinkModelList;
    }

    public ArrayList<GrabLinkModel> getGrabLinkModelList() {
        return grabLinkModelList;
    }

    public void setGrabLinkModelList(ArrayList<GrabLinkModel> grabLinkModelList) {
        this.grabLinkModelList = grabLinkModelList;
    }

    /**
     * Callback fired by gotoPlayer just before the player screen is started.
     */
    public interface allItemClickListener {
        void allItemClick();
    }

    public void setAllItemClickListener(allItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
