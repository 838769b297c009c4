/*
 * Shows one community video note: the presenter loads its detail and its paged comments, a
 * GSYVideoPlayer inside a collapsing app bar plays the video, and a bottom bar handles comments,
 * replies, likes and image notes. Detail loading comes first, because returnNoteDetail feeds the
 * player, builds the comment list and starts comment paging, and scrolling to the bottom of the
 * NestedScrollView asks for the next page. Keyboard show and hide are detected from layout changes
 * of the bottom bar, which switch the bar between input and like mode and save or restore drafts
 * in draftTexts and drafts. Like, share count, comment, reply, delete and report requests go
 * through NetClient, whose callbacks return to the UI thread with runOnUiThread. EventBus events
 * for a released note, login and refresh reset paging to page 1 and reload.
 */
package com.velvenia.neets.activity.community;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.qqtheme.framework.util.ScreenUtils;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.jdsjlzx.recyclerview.AppBarStateChangeListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.community.contract.VideoNoteContract;
import com.velvenia.neets.activity.community.model.VideoNoteModel;
import com.velvenia.neets.activity.community.presenter.VideoNotePresenter;
import com.velvenia.neets.adapter.CommentsAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.CommentBean;
import com.velvenia.neets.model.communitybean.DeteleNote;
import com.velvenia.neets.model.communitybean.ImgUrlBean;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.communitybean.MyDeteleNote;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.model.communitybean.Refresh;
import com.velvenia.neets.model.communitybean.Release;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.ImageUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.TimeUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.CopyText.SelectableTextHelper;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.MyRelativeLayout;
import com.velvenia.neets.views.PopWindow.SharePopWindow;
import com.velvenia.neets.views.gsyplayer.LandLayoutVideo;
import com.velvenia.newjdd.wxapi.WXEntryActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.model.VideoOptionModel;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频动态
 */
public class VideoNoteActivity extends BaseMvpActivity<VideoNotePresenter, VideoNoteModel> implements View.OnLayoutChangeListener, VideoNoteContract.View {
    /**
     * Request code for a screen that sends content for this note; onActivityResult reloads the
     * detail from page 1 only when that screen returns RESULT_COMMENT_FLG.
     */
    public static final int COMMENT_FLG = 500; //评论
    public static final int RESULT_COMMENT_FLG = 501;
    @BindView(R.id.app_bar)
    AppBarLayout appBar;
    @BindView(R.id.detail_player)
    LandLayoutVideo detailPlayer;
    @BindView(R.id.userImageView)
    CircleImageView userImageView;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_share)
    TextView tvShare;
    @BindView(R.id.tv_like)
    TextView tvLike;
    @BindView(R.id.tv_issue)
    TextView tvIssue;
    @BindView(R.id.my_cardview)
    LinearLayout myCardview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_center)
    TextView titleCenter;
    @BindView(R.id.ed_pl)
    EditText editText;
    @BindView(R.id.img_like)
    ImageView imgLike;
    @BindView(R.id.root_layout)
    CoordinatorLayout rootLayout;
    @BindView(R.id.img_camera)
    ImageView imgCamera;
    @BindView(R.id.img_album)
    ImageView imgAlbum;
    @BindView(R.id.tv_topic)
    TextView tvTopic;
    @BindView(R.id.tv_laud)
    TextView tvLaud;
    @BindView(R.id.my_laud)
    ImageView myLaud;
    @BindView(R.id.rela_layout)
    RelativeLayout relaLayout;
    @BindView(R.id.vide_name)
    TextView videName;
    @BindView(R.id.hot_tv)
    TextView hotTv;
    @BindView(R.id.relative_user_info)
    RelativeLayout relativeUserInfo;
    @BindView(R.id.eEmpty)
    RelativeLayout eEmpty;
    @BindView(R.id.bottom_layout)
    MyRelativeLayout bottomLayout;
    @BindView(R.id.video_img)
    RoundedImageView videoImg;
    @BindView(R.id.tv_empty_info)
    TextView tvEmptyInfo;
    @BindView(R.id.footer)
    TextView footer;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.loding)
    ProgressBar loding;
    /**
     * Last app bar state seen by appBarListener, kept so the intermediate state can tell whether
     * the bar is leaving the collapsed state.
     */
    private AppBarStateChangeListener.State appBarState;
    /**
     * Layout params of the collapsing toolbar, captured in initView; updateToolbarScrollFlags
     * changes their scroll flags and sets them back on the layout, so it must not run before
     * initView.
     */
    private AppBarLayout.LayoutParams toolbarParams;
    @BindView(R.id.toolbar_layout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_title)
    TextView title;

    /**
     * Note id read from the launching intent; it goes into every detail, comment, like, share,
     * delete and report request.
     */
    private String noteId;
    /**
     * Position of this note in the caller's list, sent back with the Like and delete events and
     * the delete result so the caller can update that row.
     */
    private int notePosition;
    private String logTag = "VideoNoteActivity---";
    /**
     * Base of the share link; share() appends noteId to it.
     */
    private String postDetailUrl = "https://videoshare.example/postDetail/";
    /**
     * Set once the player reports onPrepared; onConfigurationChanged only passes rotation to the
     * player after this.
     */
    private boolean playerPrepared;
    /**
     * True between onPause and onResume, so a rotation while the screen is paused is not sent to
     * the player.
     */
    private boolean paused;
    private OrientationUtils orientationUtils;
    /**
     * Cover image view given to the player builder in setupPlayer and filled with the video cover
     * in returnNoteDetail.
     */
    private ImageView thumbImage;
    /**
     * Logged-in user, read again from SPUtils before most actions because the login state can
     * change while this screen is open.
     */
    private UserBean currentUser;
    /**
     * Note detail from the last returnNoteDetail; it stays null until the first response, and like
     * and share read it.
     */
    private NoteDetailsBean noteDetail;
    private CommentsAdapter commentsAdapter;
    //评论请求参数
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * All comments loaded so far across pages; page 1 clears it and the whole list is handed to
     * the adapter after each response.
     */
    private List<NoteDetailsBean.CommentsBean> comments = new ArrayList<>();
    private String noteUserId;
    /**
     * Whether the server reported more comment pages; the scroll listener only loads the next page
     * while this is true, and the shown code only ever sets it to false.
     */
    private boolean hasMore = true;
    /**
     * Id of the comment being replied to, used as the key for the saved reply draft in drafts.
     */
    private String replyCommentId = "";
    /** 点赞类型 */
    private NetClient.Mode likeMode;
    /**
     * Report popup, kept so feedback() can dismiss it after a successful report.
     */
    private BottonChoicePopwindw feedbackPopup;
    /** 举报原因*/
    private String reason;
    /** 举报理由编码 */
    private int reasonFlag;

    /** 回复前缀,形如 回复xxx: */
    private String replyPrefix = "";
    /** 暂存用户输入内容,用于切换软键盘*/
    private String[] draftTexts = {"", ""};
    /** 以评论 id 作为 key value 为草稿的 map */
    private HashMap<String, String> drafts = new HashMap<>();
    //评论全部请求码
    private int commentAllRequestCode = 120;
    //删除结果码
    private int deleteResultCode = 103;
    //软键盘的临界值
    private int keyboardThreshold = 200;
    /** 用于判断输入框输入内容类型的参数 */
    private boolean isReply = false;
    /** 打开相机标志位 1 */
    private boolean isOpenCarme = false;
    /** 打开相机标志位 2 */
    private boolean isAblume = false;
    /**
     * Cover URL built at 30x30 for the share popup; share() falls back to the user's avatar when
     * it is empty.
     */
    private String shareCoverUrl;
    /**
     * Full size cover URL, loaded into the inline thumbnail and again into the fullscreen player's
     * thumbnail.
     */
    private String videoCoverUrl;
    private int screenHeight;
    private GSYVideoOptionBuilder playerOptions;
    /**
     * Small bitmap for the share popup, filled asynchronously by Glide in returnNoteDetail, so it
     * can still be null if sharing starts before the load ends.
     */
    private Bitmap shareBitmap;//分享图片
    private SharePopWindow sharePopup;//分享弹出窗
    private AudioManager audioManager;
    private String videoItemId;
    private String videoItemName;
    private int topicId;

    /**
     * Keeps the toolbar titles in step with the app bar: expanded hides the center title and
     * resumes a paused video, collapsed shows the center title, and the intermediate state hides
     * both titles when the bar has just left the collapsed state.
     */
    AppBarStateChangeListener appBarListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state) {
            if (state == State.EXPANDED) {//展开
                appBarState = state;
                titleLeft.setText("");
                titleCenter.setVisibility(View.GONE);
                // Expanding the bar again restarts a video that is paused, since the player is
                // back on screen.
                if (detailPlayer != null && detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PAUSE) {
                    detailPlayer.clickStartIcon();
                }
            } else if (state == State.COLLAPSED) {//折叠
                titleLeft.setText("");
                titleCenter.setVisibility(View.VISIBLE);
                appBarState = state;
            } else {//中间状态
                // Only a move out of the collapsed state hides the titles; movement starting from
                // the expanded state leaves them as they are.
                if (appBarState == State.COLLAPSED) {
                    titleLeft.setVisibility(View.GONE);
                    titleCenter.setVisibility(View.GONE);
                }
                appBarState = state;
            }
            // Each state change re-evaluates whether the app bar may still collapse, based on
            // whether the video is playing.
            updateToolbarScrollFlags();
        }
    };
    /**
     * On every scroll: updates the scroll flags, loads the next comment page at the bottom, hides
     * the keyboard after saving the current text, clears the reply target and closes any text
     * selection popup in the comment list.
     */
    NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                updateToolbarScrollFlags();
                if (hasMore) {
                    // Bottom test: scrollY equals content height minus viewport height, e.g.
                    // content 3000 and viewport 1800 load the next page at scrollY 1200; an exact
                    // match is required.
                    if (scrollY == ((v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()))) {
                        // pageNum is incremented before the request, so returnNoteComments sees
                        // the new page and appends instead of clearing.
                        pageNum++;
                        loadComments(pageNum, pageSize);
                    }
                }
                //隐藏软键盘
                InputMethodManager method = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (method != null) {
                    isReply = false;
                    String draftText = editText.getText().toString();
                    // The image note panel with both image buttons visible marks plain comment
                    // mode, so the text goes into draftTexts[0]; otherwise it is reply text for
                    // draftTexts[1].
                    if (relaLayout.getVisibility() == View.VISIBLE && imgAlbum.getVisibility() == View.VISIBLE && imgCamera.getVisibility() == View.VISIBLE) {
                        //暂存图片动态框编辑中的内容
                        if (!TextUtils.isEmpty(draftText)) {
                            draftTexts[0] = draftText;
                        }
                    } else {
                        if (!TextUtils.isEmpty(draftText)) {
                            draftTexts[1] = draftText;
                        }
                    }
                    method.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                // Dropping the reply targets means a reply sent after scrolling reloads the list
                // in reply() instead of inserting the new item locally.
                replyComment = null;
                replySubComment = null;
                if (commentsAdapter != null) {
                    // The adapter's text selection helper is destroyed so its selection popup does
                    // not stay on screen while the list moves.
                    SelectableTextHelper helper = commentsAdapter.getmSelectableTextHelper();
                    if (helper != null) {
                        helper.destroy();
                    }
                }
        }
    };
    /**
     * Player control visibility callbacks: the toolbar is shown or hidden together with the
     * player's controls, and the scroll flags are updated whenever play state may have changed.
     */
    LandLayoutVideo.ChangeUiListener changeUiListener = new LandLayoutVideo.ChangeUiListener() {
        /**
         * 播放显示AppBar
         */
        @Override
        public void playingShow() {
            showToolbar();
            updateToolbarScrollFlags();
        }

        /**
         * 播放隐藏AppBar
         */
        @Override
        public void playingClear() {
            hideToolbar();
            updateToolbarScrollFlags();
        }

        /**
         * 播放中缓冲时显示Toolbar
         */
        @Override
        public void playingBufferingClear() {
            showToolbar();
        }

        /**
         * 暂停显示AppBar
         */
        @Override
        public void pauseShow() {
            showToolbar();
            updateToolbarScrollFlags();
        }

        /**
         * 暂停隐藏时只更新滚动标志
         */
        @Override
        public void pauseClear() {
            updateToolbarScrollFlags();
        }
        @Override
        public void completeShow() {
            updateToolbarScrollFlags();
            showToolbar();
        }
        @Override
        public void hideAll() {
            // Controls that auto-hide only take the toolbar with them while the video is playing,
            // so a paused or finished video keeps its toolbar.
            if (detailPlayer != null && detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
                hideToolbar();
            }
        }
    };
    //微信sdk分享回调
    WXEntryActivity.ShareListener wxShareListener = new WXEntryActivity.ShareListener() {
        @Override
        public void ShareListener(String msg) {
            Toast.makeText(VideoNoteActivity.this, msg, Toast.LENGTH_SHORT).show();
            increaseShareCount();
        }
    };
    /**
     * Comment id put into the reply URL; reply() also derives the id of the locally inserted
     * sub-comment from it.
     */
    private String replyTargetId;
    /**
     * Sub-comment being answered; together with replyComment it lets reply() insert the new reply
     * locally instead of reloading.
     */
    private NoteDetailsBean.CommentsBean.SubCommentsInfo replySubComment;
    /**
     * Top-level comment that holds the answered sub-comment, taken from comments at the adapter's
     * position.
     */
    private NoteDetailsBean.CommentsBean replyComment;
    private int replyPosition;
    private String noteUserName;
    private LRecyclerViewAdapter lRecyclerViewAdapter;
    private DividerItemDecoration decoration;
    /**
     * Reply body without replyPrefix, filled by reply() and used as the content of the locally
     * inserted sub-comment.
     */
    private String replyContent="";
    //拍照
    private String cameraDirPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/camera/";
    /**
     * Path of the camera capture set by openCamera; onActivityResult replaces it with the path of
     * the compressed copy.
     */
    private String imagePath;
    //分享回调
    IUiListener listener = new IUiListener() {
        @Override
        public void onError(UiError e) {
            //不需要回调
        }
        @Override
        public void onComplete(Object response) {
            //不需要回调
        }
        @Override
        public void onCancel() {
            //不需要回调
        }
    };
    private String noteUserAvatar;
    /**
     * Total comment count from the last comment response.
     */
    private int commentTotal;


    @Override
    public void initPresenter() {
        // Binds this view and the model to the presenter so loadNoteDetail and loadComments can
        // call back into returnNoteDetail, returnNoteComments and returnFail.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initComponent() {
        // Guarded so a second call cannot register twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //点击编辑框弹出输入框
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isReply = false;
                editText.setCursorVisible(true);
                currentUser = SPUtils.getUserBean(VideoNoteActivity.this);
                if (currentUser != null) {
                    if (currentUser.isLogin()) {
                        if (editText.getHint().toString().equals("[未发送]") && ImgUrlBean.newInstance() != null
                                && ImgUrlBean.newInstance().getListurl() != null && ImgUrlBean.newInstance().getListurl().size() > 1) {
                            //先隐藏软键盘
                            InputMethodManager method = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
                            method.hideSoftInputFromWindow(VideoNoteActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                            editText.setCursorVisible(false);
                            Intent intent = new Intent(VideoNoteActivity.this, ReleaseNoteActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("imagePath", "");
                            bundle.putString("noteId", noteId);
                            bundle.putString("content", draftTexts[0]);
                            bundle.putBoolean("Album", true);
                            intent.putExtras(bundle);
                            // Request code 201; onActivityResult handles result code 202 from the
                            // release screen and restores the unsent text.
                            startActivityForResult(intent, 201);
                        }
                    } else {
                        IntentJump.goLoginActivity(VideoNoteActivity.this);
                    }
                } else {
                    IntentJump.goLoginActivity(VideoNoteActivity.this);
                }
            }
        });

        //编辑框内容变化监听
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The send button's text color doubles as its enabled flag: grey #BFBFBF when the
            // field is empty or holds only replyPrefix, blue #5EAEFF otherwise, and the tv_release
            // handler only sends when it reads blue.
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    if (!TextUtils.isEmpty(replyPrefix) && replyPrefix.equals(s.toString())) {
                        tvIssue.setTextColor(Color.parseColor("#BFBFBF"));
                    } else {
                        tvIssue.setTextColor(Color.parseColor("#5EAEFF"));
                    }
                } else {
                    tvIssue.setTextColor(Color.parseColor("#BFBFBF"));
                }
            }
        });
        // Long press on the title copies it to the clipboard; returning false lets other
        // long-click handling run as well.
        title.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //将标题写入剪贴板并提示
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(ClipData.newPlainText(null, title.getText().toString()));
                ToastUitl.showShort("标题已复制");
                return false;
            }
        });
        //键盘工具栏对软键盘监听
        bottomLayout.addOnLayoutChangeListener(this);

    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Colors the status bar on API 21 and above, where setStatusBarColor exists and needs
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.gold_color));
        }
        initToolbar(toolbar, "");
        toolbarParams = (AppBarLayout.LayoutParams) toolbarLayout.getLayoutParams();
        // Starting flags let the app bar scroll away until collapsed; updateToolbarScrollFlags
        // later clears them while the video plays.
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        toolbarLayout.setLayoutParams(toolbarParams);
        appBar.addOnOffsetChangedListener(appBarListener);
        scrollView.setOnScrollChangeListener(scrollListener);
        detailPlayer.setChangeUiListener(changeUiListener);
        detailPlayer.getBackButton().setVisibility(View.GONE);
        detailPlayer.getTitleTextView().setVisibility(View.GONE);
        // The player is set up before the detail request because returnNoteDetail sets the URL on
        // playerOptions and loads the cover into thumbImage.
        setupPlayer();
        Intent intent = getIntent();
        noteId = intent.getStringExtra("noteId");
        notePosition = intent.getIntExtra("position", 0);
        loadNoteDetail();
        currentUser = SPUtils.getUserBean(this);
        //sdk分享回调
        WXEntryActivity.setShareListener(wxShareListener);
        screenHeight = ScreenUtils.heightPixels(this);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.video_note_detail, menu);
        return true;
    }

    /**
     * The same menu item becomes delete for the note's author and report for everyone else;
     * returnNoteDetail calls invalidateOptionsMenu once noteUserId is known so this runs again.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        currentUser = SPUtils.getUserBean(this);
        if (currentUser != null && TextUtils.equals(currentUser.getAliasId(), noteUserId)) {
            menu.findItem(R.id.report).setTitle("删除");
        } else {
            menu.findItem(R.id.report).setTitle("举报");
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_share:
                // "2" is passed through as the share type to SharePopWindow.
                share("2");
                return true;
            case R.id.report:
                currentUser = SPUtils.getUserBean(this);
                if (currentUser != null) {
                    if (currentUser.isLogin()) {
                        Log.i(logTag, "onClick: 我的id" + currentUser.getAliasId());
                        Log.i(logTag, "onClick: iiid" + noteUserId);
                        //删除视频动态
                        if (currentUser.getAliasId().equals(noteUserId)) {
                            deleteNote();
                        } else {
                            //举报
                            feedbackPopup = new BottonChoicePopwindw(this);
                            feedbackPopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                            feedbackPopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
                                @Override
                                public void BottonChoiceClick(boolean choice1, boolean choice2, boolean choice3, boolean choice4, boolean choice5, boolean choice6) {
                                    reason = "";
                                    reasonFlag = 0;
                                    if (choice1) {
                                        reason = "引起不适";
                                        reasonFlag = 1;
                                    }
                                    if (choice4) {
                                        reason += ",政治反动";
                                        reasonFlag += 2;
                                    }
                                    if (choice2) {
                                        reason += ",语言恶意攻击";
                                        reasonFlag += 4;
                                    }
                                    if (choice5) {
                                        reason += ",广告传销";
                                        reasonFlag += 8;
                                    }
                                    if (choice3) {
                                        reason += ",淫秽色情";
                                        reasonFlag += 16;
                                    }
                                    if (choice6) {
                                        reason += ",其他";
                                        reasonFlag += 32;
                                    }
                                    feedback();
                                }
                            });
                        }
                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                } else {
                    IntentJump.goLoginActivity(this);
                }
                return true;
            // Only shows a toast; no request is made.
            case R.id.notlike:
                ToastUitl.showShort("谢谢反馈,以后将减少此内容推荐");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * While the video plays the scroll flags are cleared, so scrolling the comments cannot
     * collapse the app bar over the player; in any other state the bar scrolls away until
     * collapsed.
     */
    private void updateToolbarScrollFlags() {
        if (detailPlayer == null) {
            return;
        }
        if (detailPlayer.getCurrentState() == GSYVideoPlayer.CURRENT_STATE_PLAYING) {
            //播放中工具栏不随滚动折叠
            toolbarParams.setScrollFlags(0);
        } else {
            toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        }
        // Setting the params back on the layout is needed for the changed flags to take effect.
        toolbarLayout.setLayoutParams(toolbarParams);
    }

    /**
     * 隐藏Toolbar
     */
    private void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * 显示Toolbar
     */
    private void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the player setup once: a global dns_cache_clear option for GSYVideoManager,
     * orientation handling that stays off until the video is prepared, and a builder that
     * returnNoteDetail completes with the URL before build.
     */
    private void setupPlayer() {
        VideoOptionModel modelCache =
                new VideoOptionModel(1, "dns_cache_clear", 1);
        List<VideoOptionModel> list = new ArrayList<>();
        list.add(modelCache);
        GSYVideoManager.instance().setOptionModelList(list);
        orientationUtils = new OrientationUtils(this, detailPlayer);
        orientationUtils.setEnable(false);
        thumbImage = new ImageView(this);
        //详情缩略图，图片铺满屏幕
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        playerOptions = new GSYVideoOptionBuilder()
                .setThumbImageView(thumbImage)
                .setIsTouchWiget(true)
                .setAutoFullWithSize(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setSeekRatio(1)
                .setCacheWithPlay(false)
                .setVideoTitle("")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        // Rotation to fullscreen is only allowed once the video is prepared.
                        orientationUtils.setEnable(true);
                        playerPrepared = true;
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);
                        if (orientationUtils != null) {
                            // Leaving fullscreen returns the screen to portrait.
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            //配合下方的onConfigurationChanged
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).setGSYVideoProgressListener(new GSYVideoProgressListener() {
                    @Override
                    public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                        Debuger.printfLog(" progress " + progress + " secProgress " + secProgress + " currentPosition " + currentPosition + " duration " + duration);
                    }
                });
        // The fullscreen button rotates the screen, opens the full window player and gives it a
        // new thumbnail view loaded from videoCoverUrl, since the inline thumbImage belongs to the
        // inline player.
        detailPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
                detailPlayer.startWindowFullscreen(VideoNoteActivity.this, true, true);
                ImageView imageView = new ImageView(VideoNoteActivity.this);
                Glide.with(VideoNoteActivity.this).load(videoCoverUrl).into(imageView);
                detailPlayer.getFullWindowPlayer().setThumbImageView(imageView);
            }
        });
        detailPlayer.setLinkScroll(true);
    }

    @Override
    public void onBackPressed() {
        // The screen goes back to portrait first; if the full window player then handles back,
        // this screen stays open.
        if (orientationUtils != null) {
            orientationUtils.backToProtVideo();
        }
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation is only passed to the player once it is prepared and the screen is not paused.
        if (playerPrepared && !paused) {
            //如果旋转了就全屏
            detailPlayer.onConfigurationChanged(this, newConfig, orientationUtils, true, true);
        }
    }

    @Override
    protected void onPause() {
        // Pause and resume act on the full window player when one exists, so a fullscreen video is
        // the one paused.
        getActivePlayer().onVideoPause();
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        getActivePlayer().onVideoResume();
        super.onResume();
        paused = false;
    }

    @Override
    protected void onDestroy() {
        getActivePlayer().release();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        //清空图片列表
        ImgUrlBean.newInstance().setListImgUrl(null);
    }

    /**
     * Volume keys change the music stream with the system volume UI and a sound, and are consumed
     * here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                //两个参数分别代表调整的方向和调整的模式
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the full window player while fullscreen is open, otherwise the inline player.
     */
    private GSYVideoPlayer getActivePlayer() {
        if (detailPlayer.getFullWindowPlayer() != null) {
            return detailPlayer.getFullWindowPlayer();
        }
        return detailPlayer;
    }

    @OnClick({R.id.img_camera, R.id.img_album, R.id.tv_release, R.id.img_like, R.id.img_share,
            R.id.tv_topic, R.id.title_center, R.id.relative_user_info, R.id.my_cardview,
            R.id.title_left, R.id.rela_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_album:
                // Album: opens ReleaseNoteActivity with the current text and clears the field; the
                // result arrives with request code 201.
                Intent intent = new Intent(this, ReleaseNoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", "");
                bundle.putString("noteId", noteId);
                bundle.putString("content", editText.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 201);
                editText.setText("");
                break;
            case R.id.img_camera:
                openCamera();
                break;
            case R.id.title_center:
                // Tapping the collapsed center title expands the app bar back to the player.
                appBar.setExpanded(true);
                break;
            case R.id.relative_user_info:
                // Opens the user's own page when the note's author is the current user, otherwise
                // the author's profile with id, avatar and name.
                currentUser = SPUtils.getUserBean(VideoNoteActivity.this);
                if (currentUser != null) {
                    if (currentUser.getAliasId() != null && noteUserId != null && TextUtils.equals(currentUser.getAliasId(), noteUserId)) {
                        IntentJump.goPersonalActivity(VideoNoteActivity.this);
                    } else {
                        IntentJump.goOthersInfoAcitviy(this, noteUserId, noteUserAvatar, noteUserName);
                    }
                } else {
                    IntentJump.goOthersInfoAcitviy(this, noteUserId, noteUserAvatar, noteUserName);
                }
                break;
            case R.id.tv_release:
                currentUser = SPUtils.getUserBean(this);
                if (currentUser != null) {
                    if (currentUser.isLogin()) {

                        /**
                         * 底部点击发送
                         */
                        if (isReply) {
                            // Reply mode: text starting with replyPrefix goes to reply(), other
                            // text to sendComment(); in every branch the blue send color is
                            // required.
                            if (currentUser.getAliasId() != null) {
                                int textColor = tvIssue.getCurrentTextColor();
                                isReply = false;
                                if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix) && editText.getText().toString().equals(replyPrefix)) {
                                    if (textColor == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                        return;
                                    }
                                    return;
                                }
                                if (!TextUtils.isEmpty(replyPrefix) && editText.getText().toString().startsWith(replyPrefix)) {
                                    //发送是回复
                                    if (textColor == Color.parseColor("#5EAEFF")) {
                                        reply();
                                    }
                                } else {
                                    //发送是评论
                                    if (textColor == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                    }
                                }
                            }
                        } else {
                            if (currentUser.getAliasId() != null) {
                                //未输入评论
                                if (myLaud.getVisibility() == View.VISIBLE && myLaud.getVisibility() == View.VISIBLE) {
                                    //说明没有评论内容
                                    if (noteDetail == null) {
                                        return;
                                    }
                                    // liked 0 means not yet liked: like(false) adds a like with
                                    // POST, like(true) removes it with DELETE.
                                    if (noteDetail.getLiked() == 0) {
                                        like(false);
                                    } else {
                                        like(true);
                                    }
                                    return;
                                }
                                int textColor = tvIssue.getCurrentTextColor();
                                //发送的是回复信息或评论
                                if (!TextUtils.isEmpty(replyPrefix) && editText.getText().toString().startsWith(replyPrefix)) {
                                    //图片动态框可见时是评论
                                    if (relaLayout.getVisibility() == View.VISIBLE) {
                                        if (textColor == Color.parseColor("#5EAEFF")) {
                                            sendComment();
                                        }
                                    } else {
                                        //没有,是回复
                                        if (textColor == Color.parseColor("#5EAEFF")) {
                                            reply();
                                        }
                                    }
                                } else {
                                    //发送是评论
                                    if (textColor == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                    }
                                }
                            }
                        }
                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;
            case R.id.img_like:
                // The like button needs a logged-in user with an alias id and a loaded note;
                // otherwise it opens login or does nothing.
                currentUser = SPUtils.getUserBean(this);
                if (currentUser != null) {
                    if (currentUser.isLogin() && currentUser.getAliasId() != null) {
                        if (noteDetail == null) {
                            return;
                        }
                        if (noteDetail.getLiked() == 0) {
                            like(false);
                        } else {
                            like(true);
                        }
                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                } else {
                    IntentJump.goLoginActivity(this);
                }
                break;
            case R.id.img_share:
                share("2");
                break;
            case R.id.tv_topic:
                // Opens the note's topic using topicId from returnNoteDetail.
                IntentJump.goTopicDetailsActivity(this, topicId);
                break;
            case R.id.my_cardview:
                // Opens the linked video item from returnNoteDetail.
                IntentJump.goVideoDetailActivity(this,videoItemId,videoItemName);
                break;
            default:
                break;
        }
    }


    /**
     * Fills the screen from the note detail: sets up the player, cover and share bitmap, title,
     * author, linked item card, counters and like icons, then builds the comment list once and
     * loads the current comment page.
     */
    @Override
    public void returnNoteDetail(NoteDetailsBean dataBean) {
        noteDetail = dataBean;
        //设置视频
        NoteDetailsBean.NoteVideo noteVideo = dataBean.getNoteVideo();
        if (noteVideo != null && noteVideo.getVideoUrl() != null) {
            String url = noteVideo.getVideoUrl();
            int videoWidth = noteVideo.getWidth();
            int videoHeight = noteVideo.getHeight();
            int videoLength = noteVideo.getLength();
            long videoSize = noteVideo.getSize();
            // The reduced URL is preferred over the original whenever the server gives one.
            if (!TextUtils.isEmpty(noteVideo.getReduceUrl()))
                url = noteVideo.getReduceUrl();
            //显示视频文件总时长
            detailPlayer.setTotlaTime(TimeUtil.formatHms(videoLength));
            //显示视频文件大小
            detailPlayer.setTotalSize(TimeUtil.getDataSize(videoSize));
            //生成视频封面
            videoCoverUrl = TimeUtil.formatUrl(url, videoWidth, videoHeight, videoLength, noteVideo.getSnapshotUrl());
            Glide.with(getApplicationContext()).setDefaultRequestOptions(new RequestOptions().centerCrop()).load(videoCoverUrl).into(thumbImage);
            playerOptions.setUrl(url);
            playerOptions.build(detailPlayer);
            // A second cover at 30x30 feeds the share popup; its bitmap is loaded asynchronously
            // below.
            shareCoverUrl = TimeUtil.formatUrl(url, 30, 30, noteVideo.getLength(), noteVideo.getSnapshotUrl());
            // Glide delivers a Drawable that is cast to BitmapDrawable, scaled and kept in
            // shareBitmap for share().
            Glide.with(this).load(shareCoverUrl).into(new SimpleTarget() {
                @Override
                public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                    setCoverBitmap((Drawable) resource, transition);
                }

                public void setCoverBitmap(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    shareBitmap = TimeUtil.createScaledBitmap(((BitmapDrawable) resource).getBitmap());
                }
            });

        }
        String titles = dataBean.getTitle();
        //标题
        if (StringUtil.isEmpty(titles)) {
            title.setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titles);
        }

        //用户id
        if (dataBean.getUpdateUserId() != null) {
            // noteUserId is only replaced when present; the menu is refreshed so the report item
            // can turn into delete for the author.
            noteUserId = dataBean.getUpdateUserId();
            invalidateOptionsMenu();
        }
        //用户头像
        noteUserAvatar = TextUtils.isEmpty(dataBean.getAvter()) ? "" : dataBean.getAvter();
        Glide.with(this).load(noteUserAvatar).apply(RequestOptions.errorOf(R.mipmap.placeholder_head)).into(userImageView);
        //用户昵称
        noteUserName = TextUtils.isEmpty(dataBean.getUpdateUserName()) ? "" : dataBean.getUpdateUserName();
        tvName.setText(noteUserName);
        //动态发布时间
        tvTime.setText(dataBean.getNoteTime());

        NoteDetailsBean.ItemVideo itemVideo = dataBean.getItemVideo();
        // The linked video card is shown only when the note has an item video with an id.
        if (itemVideo != null && itemVideo.getItemId() != null) {
            videoItemId = itemVideo.getItemId();
            videoItemName = itemVideo.getItemName();
            videName.setText(videoItemName);
            //视频热度
            String hot = itemVideo.getHot();
            //设置视频热度
            if (StringUtil.isEmpty(hot)) {
                hotTv.setVisibility(View.GONE);
            } else {
                hotTv.setVisibility(View.VISIBLE);
                hotTv.setText(hot);
            }
            //视频图片
            Glide.with(this).load(itemVideo.getItemImage()).into(videoImg);
            myCardview.setVisibility(View.VISIBLE);
        } else {
            myCardview.setVisibility(View.GONE);
        }
        //分享
        tvShare.setText(dataBean.getShareCount() + "");
        //点赞
        tvLike.setText(dataBean.getLikeCount() + "");
        tvLaud.setText(dataBean.getLikeCount() + "");
        // liked 0 shows the outline icons, any other value the filled ones, on both the top and
        // the bottom bar.
        if (dataBean.getLiked() == 0) {
            imgLike.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
            myLaud.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
        } else {
            imgLike.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
            myLaud.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
        }
        //话题
        tvTopic.setText("#" + dataBean.getTopicName());
        topicId = dataBean.getTopicId();

        // The adapter is built only once, since this method runs again after login or a completed
        // release.
        if (commentsAdapter == null) {
            initCommentList();
        }
        // Uses the current pageNum; callers set it to 1 before loadNoteDetail so comments restart
        // from the first page.
        loadComments(pageNum, pageSize);
        //详情自动播放
        if (CommonUtil.isWifiConnected(this)) {
            detailPlayer.clickStartIcon();
        }
    }

    /**
     * Creates the comment adapter and wires its callbacks for replies, the full comment view and
     * the hide event, then attaches it to the RecyclerView.
     */
    private void initCommentList() {
        commentsAdapter = new CommentsAdapter(VideoNoteActivity.this, getSupportFragmentManager(), true);
        commentsAdapter.setHideListener(new CommentsAdapter.HideListener() {
            @Override
            public void isHide() {
                // The adapter's hide event sets isAblume, so the next keyboard show does not
                // restore draft text.
                isAblume = true;
            }
        });
        //回复,评论等操作
        commentsAdapter.setShowEditText(new CommentsAdapter.showEditText() {
            @Override
            public void showEditTextView(String repliedid, String id, int position, NoteDetailsBean.CommentsBean.SubCommentsInfo commentInfo) {
                if (comments.size() > 0) {
                    replyPosition = position;
                    replyComment = comments.get(position);
                    replyCommentId = id;
                    replySubComment = commentInfo;
                    replyTargetId = id;
                    //控制编辑框显示
                    String string = "回复" + commentInfo.getReplyName() + ":";
                    replyPrefix = string;
                    isReply = true;
                    editText.requestFocus();
                    InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    //强制打开键盘
                    imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                }
            }

            @Override
            public void showAllComment(String noteId, String commentId) {
                Intent intent = new Intent(VideoNoteActivity.this, CommentAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commentId", commentId);
                bundle.putString("noteId", VideoNoteActivity.this.noteId);
                intent.putExtras(bundle);
                startActivityForResult(intent, commentAllRequestCode);
            }

            @Override
            public void showTextContet(String repiedName, String repiedId, String id) {
                //控制编辑框显示
                replyCommentId = id;
                replyTargetId = id;
                String string = "回复" + repiedName + ":";
                replyPrefix = string;
                isReply = true;
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //强制打开键盘
                imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            }
        });
        // The list sits inside the NestedScrollView, so its own nested scrolling is off and paging
        // is driven by the scroll view's listener.
        recyclerView.setNestedScrollingEnabled(false);
        decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is kept in a field so returnNoteComments can remove it for an empty list and
        // add it back.
        recyclerView.addItemDecoration(decoration);
        VirtualLayoutManager mVLayoutManager = new VirtualLayoutManager(VideoNoteActivity.this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        lRecyclerViewAdapter = new LRecyclerViewAdapter(commentsAdapter);
        recyclerView.setAdapter(commentsAdapter);

    }

    /**
     * Asks the presenter for the detail; the answer arrives in returnNoteDetail or returnFail.
     */
    private void loadNoteDetail() {
        mPresenter.getNoteDetail(noteId);

    }

    /**
     * The parameters are used instead of the fields so updata() can ask for one large page.
     */
    private void loadComments(int pageNum, int pageSize) {
        mPresenter.getNoteComments(noteId, pageNum, pageSize);
    }

    /**
     * Merges a comment page: page 1 clears the list and resets the footer, new items are appended,
     * the whole list goes to the adapter, the divider is shown only for a non-empty list, and the
     * last page hides the loader and stops paging.
     */
    @Override
    public void returnNoteComments(NoteDetailsBean dataBean) {
        List<NoteDetailsBean.CommentsBean> comments = dataBean.getComments();
        commentTotal = dataBean.getTotal();
        if (pageNum == 1) {
            this.comments.clear();
            loding.setVisibility(View.VISIBLE);
            footer.setText("拼命加载中");
        }
        if (comments != null) {
            this.comments.addAll(comments);
        }

        commentsAdapter.addData(this.comments);
        if (this.comments.size() == 0) {
            recyclerView.removeItemDecoration(decoration);
        } else {
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(decoration);
            }
        }
        if (!dataBean.isMore()) {
            hasMore = dataBean.isMore();
            loding.setVisibility(View.GONE);
            footer.setText("到底了,没有更多数据");
        }
    }

    @Override
    public void returnFail(String msg) {
        ToastUitl.showShort(msg);

        // Only this exact server message shows the empty layout for a missing or deleted note;
        // other failures only show the toast.
        if (TextUtils.equals(msg, "贴子不存在或者已经被删除")) {
            eEmpty.setVisibility(View.VISIBLE);
        }
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_video_note;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        //分享回调
        Tencent.onActivityResultData(requestCode,resultCode,data,listener);
        // Camera result: the capture at imagePath is scaled with imageZoom at 210, saved as a new
        // file and passed to ReleaseNoteActivity with the current text; isAblume keeps the next
        // keyboard show from restoring old text.
        if (requestCode == 0) {
            if (StringUtil.isNotEmpty(imagePath)) {
                Log.i(logTag, "onActivityResult: " + imagePath);
                Bitmap bitmap = ImageUtils.imageZoom(NoteActivity.getBitmap(imagePath), 210);
                // The compressed copy gets a millisecond timestamp name, so it does not overwrite
                // the captured file.
                String str = System.currentTimeMillis()+".jpg";
                imagePath =  cameraDirPath+str;
                NoteActivity.saveImage(bitmap, imagePath);
                if (bitmap == null) {
                    isAblume = true;

                } else {
                    Intent intent = new Intent(VideoNoteActivity.this, ReleaseNoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", imagePath);
                    bundle.putString("noteId", noteId);
                    bundle.putString("content", editText.getText().toString());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 201);
                    editText.setText("");
                    isAblume = true;
                }

            }
        } else if (requestCode == 10100) {
            //QQ分享回调
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                    Tencent.handleResultData(data, listener);
            }
        } else if (requestCode == VideoNoteActivity.COMMENT_FLG && resultCode == VideoNoteActivity.RESULT_COMMENT_FLG) {//内容详情发送成功后回调
            // Reloads the detail, which in turn reloads comments from page 1.
            pageNum = 1;
            loadNoteDetail();
        } else if (requestCode == commentAllRequestCode && resultCode == 130) {//查看全部评论
            pageNum = 1;
            loadComments(pageNum, pageSize);
        } else if (requestCode == 201 && resultCode == 202 && data != null) {
            String editextinfo = data.getStringExtra("editextinfo");

            if (editextinfo != null && !TextUtils.isEmpty(editextinfo)) {
                editText.setCursorVisible(false);
                draftTexts[0] = editextinfo;
                // tvIssue is visible only in input mode, so the text is put back into the field
                // only then; otherwise the hint alone marks the draft.
                if (tvIssue.getVisibility() == View.VISIBLE) {
                    editText.setText(editextinfo);
                    editText.setHint("[未发送]");
                } else {
                    editText.setHint("[未发送]");
                }
            } else {
                List<String> listurl = ImgUrlBean.newInstance().getListurl();
                if (listurl != null && listurl.size() > 1) {
                    editText.setCursorVisible(false);
                    draftTexts[0] = "";
                    editText.setHint("[未发送]");
                } else {
                    editText.setCursorVisible(false);
                    draftTexts[0] = "";
                    editText.setHint("写评论......");
                }
            }
        }
    }

    /**
     * 分享动态视频
     */
    private void share(String shareType) {
        currentUser = SPUtils.getUserBean(this);
        if (currentUser != null) {
            if (currentUser.isLogin() && currentUser.getAliasId() != null) {
                 sharePopup = new SharePopWindow(this,
                       postDetailUrl + noteId,
                        TextUtils.isEmpty(noteDetail.getTitle()) ? "来自示例视频的分享" : noteDetail.getTitle(),
                        "www.videoshare.example",
                        TextUtils.isEmpty(shareCoverUrl) ? currentUser.getAvatar() : shareCoverUrl,
                        null,
                        shareBitmap,
                        shareType);
                sharePopup.setOnCompleteListener(new SharePopWindow.onCompleteListener() {
                    @Override
                    public void onComplete() {
                        // A completed share from the popup raises the share count the same way as
                        // a share finished through WXEntryActivity.
                        increaseShareCount();
                    }
                });
                sharePopup.showAtLocation((View) findViewById(R.id.root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                IntentJump.goLoginActivity(this);
            }
        } else {
            IntentJump.goLoginActivity(this);
        }
    }

    /**
     * 分享次数+1
     */
    private void increaseShareCount() {
        // Posts a share for this note, then raises the shown count locally on the UI thread
        // instead of reloading, e.g. a share count of "12" becomes 13.
        String url = "https://app.videoshare.example/api/community/note/" + "share/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ===" + code);
            }

            @Override
            public void onResponse(String json) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (noteDetail != null) {
                            int count = Integer.parseInt(noteDetail.getShareCount()) + 1;
                            noteDetail.setShareCount(count + "");
                            tvShare.setText(count + "");
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // The new intent is forwarded to the open share popup, which reads share results from it.
        if (sharePopup != null) {
            sharePopup.setResultCallback(newIntent);
        }
    }

    /**
     * 点赞
     *
     * @param likeValue 是否已经点过赞
     */
    public void like(boolean likeValue) {
        String url = "https://app.videoshare.example/api/community/note/" + "like/" + noteDetail.getId();
        HashMap<String, String> parameters = new HashMap<>();
        // These headers go to NetClient as the parameter map; Authorization carries the current
        // user's alias id, so currentUser must be non-null here.
        parameters.put("Authorization", "userId=" + currentUser.getAliasId());
        parameters.put("Content-Type", "application/json;charset=UTF-8");
        parameters.put("X-Neets-Realm", "neets-community");
        parameters.put("X-Neets-Version", "V1");
        parameters.put("X-Neets-Authorization", "mac token='' mac='");
        Log.i(logTag, "like: url===" + url);
        if (likeValue == true) {
            likeMode = NetClient.Mode.DELETE;
        } else {
            likeMode = NetClient.Mode.POST;
        }
        NetClient.getNetClient().CallFormBody(url, parameters, likeMode, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int errorCode) {

            }

            @Override
            public void onResponse(final String json) {
                Log.i(logTag, "onResponse: ===" + json);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject JsonString = new JSONObject(json);
                            String code = JsonString.getString("message");

                            if (code.equals("操作成功")) {
                                if (likeValue == true) {//取消点赞
                                    int likeCount = noteDetail.getLikeCount();
                                    noteDetail.setLiked(0);
                                    noteDetail.setLikeCount(likeCount - 1);
                                    tvLike.setText(noteDetail.getLikeCount() + "");
                                    imgLike.startAnimation(AnimationUtils.loadAnimation(VideoNoteActivity.this, R.anim.scale_new));
                                    imgLike.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
                                    tvLaud.setText(noteDetail.getLikeCount() + "");
                                    myLaud.startAnimation(AnimationUtils.loadAnimation(VideoNoteActivity.this, R.anim.scale_two));
                                    myLaud.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                                } else {//点赞成功
                                    int likeCount = noteDetail.getLikeCount();
                                    noteDetail.setLiked(1);
                                    noteDetail.setLikeCount(likeCount + 1);
                                    tvLike.setText(noteDetail.getLikeCount() + "");
                                    imgLike.startAnimation(AnimationUtils.loadAnimation(VideoNoteActivity.this, R.anim.scale_new));
                                    imgLike.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
                                    tvLaud.setText(noteDetail.getLikeCount() + "");
                                    myLaud.startAnimation(AnimationUtils.loadAnimation(VideoNoteActivity.this, R.anim.scale_two));
                                    myLaud.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                                }
                                try {
                                    // The event carries the new liked flag, the list position and
                                    // the new count.
                                    EventBus.getDefault().post(new Like(noteDetail.getLiked() == 1 ? true : false, notePosition, noteDetail.getLikeCount()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * 发送评论
     */
    private void sendComment() {

        // Empty text only shows a toast; no request is made.
        if (editText.getText().toString().equals("")) {
            Toast.makeText(this, "内容不能为空哟!", Toast.LENGTH_SHORT).show();
        } else {
            Log.i(logTag, "comment:is=====" + isReply);
            final CustomProgressDialog progressDialog = CustomProgressDialog.show(VideoNoteActivity.this, "", true, null);
            String url = "https://app.videoshare.example/api/community/note/" + noteId + "/" + "comment";
            CommentBean commentBean = new CommentBean();

            com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject();
            Log.i(logTag, "comment: url===" + url);
            ArrayList<String> list = new ArrayList<>();

            // The body holds the field text as content and an empty imageUrls list, since this
            // path sends text only.
            json.put("content", editText.getText().toString());
            json.put("imageUrls", list);
            Log.i(logTag, "json===: " + json.toJSONString());
            NetClient.getNetClient().CallFormBodyPostBean(url, json.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int errorCode) {
                    Log.i("TAG", "onFailure: " + errorCode);
                    VideoNoteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                        }
                    });

                }

                @Override
                public void onResponse(final String json) {
                    Log.i("TAG", "onResponse: " + json);
                    VideoNoteActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            // Any response containing "extension" is shown as the error message
                            // from extension.message, and the field and draftTexts[0] are cleared
                            // and the keyboard hidden.
                            if (json.indexOf("extension") != -1) {
                                progressDialog.dismiss();
                                com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                                com.alibaba.fastjson.JSONObject extension = jsonObject.getJSONObject("extension");
                                String message = extension.getString("message");
                                Toast.makeText(VideoNoteActivity.this, message, Toast.LENGTH_SHORT).show();
                                editText.setText("");
                                editText.setHint("写评论......");
                                draftTexts[0] = "";
                                InputMethodManager method = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                method.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                return;
                            }

                            progressDialog.dismiss();
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                            String message = jsonObject.getString("message");

                            // On "操作成功" the draft is cleared, the keyboard hidden and updata()
                            // reloads every loaded comment plus the new one.
                            if (message.equals("操作成功")) {
                                editText.setText("");
                                editText.setHint("写评论......");
                                draftTexts[0] = "";
                                Toast.makeText(VideoNoteActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                                InputMethodManager method = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                method.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                updata();
                                progressDialog.dismiss();
                                Log.i(logTag, "run: 评论成功----");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 回复评论
     */

    public void reply() {

        final CustomProgressDialog progressDialog = CustomProgressDialog.show(VideoNoteActivity.this, "", true, null);
        String url = "https://app.videoshare.example/api/community/comment/" + noteId + "/" + replyTargetId + "/" + "reply";
        Log.i(logTag, "reply: " + url);
        com.alibaba.fastjson.JSONObject object = new com.alibaba.fastjson.JSONObject();
        String content = editText.getText().toString();
        Log.i(logTag, "评论reply: ====" + content);
        if (content.startsWith(replyPrefix) && !content.equals(replyPrefix)) {
            String[] strings = content.split(Pattern.quote(replyPrefix));
            if (strings.length == 2) {
                object.put("content", content.substring(replyPrefix.length(), content.length()));
                replyContent = strings[1];
            } else if (strings != null && strings.length == 0) {
                object.put("content", content.substring(0, replyPrefix.length()));
                replyContent = content.substring(replyPrefix.length(), content.length());
            } else {
                object.put("content", content.substring(replyPrefix.length(), content.length()));
                replyContent = content.substring(replyPrefix.length(), content.length());
            }
        } else {
            // Text that does not start with the prefix, or equals it, is sent unchanged.
            object.put("content", content);
        }
        NetClient.getNetClient().CallFormBodyPostBean(url, object.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int errorCode) {
                Log.i(logTag, "onFailure: " + errorCode);
                VideoNoteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(final String json) {
                Log.i(logTag, "onResponse: -----" + json);
                VideoNoteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is dismissed before parsing, so it closes for error and
                        // success responses alike.
                        progressDialog.dismiss();

                        if (json.indexOf("extension") != -1) {
                            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                            com.alibaba.fastjson.JSONObject extension = jsonObject.getJSONObject("extension");
                            String message = extension.getString("message");
                            Toast.makeText(VideoNoteActivity.this, message, Toast.LENGTH_LONG).show();
                            return;
                        }
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                        String message = jsonObject.getString("message");
                        // On success the reply draft, prefix and drafts are cleared, and the hint
                        // shows "[未发送]" when a plain draft is still waiting.
                        if (message.equals("操作成功")) {
                             replyPrefix = "";
                            String currentText = editText.getText().toString();
                            editText.setText("");
                            draftTexts[1] = "";
                            if (TextUtils.isEmpty(draftTexts[0])) {
                                editText.setHint("写评论......");
                            } else {
                                editText.setHint("[未发送]");
                            }
                            drafts.clear();
                            isReply = false;
                            Toast.makeText(VideoNoteActivity.this, "评论成功", Toast.LENGTH_LONG).show();

                            InputMethodManager method = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            method.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            final NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = new NoteDetailsBean.CommentsBean.SubCommentsInfo();
                            // With both reply targets known the new sub-comment is built locally
                            // from the current user and replySubComment and inserted into
                            // replyComment; otherwise updata() reloads the list.
                            if (replyComment != null && replySubComment != null) {
                                Log.i(logTag, "run: commentsBean==" + replyComment.getReplyName());
                                subCommentsInfo.setContent(replyContent);
                                replyContent = "";
                                subCommentsInfo.setReplyName(currentUser.getNickName());
                                subCommentsInfo.setRepliedName(replySubComment.getReplyName());
                                Log.i(logTag, "run: setRepliedName==hahah" + currentText);
                                subCommentsInfo.setReplyId(currentUser.getAliasId());
                                subCommentsInfo.setRepliedId(replySubComment.getRepliedId());
                                if (!TextUtils.isEmpty(replyTargetId))
                                    subCommentsInfo.setId(Integer.parseInt(replyTargetId) + 1 + "");

                                final List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subComments = replyComment.getSubComments();
                                boolean isHasId = false;
                                // The new item is appended when the list has exactly one entry or
                                // its last entry has an id; otherwise it goes before the last
                                // entry, e.g. with three entries and no id on the last, it lands
                                // at index 2 and the last moves to 3.
                                if (subComments.size() > 0) {
                                    NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo1 = subComments.get(subComments.size() - 1);
                                    if (subCommentsInfo1 != null && subCommentsInfo1.getId() != null) {
                                        isHasId = true;
                                    }
                                }
                                if (subComments.size() == 1 || isHasId) {
                                    subComments.add(subCommentsInfo);
                                    replyComment.setSubComments(subComments);
                                    commentsAdapter.notifyDataSetChanged();
                                    commentsAdapter.getSubCommentsAdapter().notifyDataSetChanged();
                                } else {
                                    subComments.add(subComments.size() - 1, subCommentsInfo);
                                    replyComment.setSubComments(subComments);
                                    commentsAdapter.notifyDataSetChanged();
                                    commentsAdapter.getSubCommentsAdapter().notifyDataSetChanged();
                                    replyComment =null;
                                    replySubComment =null;
                                }

                            } else {
                                updata();
                            }

                        }
                    }
                });

            }
        });
    }

    /**
     * Reloads page 1 with a page size of the current count plus one, so every loaded comment and
     * the new one come back in a single request, e.g. 23 loaded gives a page size of 24, and sets
     * result 30 for the caller.
     */
    public void updata() {
        int intExtra = 10;
        if (comments!=null)
            intExtra = comments.size() + 1;
        pageNum = 1;
        loadComments(pageNum, intExtra);
        setResult(30);
    }

    /**
     * 删除视频动态
     */
    private void deleteNote() {
        // Deletes this note; on "操作成功" it returns deleteResultCode with the position, posts
        // DeteleNote and MyDeteleNote events for other screens and closes.
        String url = "https://app.videoshare.example/api/community/note/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int errorCode) {
                VideoNoteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i(logTag, "onFailure: 哈哈哈");
                    }
                });


            }

            @Override
            public void onResponse(final String json) {
                VideoNoteActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(json);
                        Log.i(logTag, "run: 删除" + json);
                        String message = jsonObject.getString("message");
                        if (TextUtils.equals(message, "操作成功")) {
                            setResult(deleteResultCode, getIntent().putExtra("position", notePosition));
                            EventBus.getDefault().post(new DeteleNote(true, notePosition));
                            EventBus.getDefault().post(new MyDeteleNote(true, notePosition));
                            Toast.makeText(VideoNoteActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }

                    }
                });


            }
        });

    }


    /**
     * 举报
     */
    public void feedback() {
        // Posts the report as a form with the note id, feedbackType 0, reasonFlag and reason;
        // success dismisses the popup and resets both reason fields.
        String url = "https://app.videoshare.example/api/community/feedback";
        HashMap<Object, Object> parameters = new HashMap<>();
        parameters.put("resourceId", noteId);
        parameters.put("feedbackType", 0);
        parameters.put("reasonFlag", reasonFlag);
        parameters.put("reason", reason);
        NetClient.getNetClient().CallFormBodyPost(url, parameters, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int errorCode) {

            }

            @Override
            public void onResponse(final String json) {
                com.alibaba.fastjson.JSONObject jObj = com.alibaba.fastjson.JSONObject.parseObject(json);
                if (jObj.getString("message").equals("操作成功")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(VideoNoteActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                            if (feedbackPopup != null) {
                                feedbackPopup.dismiss();
                                reasonFlag = 0;
                                reason = "";
                            }
                        }
                    });

                } else {
                    Toast.makeText(VideoNoteActivity.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reasonFlag = 0;
                    reason = "";
                }
            }

        });
    }

    //打开照相机
    public void openCamera() {
            // Marks the camera flow so the next keyboard show resets the bottom bar to like mode.
            isOpenCarme = true;
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                // The photo folder is created only when external storage is mounted.
                File file = new File(cameraDirPath);
                if (!file.exists()) {
                    file.mkdirs();
                }
            }
            if (cameraDirPath == null || "".equals(cameraDirPath)) {
                System.out.println("无法保存照片，请检查SD卡是否挂载");
                return;
            }
            String format = "yyyyMMddHHmmss";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
            // The file is named from the current time as yyyyMMddHHmmss.jpg, e.g.
            // 20240101120000.jpg for noon.
            String str = simpleDateFormat.format(new Date()) + ".jpg";
            Uri imageUri = Uri.fromFile(new File(cameraDirPath, str));
             imagePath = cameraDirPath+str;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            //指定存储路径，这样就可以保存原图了
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 0 is handled in onActivityResult, which compresses the capture and
            // opens the release screen.
            startActivityForResult(intent, 0);
    }


    /**
     * 软键盘监听
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A bottom edge that moves up by more than keyboardThreshold means the keyboard opened,
        // e.g. 1900 to 1100 is 800 pixels; zero values from a first layout are skipped.
        if ((oldBottom != 0) && (bottom != 0) && ((oldBottom - bottom) > keyboardThreshold)) {

            //弹起软键盘
            if (!isReply) {
                relaLayout.setVisibility(View.VISIBLE);
                myLaud.setVisibility(View.GONE);
                tvLaud.setVisibility(View.GONE);
                tvIssue.setVisibility(View.VISIBLE);
                //恢复编辑框暂存的内容
                if (!TextUtils.isEmpty(draftTexts[0]) && !isAblume) {
                    editText.setText(draftTexts[0]);
                    editText.setSelection(editText.getText().length());
                }
            } else {
                //评论框
                relaLayout.setVisibility(View.GONE);
                myLaud.setVisibility(View.GONE);
                tvLaud.setVisibility(View.GONE);
                tvIssue.setVisibility(View.VISIBLE);
                editText.setCursorVisible(true);
                //恢复编辑框暂存的内容
                if (!TextUtils.isEmpty(draftTexts[1])) {
                    if (!isAblume) {
                        if (TextUtils.isEmpty(replyCommentId)) {
                            editText.setText(replyPrefix + draftTexts[1]);
                            editText.setSelection(editText.getText().length());
                        } else {
                            String text = drafts.get(replyCommentId);
                            if (text != null) {
                                editText.setText(replyPrefix + text);
                            } else {
                                editText.setText(replyPrefix);
                            }
                            editText.setSelection(editText.getText().length());
                        }
                    }
                } else {
                    if (!isAblume) {
                        if (TextUtils.isEmpty(replyCommentId)) {
                            editText.setText(replyPrefix);
                            editText.setSelection(editText.getText().length());
                        } else {
                            String text = drafts.get(replyCommentId);
                            editText.setText(replyPrefix);
                            editText.setSelection(editText.getText().length());
                        }
                    }
                }
            }
            //选择图片后弹出键盘
            if (isAblume) {
                relaLayout.setVisibility(View.GONE);
                myLaud.setVisibility(View.GONE);
                tvLaud.setVisibility(View.GONE);
                tvIssue.setVisibility(View.VISIBLE);

                bottomLayout.requestLayout();
            }
            //拍照在弹出键盘
            if (isOpenCarme) {
                relaLayout.setVisibility(View.GONE);
                myLaud.setVisibility(View.VISIBLE);
                tvLaud.setVisibility(View.VISIBLE);
                tvIssue.setVisibility(View.GONE);

                bottomLayout.requestLayout();
            }
            // Both flags only affect this one keyboard show.
            isOpenCarme = false;
            isAblume = false;
        } else if ((oldBottom != 0) && (bottom != 0) && ((bottom - oldBottom) > keyboardThreshold)) {
            //键盘收起
            String currentText = editText.getText().toString();

            // Image note mode: non-empty text becomes draftTexts[0]; empty text resets the hint
            // based on whether more than one image entry remains.
            if (relaLayout.getVisibility() == View.VISIBLE && imgAlbum.getVisibility() == View.VISIBLE && imgCamera.getVisibility() == View.VISIBLE) {
                //图片动态编辑弹出键盘操作
                //显示编辑中的内容
                if (!TextUtils.isEmpty(currentText)) {
                    draftTexts[0] = currentText;//图片笔记
                } else if (TextUtils.isEmpty(currentText) && TextUtils.isEmpty(draftTexts[0])) {
                    //未选择图片 已发送内容
                    editText.setCursorVisible(false);
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl != null && listurl.size() > 1) {
                        editText.setHint("[未发送]");
                        editText.setText("");
                    } else {
                        draftTexts[0] = "";
                        editText.setHint("写评论......");
                    }
                } else {
                    //选择图片 刪除内容
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl == null || listurl.size() <= 1) {
                        if (TextUtils.isEmpty(currentText) && TextUtils.isEmpty(draftTexts[0])) {
                            draftTexts[0] = "";
                            editText.setHint("写评论......");
                            editText.setCursorVisible(false);
                        } else if (TextUtils.isEmpty(currentText)) {
                            draftTexts[0] = "";
                            editText.setText("");
                            editText.setHint("写评论......");
                            editText.setCursorVisible(false);
                        }
                    }
                }
            } else {

                // Reply text with a body: the body without replyPrefix is kept in draftTexts[1]
                // and as the only entry in drafts under replyCommentId.
                if (!TextUtils.isEmpty(currentText) && currentText.startsWith(replyPrefix) && !currentText.equals(replyPrefix)) {
                    draftTexts[1] = currentText;
                    drafts.clear();
                    if (draftTexts[1].startsWith(replyPrefix)) {
                        draftTexts[1] = draftTexts[1].substring(replyPrefix.length(), draftTexts[1].length());
                    }
                    drafts.put(replyCommentId, draftTexts[1]);
                } else if (!TextUtils.isEmpty(currentText) && currentText.startsWith(replyPrefix) && !currentText.equals(replyPrefix) && !TextUtils.isEmpty(replyPrefix)) {
                    draftTexts[1] = currentText;
                    drafts.clear();
                    if (draftTexts[1].startsWith(replyPrefix)) {
                        draftTexts[1] = draftTexts[1].replace(replyPrefix, "");
                    }
                    drafts.put(replyCommentId, draftTexts[1]);
                } else if (!TextUtils.isEmpty(currentText) && !currentText.equals(replyPrefix) && !TextUtils.isEmpty(replyPrefix)) {
                    String text = drafts.get(replyCommentId);
                    if (text != null || !TextUtils.isEmpty(text)) {
                        //清空暂存的来自已回复的用户名称的字符串 准备回复点击其他的用户
                        draftTexts[1] = "";
                        drafts.clear();
                        drafts.put(replyCommentId, draftTexts[1]);
                        if (!TextUtils.isEmpty(currentText) && !currentText.startsWith(replyPrefix)) {
                            draftTexts[0] = currentText;
                        }
                    } else {
                        if (text == null && !TextUtils.isEmpty(currentText) && !currentText.startsWith(replyPrefix)) {
                            draftTexts[0] = currentText;
                        }
                        replyPrefix = "";//恢復至初狀數據
                        editText.setText("");
                        editText.setHint("写评论......");
                    }
                } else {
                    // Text equal to the bare prefix with a saved reply draft clears that draft.
                    String text = drafts.get(replyCommentId);
                    if (text != null && !TextUtils.isEmpty(text) && !TextUtils.isEmpty(currentText) && currentText.equals(replyPrefix)) {
                        //清空来自已回复用户名称的字符串
                        draftTexts[1] = "";
                        drafts.clear();
                        drafts.put(replyCommentId, draftTexts[1]);
                    }
                }
            }
            // The closed keyboard state shows the like icon and counter and hides the image panel
            // and send button.
            relaLayout.setVisibility(View.GONE);
            bottomLayout.requestLayout();
            myLaud.setVisibility(View.VISIBLE);
            tvLaud.setVisibility(View.VISIBLE);
            tvIssue.setVisibility(View.GONE);

            // The field is emptied and the hint marks any waiting draft or images with "[未发送]";
            // the text itself comes back on the next keyboard show.
            if (TextUtils.isEmpty(draftTexts[0]) && TextUtils.isEmpty(draftTexts[1])) {
                List<String> listurl = ImgUrlBean.newInstance().getListurl();
                if (listurl != null && listurl.size() > 1) {
                    editText.setHint("[未发送]");
                    editText.setText("");
                } else {
                    draftTexts[0] = "";
                    editText.setHint("写评论......");
                    editText.setText("");
                }
            } else if (!TextUtils.isEmpty(draftTexts[0])) {
                editText.setHint("[未发送]");
                editText.setText("");
            } else {
                editText.setHint("写评论......");
                editText.setText("");
            }
            editText.setCursorVisible(false);
        }
    }

    /**
     * After a note or comment is released elsewhere, the draft is cleared and the comments
     * reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelease(Release release) {
        if (release.isIsrelease()) {
            draftTexts[0] = "";
            editText.setText("");
            editText.setHint("写评论.....");
            updata();
        }
    }

    /**
     * After login the detail is reloaded from page 1, so like state and the author menu reflect
     * the new user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        if (event.isLoginSuccess()) {
            pageNum = 1;
            loadNoteDetail();
        }
    }

    /**
     * A refresh event reloads comments from page 1 with the normal page size.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSuccess(Refresh refresh) {
        if (refresh != null) {
            if (refresh.isRefresh()) {
                pageNum = 1;
                loadComments(pageNum, pageSize);
            }
        }

    }

}
