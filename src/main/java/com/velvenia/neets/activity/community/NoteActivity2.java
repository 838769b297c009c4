package com.velvenia.neets.activity.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.adapter.CommentsAdapter;
import com.velvenia.neets.adapter.NoteImgViewAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.MyNoteBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.CommentBean;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;
import com.velvenia.neets.model.communitybean.DeteleNote;
import com.velvenia.neets.model.communitybean.IInvolvedBean;
import com.velvenia.neets.model.communitybean.ImgUrlBean;
import com.velvenia.neets.model.communitybean.Like;
import com.velvenia.neets.model.communitybean.LikesBean;
import com.velvenia.neets.model.communitybean.MyDeteleNote;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.model.communitybean.OthersNoteBean;
import com.velvenia.neets.model.communitybean.PostBean;
import com.velvenia.neets.model.communitybean.Refresh;
import com.velvenia.neets.model.communitybean.Release;
import com.velvenia.neets.model.communitybean.RepliesBean;
import com.velvenia.neets.model.communitybean.TopicDetailsBean;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.CornersTransform;
import com.velvenia.neets.util.ImagPagerUtil;
import com.velvenia.neets.util.ImageUtils;
import com.velvenia.neets.util.ImgUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.ActionSheetDialog;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.CopyText.SelectableTextHelper;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.velvenia.neets.views.MyRelativeLayout;
import com.velvenia.neets.views.PopWindow.SharePopWindow;
import com.velvenia.newjdd.wxapi.WXEntryActivity;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 笔记详情页面
 */
@Deprecated
public class NoteActivity2 extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener, WXEntryActivity.ShareListener, IUiListener {

    /**
     * Request code under which a comment screen can be started; onActivityResult reloads the note
     * from page 1 when it comes back with RESULT_COMMENT_FLG.
     */
    public static final int COMMENT_FLG = 500;
    /**
     * Result code that, paired with COMMENT_FLG, makes onActivityResult reset pageNo to 1 and call
     * loadNoteDetail again.
     */
    public static final int RESULT_COMMENT_FLG = 501;
    //frameLayout
    private RelativeLayout frameLayout;
    //inputLayout
    private RelativeLayout inputLayout;
    //cameraButton and albumButton
    private ImageView cameraButton, albumButton;
    //底部布局
    private MyRelativeLayout bottomLayout;
    /**
     * Single input field shared by top-level comments and replies; in reply mode its text starts
     * with replyPrefix and the rest is the reply body, and its hint doubles as a marker ("[未发送]")
     * that a draft or picked images are waiting.
     */
    private EditText inputEdit;
    //releaseLayout
    private RelativeLayout releaseLayout;
    //回复某人
    private String replyToCommentId;
    //点赞的另一个页面
    private LikesBean.ListBean likeListBean;
    //回复某人content传过来的bean列表回复页面过来的
    private RepliesBean.ListBean repliesListBean;
    /**
     * Filled from the "notesBeaninfo" extra; when present it supplies both the note id and the
     * list position that is reported back to the caller.
     */
    private TopicDetailsBean.NotesBean topicNotesBean;
    //分享
    private ImageView shareButton;
    //进度条
    private CustomProgressDialog progressDialog;
    //话题页面过来
    private CommunityHomeBean.TopicModulesBean.TopicsBean topicBean;
    /**
     * Filled from the "IInvolvedBean" extra; only its id is used, to set noteId.
     */
    private IInvolvedBean.NotesBean involvedNoteBean;
    //recyclerView无数据布局
    private RelativeLayout emptyLayout;
    /**
     * Shows the message from the server's "extension" object when the note cannot be shown, in
     * place of the list and bottom bar.
     */
    private TextView emptyInfoText;
    //分割线
    private DividerDecoration dividerDecoration;
    /**
     * Cached user read from SPUtils; every login-gated action reloads it first, so a login done
     * elsewhere while this screen is open is seen on the next tap.
     */
    private UserBean userBean;
    //作者ID
    private String noteOwnerId;
    //头部适配器
    private LRecyclerViewAdapter headerAdapter;
    /**
     * Filled from the "MynotesBean" parcelable extra; only its id is used.
     */
    private MyNoteBean.NotesBean myNoteBean;
    /**
     * Filled from the "othersnotesBean" parcelable extra; only its id is used.
     */
    private OthersNoteBean.NotesBean othersNoteBean;
    /**
     * Note detail from the latest successful loadNoteDetail; null until then. like() edits its
     * liked flag and like count in place, and JsInterface, sharing and onDestroy read it. updata
     * parses into a local variable and does not replace this field.
     */
    private NoteDetailsBean noteDetailsBean;
    //举报弹窗
    private BottonChoicePopwindw choicePopWindow;
    //相机图片路径
    private String cameraImagePath;
    /**
     * Built once by initImageLoader; being non-null marks that the ImageLoader singleton has been
     * initialised by this screen.
     */
    private ImageLoaderConfiguration imageLoaderConfig;
    //头像
    private String avatarUrl;
    //作者名称
    private String ownerName;
    //分享
    private SharePopWindow sharePopWindow;
    //总评论数
    private int totalCommentCount;
    //二级回复所在的评论
    private NoteDetailsBean.CommentsBean selectedComment;
    //记录二级回复中的
    private NoteDetailsBean.CommentsBean.SubCommentsInfo selectedSubComment;
    //输入法
    private InputMethodManager inputMethodManager;
    /**
     * Row index of this note in the caller's list, from the "position" extra, defaulting to 0; it
     * is returned with the delete result and carried by the Like, DeteleNote and MyDeteleNote
     * events so the caller can update that row.
     */
    private int position;
    //话题
    private TextView topicText;
    /**
     * Text selection helper on the header content text; destroyed on every list scroll state
     * change so a selection does not stay on screen while scrolling.
     */
    private SelectableTextHelper selectableTextHelper;
    /**
     * Renders the note images from a page in the app's assets; the page calls back into
     * JsInterface under the name "load", and the view is detached and destroyed in onDestroy.
     */
    private WebView webView;
    /**
     * Video card views in the header; bindNoteDetail shows them only when the note has an
     * itemVideo with a non-null itemId.
     */
    private TextView videoTitleText;
    private RoundedImageView videoImage;
    private TextView videoNameText;
    //美剧热度
    private View videoView;
    /**
     * Shows the hot value from the note's itemVideo.
     */
    private TextView hotText;
    /**
     * Card that opens the video detail screen with the item id and name when tapped.
     */
    private RelativeLayout videoCardLayout;
    //评论点击事件
    private int commentClickIndex;
    /**
     * Release label in the bottom bar. Its text color doubles as the enabled state:
     * afterTextChanged sets blue when the input holds more than the reply prefix and grey
     * otherwise, and onClick only sends when the current color is blue.
     */
    private TextView issueText;
    //点赞小心心
    private ImageView likeIcon;
    //点赞数
    private TextView likeCountText;
    //点赞
    private int liked;
    //返回
    private RelativeLayout topBackLayout;
    //举报
    private RelativeLayout reportLayout;
    //分享
    private RelativeLayout shareLayout;
    //bean
    private CommunityHomeBean.NoteModulesBean.NotesBean notesBean;
    /**
     * List that holds the header and the comments; it supplies pull-to-refresh, the load-more
     * footer and the network-error reload used in initViews.
     */
    private LRecyclerView recyclerView;
    /**
     * Listener stored by setIsHeadListenet; it uses NoteImgViewAdapter's interface, not the nested
     * one declared in this class.
     */
    public NoteImgViewAdapter.isHeadListenet isHeadListenet;
    /**
     * Note body layout, inflated once and added as the header of headerAdapter so it scrolls above
     * the comments.
     */
    private View headerView;
    /**
     * Note title; bindNoteDetail hides it when the title is empty.
     */
    private TextView titleText;
    //头像
    private CircleImageView avatarImage;
    //时间
    private TextView timeText;
    //名称
    private TextView nameText;
    //详情
    private TextView contentText;
    //分享次数
    private TextView shareCountText;
    //点赞数
    private TextView likeCountBottomText;
    /**
     * Topic row in the header; tapping opens TopicDetailsActivity with the whole noteDetailsBean
     * as a parcelable extra.
     */
    private RelativeLayout smallTitleLayout;
    //评论适配器
    private CommentsAdapter commentsAdapter;
    //图片选项
    private RequestOptions requestOptions;
    //根布局
    private LinearLayout noteLayout;
    /**
     * Filled from the "listBean" extra; when present it supplies the note id and the list
     * position.
     */
    private PostBean.ListBean postListBean;
    //点赞
    private ImageView likeButton;
    /**
     * Request method chosen on each like() call: DELETE to remove a like, POST to add one.
     */
    private NetClient.Mode requestMode;
    //tag
    private String logTag = "ht---";
    //pageNo
    private int pageNo = 1;
    //pageSize
    private int pageSize = 10;
    //笔记id
    private String noteId = "";
    //举报原因
    private String reportReasons = "";
    //举报标记
    private int reportReasonFlag = 0;
    //分享url
    private String shareUrlPrefix = "https://web.example/postDetail/";
    //回复输入框标记,相当关键
    private boolean replying = false;
    //标记加载更多
    private boolean loadingMore = false;
    /**
     * One-shot flag set when a layout change is expected that should not restore drafts: the
     * comment adapter's hide callback, returning from the camera and opening the image pager all
     * set it. The next keyboard-open pass in onLayoutChange skips restoring text and clears it;
     * the back key also clears it.
     */
    private boolean skipLayoutUpdate = false;
    /**
     * Image URLs rebuilt by JsInterface.disply in the same order as the JSON array given to the
     * page, so the position string the page passes to showBigImg indexes into this list.
     */
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Request code for CommentAllActivity; a result of 130 forces a refresh of this list.
     */
    private int commentRequestCode = 120;
    /**
     * Id of the comment currently being replied to; it is the key under which replyDrafts keeps
     * the reply draft.
     */
    private String replyTargetId = "";
    /**
     * Two draft slots: index 0 holds the unsent top-level comment, index 1 the unsent reply body
     * without replyPrefix. They are filled when the keyboard closes or the list scrolls, and
     * written back into inputEdit when the keyboard opens again.
     */
    private String[] inputDrafts = new String[]{"", ""};
    /**
     * Reply drafts keyed by replyTargetId; every write in onLayoutChange clears the map first, so
     * it holds at most the draft for the latest reply target.
     */
    private HashMap<String, String> replyDrafts = new HashMap<>();
    /**
     * Text "回复" + name + ":" placed at the start of the input in reply mode, empty otherwise.
     * afterTextChanged treats input equal to it as empty, and reply() strips it before sending.
     */
    private String replyPrefix = "";
    private String logName = "NoteActivity";
    private boolean pendingRefresh = false;
    /**
     * Set by openCamera; the next keyboard-open pass in onLayoutChange puts the bottom bar back to
     * the like counter, then clears it.
     */
    private boolean cameraPending = false;
    //存放评论信息的列表
    private List<NoteDetailsBean.CommentsBean> commentList = new ArrayList<>();
    //屏幕高度
    private int screenHeight = 0;
    /**
     * Minimum layout height change treated as the keyboard opening or closing.
     */
    private int layoutThreshold = 200;
    private String pendingText = "";
    /**
     * Result code set when the note is deleted, sent with the "position" extra so the caller can
     * drop that row.
     */
    private int deleteResultCode = 0x0067;
    /**
     * Reply body without the prefix, saved by reply() before the request so the success handler
     * can build the local sub comment from it; reset to empty after use.
     */
    private String replyContent = "";
    /**
     * Photo folder under the external storage root, computed when the activity object is created;
     * it ends with a slash so file names can be appended directly.
     */
    private String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        StatusBarUtil2.myStatusBar(this);
        // Keeps the soft keyboard closed on entry, so the bottom bar starts in its like-counter
        // state; onLayoutChange only reacts to later changes.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Progress dialog that stays up until the first detail response; both callbacks of
        // loadNoteDetail dismiss it.
        progressDialog = CustomProgressDialog.show(NoteActivity2.this, "数据加载中",
                true, null);
        // Views and commentsAdapter must exist before loadNoteDetail runs, because its callback
        // writes into them and only binds the note when commentsAdapter is non-null.
        initViews();
        userBean = SPUtils.getUserBean(this);
        //取出bean
        notesBean = (CommunityHomeBean.NoteModulesBean.NotesBean) getIntent().getSerializableExtra("notesBean");
        // Each supported launch extra is checked in turn and overwrites noteId, so when several
        // are present the last one checked wins; the plain "noteId" string extra is checked last
        // and overrides all bean ids.
        if (notesBean != null) {
            noteId = notesBean.getId() + "";
        }
        postListBean = (PostBean.ListBean) getIntent().getSerializableExtra("listBean");
        if (postListBean != null) {
            noteId = postListBean.getId() + "";
            // Reads the caller's list position; getInt returns 0 when the key is absent.
            position = getIntent().getExtras().getInt("position");
        }
        likeListBean = (LikesBean.ListBean) getIntent().getSerializableExtra("listBeanInfo");
        if (likeListBean != null) {
            // A like record with noteId 0 refers to the note through resourceId instead; for
            // example noteId 0 and resourceId 57 give noteId "57", while noteId 12 gives "12".
            if (likeListBean.getNoteId() == 0) {
                noteId = likeListBean.getResourceId() + "";
            } else {
                noteId = likeListBean.getNoteId() + "";
            }
        }
        repliesListBean = (RepliesBean.ListBean) getIntent().getSerializableExtra("ReplieslistBean");
        if (repliesListBean != null) {
            noteId = repliesListBean.getNoteId() + "";
        }
        topicNotesBean = (TopicDetailsBean.NotesBean) getIntent().getSerializableExtra("notesBeaninfo");
        if (topicNotesBean != null) {
            noteId = topicNotesBean.getId() + "";
            position = getIntent().getExtras().getInt("position");
        }
        // Topic bean from the "topicsBean" parcelable extra; its id is used as the note id.
        topicBean = getIntent().getParcelableExtra("topicsBean");
        if (topicBean != null) {
            noteId = topicBean.getId() + "";
        }
        involvedNoteBean = (IInvolvedBean.NotesBean) getIntent().getSerializableExtra("IInvolvedBean");
        if (involvedNoteBean != null) {
            noteId = involvedNoteBean.getId() + "";
        }
        myNoteBean = getIntent().getParcelableExtra("MynotesBean");
        if (myNoteBean != null) {
            noteId = myNoteBean.getId() + "";
        }
        othersNoteBean = getIntent().getParcelableExtra("othersnotesBean");
        if (othersNoteBean != null) {
            noteId = othersNoteBean.getId() + "";
        }
        Intent intent = getIntent();
        // An explicit "noteId" string extra takes priority over every bean id read above.
        if (intent.hasExtra("noteId")) {
            noteId = intent.getStringExtra("noteId");
        }
        // An explicit "position" int extra overrides the position taken from the beans; a missing
        // value falls back to 0.
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }
        // Registers this activity to receive share results from the WeChat entry activity;
        // ShareListener then shows the result and records the share.
        WXEntryActivity.setShareListener(this);

        // Avatar image options: corners rounded by CornersTransform(3), center crop, and the
        // default logo while loading and on error.
        requestOptions = new RequestOptions()
                .transform(new CornersTransform(3))
                .centerCrop()
                .placeholder(R.mipmap.mine_info_defaultlogo)
                .error(R.mipmap.mine_info_defaultlogo);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The guard avoids registering twice, which EventBus rejects; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //加载数据
        loadNoteDetail();

    }

    /**
     * 加载更多评论
     */
    private void loadComments() {

        // Same endpoint as the detail request; pageNo has already been raised by the load-more
        // listener, so this asks for the next page of pageSize comments.
        String url = "https://api.example/api/community/note/" + noteId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "initData: url" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "DataLoad===: ." + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress dialog from onCreate is dismissed again here; it is already
                        // closed after the first load.
                        progressDialog.dismiss();
                        final NoteDetailsBean noteDetailsBean = com.alibaba.fastjson.JSONObject.parseObject(response, NoteDetailsBean.class);
                        List<NoteDetailsBean.CommentsBean> comments = noteDetailsBean.getComments();
                        // Only the comments list of the response is used; the note header is not
                        // rebound on load-more.
                        if (comments != null) {
                            commentList.addAll(comments);
                        } else if (commentList.size() == 0 || commentList.size() == 1) {
                            recyclerView.removeItemDecoration(dividerDecoration);
                        } else if (commentList.size() == totalCommentCount) {
                            recyclerView.setNoMore(true);
                            return;
                        }
                        // The accumulated commentList, not only the new page, is handed to the
                        // adapter.
                        commentsAdapter.addData(commentList);
                        // Ends the footer's loading state so another load-more can fire.
                        recyclerView.refreshComplete(pageSize);
                    }
                });

            }

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls pageNo back so the next load-more asks for the same page again;
                        // for example a failed page 3 leaves pageNo at 2, and the retry raises it
                        // to 3 again.
                        pageNo -= 1;
                        recyclerView.refreshComplete(pageSize);
                        Toast.makeText(NoteActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * 加载数据笔记详情
     */
    private void loadNoteDetail() {
        // Uses the current pageNo; the refresh listener and the COMMENT_FLG result reset it to 1
        // first, while the network-error reload keeps whatever value it has.
        String url = "https://api.example/api/community/note/" + noteId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "initData: url" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog and the network error toast are only shown when the dialog
                        // exists.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            Toast.makeText(NoteActivity2.this, "网络异常", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: ." + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // An empty body is ignored and the screen keeps what it showed before.
                        if (StringUtil.isNotEmpty(response)) {
                            try {
                                JSONObject parseObject = JSON.parseObject(response);
                                // An "extension" object in the response marks a note that cannot
                                // be shown: its message fills the empty layout and both the list
                                // and the bottom bar are hidden.
                                if (parseObject.getJSONObject("extension") != null) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                    String message = parseObject.getJSONObject("extension").getString("message");
                                    recyclerView.setVisibility(View.GONE);
                                    bottomLayout.setVisibility(View.GONE);
                                    emptyInfoText.setText(message);
                                } else {
                                    // The bean must be stored before the page loads, because the
                                    // page asks JsInterface.disply for the image URLs from this
                                    // bean.
                                    noteDetailsBean = com.alibaba.fastjson.JSONObject.parseObject(response, NoteDetailsBean.class);
                                    //加载这个html的wenview
                                    webView.loadUrl("file:///android_asset/imageview.html");
                                    Log.i(logTag, "run: " + noteDetailsBean.toString());
                                    //下拉刷新数据更新后绑定数据
                                    if (commentsAdapter != null) {
                                        bindNoteDetail();
                                    }
                                }
                            } catch (Exception e) {
                                // Parse or binding errors are only printed; the dialog has already
                                // been closed above.
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 以上数据请求获取数据秒私运行在此方法中
     */
    private void bindNoteDetail() {

        //获取总评论
        totalCommentCount = noteDetailsBean.getTotal();
        // Like count from the server, shown in both the bottom counter and the header counter
        // below.
        int likeCount = noteDetailsBean.getLikeCount();
        // Author id; compared with the user's alias id to choose between delete and report and
        // between the own profile and another user's profile.
        noteOwnerId = noteDetailsBean.getUpdateUserId();
        String shareCount = noteDetailsBean.getShareCount();
        String topicName = noteDetailsBean.getTopicName();
        // Topic name is shown with a leading "#".
        topicText.setText("#" + topicName);
        avatarUrl = noteDetailsBean.getAvter();
        //加载图片
        if (this != null) {
            // Glide is given the application context, so the avatar load is not tied to this
            // activity's lifecycle.
            Glide.with(getApplicationContext())
                    .load(avatarUrl)
                    .apply(requestOptions)
                    .into(avatarImage);
        }
        // An empty title hides the title view; a later bind with a title only sets the text.
        if (TextUtils.isEmpty(noteDetailsBean.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(noteDetailsBean.getTitle());
        }
        ownerName = noteDetailsBean.getUpdateUserName();
        nameText.setText(ownerName);
        String noteTime = noteDetailsBean.getNoteTime();
        timeText.setText(noteTime);
        // liked 0 means not liked; any other value is shown as liked on both icons.
        liked = noteDetailsBean.getLiked();
        if (liked == 0) {
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
        } else {
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
        }
        //点赞数
        likeCountText.setText(likeCount + "");
        // Replaced on every bind; it reads noteDetailsBean.getLiked() at tap time, so it follows
        // the local toggles that like() makes.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloaded so a login completed after the screen opened is recognised.
                userBean = SPUtils.getUserBean(NoteActivity2.this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        // like() updates the bean before the count is read, so the header shows
                        // the new value; for example 4 becomes 5 after liking and 4 again after
                        // unliking.
                        if (noteDetailsBean.getLiked() == 0) {
                            like(false);
                            int likeCount = noteDetailsBean.getLikeCount();
                            likeCountText.setText(likeCount + "");
                            //点赞
                            likeButton.startAnimation(AnimationUtils.loadAnimation(NoteActivity2.this, R.anim.scale_new));
                            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
                            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                        } else {
                            //  取消点赞
                            like(true);
                            int likeCount = noteDetailsBean.getLikeCount();
                            likeCountText.setText(likeCount + "");
                            likeButton.startAnimation(AnimationUtils.loadAnimation(NoteActivity2.this, R.anim.scale_new));
                            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
                            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));

                        }

                    } else {
                        IntentJump.goLoginActivity(NoteActivity2.this);
                    }
                } else {
                    IntentJump.goLoginActivity(NoteActivity2.this);
                }
            }
        });
        // An empty body hides the content text view.
        final String content = noteDetailsBean.getContent();
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);

        } else {
            contentText.setText(content);
        }
        // A fresh load or refresh clears the list before adding the new page; load-more keeps the
        // comments already loaded.
        if (!loadingMore) {
            commentList.clear();
        }
        //点赞
        likeCountBottomText.setText(likeCount + "");
        //分享
        shareCountText.setText(shareCount);
        //美剧资料
        NoteDetailsBean.ItemVideo itemVideo = noteDetailsBean.getItemVideo();
        // The video card appears only when the note carries an itemVideo with a non-null itemId.
        if (itemVideo != null) {
            final String itemId = itemVideo.getItemId();
            String itemImage = itemVideo.getItemImage();
            final String itemName = itemVideo.getItemName();
            String hot = itemVideo.getHot();
            if (itemId != null) {
                videoTitleText.setVisibility(View.VISIBLE);
                videoCardLayout.setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(itemImage)
                        .into(videoImage);
                //美剧名称
                videoNameText.setText(itemName);
                //美剧热度
                videoView.setVisibility(View.VISIBLE);
                hotText.setText(hot);
                //点击事件
                videoCardLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the video detail screen with the item id and name captured when
                        // the note was bound.
                        IntentJump.goVideoDetailActivity(NoteActivity2.this, itemId, itemName);
                    }
                });
            }

        }
        noteDetailsBean.getImageList();
        recyclerView.setHasFixedSize(true);
        // Comments of the first page are added after the clear above, so a refresh replaces the
        // list instead of doubling it.
        List<NoteDetailsBean.CommentsBean> comments = noteDetailsBean.getComments();
        if (comments != null) {
            commentList.addAll(comments);
        } else if (commentList.size() == 0 || commentList.size() == 1) {
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        // Pushes the whole list to the adapter and ends the refresh indicator.
        commentsAdapter.addData(commentList);
        recyclerView.refreshComplete(pageSize);
    }

    /**
     * 点赞或取消点赞
     *
     * @param isLiked
     */
    public void like(boolean isLiked) {
        // Updates the bean, the bottom counter and the header like icon before the request is
        // sent; for example a count of 7 becomes 8 on like and 6 on unlike. The empty onFailure
        // leaves this local change in place.
        if (!isLiked) {
            noteDetailsBean.setLiked(1);
            noteDetailsBean.setLikeCount(noteDetailsBean.getLikeCount() + 1);
            likeCountBottomText.setText(noteDetailsBean.getLikeCount() + "");
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
        } else {
            noteDetailsBean.setLiked(0);
            noteDetailsBean.setLikeCount(noteDetailsBean.getLikeCount() - 1);
            likeCountBottomText.setText(noteDetailsBean.getLikeCount() + "");
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
        }

        // Like endpoint keyed by the note id from the loaded detail, so this needs noteDetailsBean
        // to be set.
        String url = "https://api.example/api/community/note/like/" + noteDetailsBean.getId();
        Log.i(logTag, "like: url===" + url);
        // Removing a like uses DELETE and adding one uses POST on the same URL.
        if (isLiked) {
            requestMode = NetClient.Mode.DELETE;
        } else {
            requestMode = NetClient.Mode.POST;
        }
        NetClient.getNetClient().CallFormBody(url, null, requestMode, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: ===" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String message = jsonObject.getString("message");
                            // Only the server's success message sets result code 666 for the
                            // launching activity; other replies change nothing.
                            if (message.equals("操作成功")) {
                                setResult(666);
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON or lacks "message" is only printed.
                            e.printStackTrace();
                        }


                    }
                });
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * 初始化所有控件
     */
    private void initViews() {
        // Empty-state layout shown by loadNoteDetail and updata when the server returns an
        // "extension" message.
        emptyLayout = (RelativeLayout) findViewById(R.id.eEmpty);
        // Heart icon and count in the bottom bar; their visibility tells the release button
        // whether the keyboard is closed and a tap means like.
        likeIcon = findViewById(R.id.my_laud);
        likeCountText = findViewById(R.id.tv_laud);
        emptyInfoText = (TextView) findViewById(R.id.tv_empty_info);
        topBackLayout = (RelativeLayout) findViewById(R.id.img_back);
        reportLayout = (RelativeLayout) findViewById(R.id.img_report);
        shareLayout = (RelativeLayout) findViewById(R.id.img_share);
        // List holding the header and comments; its scroll listener below saves drafts and closes
        // the keyboard.
        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);
        //frameLayout
        frameLayout = (RelativeLayout) findViewById(R.id.frame_layout);
        //inputLayout
        inputLayout = (RelativeLayout) findViewById(R.id.rela_layout);
        //图片，相机
        cameraButton = (ImageView) findViewById(R.id.img_camera);
        //相册
        albumButton = (ImageView) findViewById(R.id.img_album);
        //底部布局
        bottomLayout = (MyRelativeLayout) findViewById(R.id.bottom_layout);
        //点击事件
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        //发布

        releaseLayout = (RelativeLayout) findViewById(R.id.tv_release);
        releaseLayout.setOnClickListener(this);
        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (manager != null) {
                    // Leaving reply mode here makes the next keyboard-open show the top-level
                    // input again.
                    replying = false;
                    // A visible inputLayout with both album and camera buttons means top-level
                    // mode and the text goes to slot 0; otherwise the text is a reply and goes to
                    // slot 1. Empty text leaves the previous draft untouched.
                    String drafts = inputEdit.getText().toString();
                    //未回复
                    if (inputLayout.getVisibility() == View.VISIBLE && albumButton.getVisibility() == View.VISIBLE && cameraButton.getVisibility() == View.VISIBLE) {
                        //主动回复非空
                        if (!TextUtils.isEmpty(drafts)) {
                            inputDrafts[0] = drafts;
                        }
                        //回复某人
                    } else {
                        if (!TextUtils.isEmpty(drafts)) {
                            inputDrafts[1] = drafts;
                        }
                    }
                    // Closing the keyboard causes the layout change that runs the keyboard-closed
                    // branch of onLayoutChange.
                    manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (selectableTextHelper != null) {
                    selectableTextHelper.destroy();
                }
                // Clearing the selected comment means a reply sent after scrolling reloads the
                // comments through updata instead of appending locally.
                selectedComment = null;
                selectedSubComment = null;
                if (commentsAdapter != null) {
                    // The adapter keeps its own selection helper for comment text, which is
                    // destroyed as well.
                    SelectableTextHelper selectableTextHelper = commentsAdapter.getmSelectableTextHelper();
                    if (selectableTextHelper != null) {
                        selectableTextHelper.destroy();
                    }
                }
            }
        });
        //发布
        issueText = (TextView) findViewById(R.id.tv_issue);
        //输入编辑框
        inputEdit = (EditText) findViewById(R.id.ed_pl);
        // Cursor stays hidden until the field is tapped or the keyboard opens in reply mode.
        inputEdit.setCursorVisible(false);
        // A tap switches to top-level mode. When the hint shows "[未发送]" and ImgUrlBean holds more
        // than one URL, the keyboard is hidden and ReleaseNoteActivity opens again with the saved
        // top-level draft and the album flag, so the pending images can be finished.
        inputEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replying = false;
                inputEdit.setCursorVisible(true);
                userBean = SPUtils.getUserBean(NoteActivity2.this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        if (inputEdit.getHint().toString().equals("[未发送]") && ImgUrlBean.newInstance() != null) {
                            List<String> listurl = ImgUrlBean.newInstance().getListurl();
                            if (listurl != null && listurl.size() > 1) {
                                //隐藏键盘
                                InputMethodManager imm = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                inputEdit.setCursorVisible(false);
                                Intent intentRelease = new Intent(NoteActivity2.this, ReleaseNoteActivity.class);
                                Bundle bundleEdit = new Bundle();
                                bundleEdit.putString("imagePath", "");
                                bundleEdit.putString("noteId", noteId);
                                bundleEdit.putString("content", inputDrafts[0]);
                                bundleEdit.putBoolean("Album", true);
                                intentRelease.putExtras(bundleEdit);
                                // Request code 201; onActivityResult reads the text handed back
                                // with result 202.
                                startActivityForResult(intentRelease, 201);
                            }
                        }

                    } else {
                        IntentJump.goLoginActivity(NoteActivity2.this);
                    }

                } else {
                    IntentJump.goLoginActivity(NoteActivity2.this);
                }
            }
        });
        // Drives the release label color, which onClick uses as its enabled check.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // Text equal to replyPrefix counts as empty; for example with prefix "回复X:"
                    // the text "回复X:" is grey while "回复X:hi" is blue.
                    if (!TextUtils.isEmpty(replyPrefix) && replyPrefix.equals(s.toString())) {
                        issueText.setTextColor(Color.parseColor("#BFBFBF"));
                    } else {
                        issueText.setTextColor(Color.parseColor("#5EAEFF"));
                    }
                } else {
                    issueText.setTextColor(Color.parseColor("#BFBFBF"));
                }
            }
        });
        //获取屏幕高度（px）
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();
        topBackLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        // Divider between comments; loadComments and bindNoteDetail remove it when only zero or
        // one comment is loaded.
        dividerDecoration = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height_home)    //分割线高度
                .setColorResource(R.color.line_home)    //分割线颜色
                .build();
        recyclerView.addItemDecoration(dividerDecoration);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //header
        headerView = getLayoutInflater().inflate(R.layout.note_details_item, (ViewGroup) findViewById(android.R.id.content), false);
        //从新布局 点击user头像
        RelativeLayout relativeLayout = headerView.findViewById(R.id.relative_user_info);
        // Tapping the author row does nothing until the detail has loaded; the signed-in author
        // goes to PersonalActivity, anyone else's note opens OthersInfoAcitviy with the author id,
        // avatar and name.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noteDetailsBean != null) {
                    if (userBean != null) {
                        // noteOwnerId is set in bindNoteDetail, which has run whenever
                        // noteDetailsBean is non-null.
                        if (noteOwnerId.equals(userBean.getAliasId())) {
                            Intent intentMine = new Intent(NoteActivity2.this, PersonalActivity.class);
                            startActivity(intentMine);
                        } else {
                            Intent intentProfile = new Intent(NoteActivity2.this, OthersInfoAcitviy.class);
                            Bundle bundleProfile = new Bundle();
                            bundleProfile.putString("updateUserId", noteOwnerId);
                            bundleProfile.putString("avter", avatarUrl);
                            bundleProfile.putString("updateUserName", ownerName);
                            intentProfile.putExtras(bundleProfile);
                            startActivity(intentProfile);
                        }
                    } else {
                        Intent intentProfile = new Intent(NoteActivity2.this, OthersInfoAcitviy.class);
                        Bundle bundleProfile = new Bundle();
                        bundleProfile.putString("updateUserId", noteOwnerId);
                        bundleProfile.putString("avter", avatarUrl);
                        bundleProfile.putString("updateUserName", ownerName);
                        intentProfile.putExtras(bundleProfile);
                        startActivity(intentProfile);
                    }

                }

            }
        });
        //分享
        shareButton = (ImageView) headerView.findViewById(R.id.img_share);
        //视频名称
        videoTitleText = (TextView) headerView.findViewById(R.id.tv_vido_title);
        //转换成布局
        videoCardLayout = (RelativeLayout) headerView.findViewById(R.id.my_cardview);
        videoImage = (RoundedImageView) headerView.findViewById(R.id.vido_img);
        //美剧名称
        videoNameText = (TextView) headerView.findViewById(R.id.vide_name);
        videoView = headerView.findViewById(R.id.view_video);
        hotText = (TextView) headerView.findViewById(R.id.hot_tv);
        // Header share button: it needs a signed-in user with an alias id, builds the share link
        // from shareUrlPrefix plus noteId and the note content, and records the share when the
        // popup reports completion.
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享
                userBean = SPUtils.getUserBean(NoteActivity2.this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        if (userBean.getAliasId() != null) {
                            //分享
                            sharePopWindow = new SharePopWindow(NoteActivity2.this, shareUrlPrefix + noteId, "来自示例视频的分享", noteDetailsBean.getContent(),
                                    userBean.getAvatar(), null, "1");
                            //分享
                            sharePopWindow.setOnCompleteListener(new SharePopWindow.onCompleteListener() {
                                @Override
                                public void onComplete() {
                                    recordShare();
                                }
                            });
                            //显示分享popwindow
                            sharePopWindow.showAtLocation((View) findViewById(R.id.frame_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            IntentJump.goLoginActivity(NoteActivity2.this);
                        }
                    } else {
                        IntentJump.goLoginActivity(NoteActivity2.this);
                    }
                } else {
                    IntentJump.goLoginActivity(NoteActivity2.this);
                }
            }
        });
        //主题
        titleText = (TextView) headerView.findViewById(R.id.tv_title);
        //头像
        avatarImage = (CircleImageView) headerView.findViewById(R.id.userImageView);
        //时间
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        //昵称
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        //面板内容
        contentText = (TextView) headerView.findViewById(R.id.tv_content);
        //图片解析网页
        webView = (WebView) headerView.findViewById(R.id.webview);
        // JavaScript is enabled so the asset page can call JsInterface through the "load" name for
        // the image list and for opening an image.
        WebSettings webSetting = webView.getSettings();
        //获取js权限
        webSetting.setJavaScriptEnabled(true);
        // 启用了HTML AppCache缓存机制，这是localStorage之外的另一套离线存储机制
        webSetting.setAppCacheEnabled(true);
        // 允许JavaScript打开和关闭窗口
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //js权限
        webView.addJavascriptInterface(new JsInterface(), "load");
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        //分享次数
        shareCountText = (TextView) headerView.findViewById(R.id.tv_share);
        //点赞数
        likeCountBottomText = (TextView) headerView.findViewById(R.id.tv_like);
        //话题
        topicText = (TextView) headerView.findViewById(R.id.tv_small);
        // Root layout of the screen, looked up on the activity rather than the header.
        noteLayout = (LinearLayout) findViewById(R.id.note_layout);
        smallTitleLayout = (RelativeLayout) headerView.findViewById(R.id.tv_small_title);
        smallTitleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topicIntent = new Intent(NoteActivity2.this, TopicDetailsActivity.class);
                Bundle topicBundle = new Bundle();
                topicBundle.putParcelable("noteDetailsBean", noteDetailsBean);
                topicIntent.putExtras(topicBundle);
                startActivity(topicIntent);
            }
        });
        //点赞控件
        likeButton = (ImageView) headerView.findViewById(R.id.img_like);
        //设置适配器
        commentsAdapter = new CommentsAdapter(this, getSupportFragmentManager());
        // 让item不闪动
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter's hide callback sets skipLayoutUpdate so the next keyboard-open does not
        // write a draft into the input.
        commentsAdapter.setHideListener(new CommentsAdapter.HideListener() {
            @Override
            public void isHide() {
                skipLayoutUpdate = true;
            }
        });
        // LRecyclerViewAdapter wraps the comment adapter so the list can carry the note header and
        // the loading footer.
        headerAdapter = new LRecyclerViewAdapter(commentsAdapter);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        headerAdapter.addHeaderView(headerView);
        // Pull-to-refresh starts again at page 1; loadingMore false makes bindNoteDetail clear the
        // list before adding the first page.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                loadingMore = false;
                loadNoteDetail();
            }
        });
        //加载更多
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo += 1;
                loadingMore = true;
                loadComments();
            }
        });
        // Network-error retry reloads the detail with the current pageNo.
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadNoteDetail();
            }
        });
        // Callbacks from comment rows that switch the input into reply mode or open the full
        // comment list.
        commentsAdapter.setShowEditText(new CommentsAdapter.showEditText() {

            @Override
            public void showEditTextView(String comment, String id, int commentIndex, NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo) {
                // commentIndex points into commentList; selectedComment and selectedSubComment are
                // kept so a successful reply can be appended locally without a reload.
                if (commentList.size() > 0) {
                    commentClickIndex = commentIndex;
                    selectedComment = commentList.get(commentIndex);
                    Log.i(logTag, "showEditTextView: ===" + id);
                    replyTargetId = id;
                    selectedSubComment = subCommentsInfo;
                    replyToCommentId = id;
                    // Prefix uses the sub comment's reply name; the same text is later matched in
                    // afterTextChanged, onClick, onLayoutChange and reply().
                    String prefix = "回复" + subCommentsInfo.getReplyName() + ":";
                    replyPrefix = prefix;
                    // replying true makes the keyboard-open branch of onLayoutChange show reply
                    // mode; toggleSoftInput then opens the keyboard and so triggers that pass.
                    replying = true;
                    inputEdit.requestFocus();
                    InputMethodManager inputMethodManager = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void showAllComment(String id, String commentId) {
                // Opens all replies of one comment; result code 130 under commentRequestCode
                // forces a refresh here.
                Intent intent = new Intent(NoteActivity2.this, CommentAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commentId", commentId);
                bundle.putString("noteId", noteId);
                intent.putExtras(bundle);
                startActivityForResult(intent, commentRequestCode);
            }

            @Override
            public void showTextContet(String name, String relyId, String target) {
                Log.i(logTag, "showTextContet:commentId=== " + target);
                replyTargetId = target;
                replyToCommentId = target;
                String prefix = "回复" + name + ":";
                replyPrefix = prefix;
                replying = true;
                inputEdit.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) inputEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });

        // Selection helper for the header content text, with 20dp cursor handles and the selection
        // and handle colors from resources.
        selectableTextHelper = new SelectableTextHelper.Builder((TextView) headerView.findViewById(R.id.tv_content))
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                .build();
    }

    /**
     * 分享记录
     */
    private void recordShare() {
        // Records one share of the note on the server; a failure is only logged.
        String shareUrl = "https://api.example/api/community/note/share/" + noteId;
        NetClient.getNetClient().CallFormBody(shareUrl, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ===" + code);
            }

            @Override
            public void onResponse(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (noteDetailsBean != null) {
                            // The share count is kept as text, so it must hold a number; for
                            // example "12" becomes "13" in both the bean and the header.
                            int shareCount = Integer.parseInt(noteDetailsBean.getShareCount());
                            noteDetailsBean.setShareCount((shareCount + 1) + "");
                            shareCountText.setText((shareCount + 1) + "");
                            // Refreshes the header so the new share count is drawn.
                            headerAdapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //相册
            case R.id.img_album:
                // Album button: opens ReleaseNoteActivity with no image, the note id and the
                // current text, then clears the input; the text may come back through request code
                // 201.
                Intent intentAlbum = new Intent(NoteActivity2.this, ReleaseNoteActivity.class);
                Bundle bundleAlbum = new Bundle();
                bundleAlbum.putString("imagePath", "");
                bundleAlbum.putString("noteId", noteId);
                bundleAlbum.putString("content", inputEdit.getText().toString());
                intentAlbum.putExtras(bundleAlbum);
                startActivityForResult(intentAlbum, 201);
                inputEdit.setText("");
                break;
            //返回
            case R.id.img_back:
                // Back button returns result code 4 with the original launch intent.
                setResult(4, getIntent());
                finish();
                break;
            //相机
            case R.id.img_camera:
                openCamera();
                break;
            //举报
            case R.id.img_report:
                // Reloaded so a fresh login is seen; the author gets a delete sheet and any other
                // user a report sheet.
                userBean = SPUtils.getUserBean(NoteActivity2.this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        Log.i(logTag, "onClick: 我的id" + userBean.getAliasId());
                        Log.i(logTag, "onClick: iiid" + noteOwnerId);
                        // Alias id equal to the author id means the signed-in user wrote this
                        // note.
                        if (userBean.getAliasId().equals(noteOwnerId)) {
                            new ActionSheetDialog(this).builder()
                                    .setTitle(null)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // Deletion needs no further confirmation after
                                            // choosing the sheet item.
                                            deleteNote();
                                        }
                                    }).show();
                        } else {
                            new ActionSheetDialog(this).builder()
                                    .setTitle(null)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int position) {
                                            // Report reason popup shown at the bottom of the
                                            // screen; its callback sends the report.
                                            choicePopWindow = new BottonChoicePopwindw(NoteActivity2.this);
                                            choicePopWindow.showAtLocation((View) findViewById(R.id.frame_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                                            choicePopWindow.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
                                                @Override
                                                public void BottonChoiceClick(boolean isChecked1, boolean isChecked2, boolean isChecked3, boolean isChecked4, boolean isChecked5, boolean isChecked6) {
                                                    // Each checked option adds its text to a comma list
                                                    // and a bit to reportReasonFlag: options 1, 4, 2, 5,
                                                    // 3 and 6 give 1, 2, 4, 8, 16 and 32. For example
                                                    // options 1 and 3 give "引起不适,淫秽色情" and flag 17, and
                                                    // only option 2 gives ",语言恶意攻击" and flag 4.
                                                    if (isChecked1) {
                                                        reportReasons = "引起不适";
                                                        reportReasonFlag = 1;
                                                    }
                                                    if (isChecked4) {
                                                        reportReasons = reportReasons + "," + "政治反动";
                                                        reportReasonFlag += 2;
                                                    }
                                                    if (isChecked2) {
                                                        reportReasons = reportReasons + "," + "语言恶意攻击";
                                                        reportReasonFlag += 4;
                                                    }
                                                    if (isChecked5) {
                                                        reportReasons = reportReasons + "," + "广告传销";
                                                        reportReasonFlag += 8;
                                                    }
                                                    if (isChecked3) {
                                                        reportReasons = reportReasons + "," + "淫秽色情";
                                                        reportReasonFlag += 16;
                                                    }
                                                    if (isChecked6) {
                                                        reportReasons = reportReasons + "," + "其他";
                                                        reportReasonFlag += 32;
                                                    }
                                                    //网络请求
                                                    feedback();
                                                }
                                            });
                                        }
                                    }).show();
                        }


                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                } else {
                    IntentJump.goLoginActivity(this);
                }

                break;
            //分享
            case R.id.img_share:
                userBean = SPUtils.getUserBean(NoteActivity2.this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        if (userBean.getAliasId() != null) {
                            sharePopWindow = new SharePopWindow(NoteActivity2.this, shareUrlPrefix + noteId, "来自示例视频的分享", noteDetailsBean != null ? noteDetailsBean.getContent() : "",
                                    userBean.getAvatar(), null, "1");
                            //分享
                            sharePopWindow.setOnCompleteListener(new SharePopWindow.onCompleteListener() {
                                @Override
                                public void onComplete() {
                                    recordShare();
                                }
                            });
                            //显示分享popwindow
                            sharePopWindow.showAtLocation((View) findViewById(R.id.frame_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            IntentJump.goLoginActivity(NoteActivity2.this);
                        }
                    } else {
                        IntentJump.goLoginActivity(NoteActivity2.this);
                    }

                } else {
                    IntentJump.goLoginActivity(NoteActivity2.this);
                }


                break;
            //发布
            case R.id.tv_release:
                // Release button: needs a signed-in user; it either sends a comment or reply, or,
                // when the keyboard is closed and the like counter shows, toggles the like.
                userBean = SPUtils.getUserBean(this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        //评论二级回复，输入框的属性变化
                        if (replying) {
                            // In reply mode the flag is cleared before sending, and nothing is
                            // sent unless the label is blue.
                            if (userBean.getAliasId() != null) {
                                int colorStringCompare = issueText.getCurrentTextColor();
                                replying = false;
                                /*
                                 * 回复框输入某人id后，不回复
                                 */
                                if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix) && inputEdit.getText().toString().equals(replyPrefix)) {
                                    if (colorStringCompare == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                    }
                                } else if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix)
                                        && inputEdit.getText().toString().startsWith(replyPrefix)) {
                                    if (colorStringCompare == Color.parseColor("#5EAEFF")) {
                                        reply();
                                    }
                                } else {
                                    if (colorStringCompare == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                    }
                                }
                            }
                        } else {
                            //先登录判断后回复操作---点赞
                            if (userBean.getAliasId() != null) {
                                // A visible like icon and count mean the keyboard is closed, so
                                // the tap toggles the like; the count text is set before like()
                                // runs, for example 7 shows as 8.
                                if (likeIcon.getVisibility() == View.VISIBLE && likeCountText.getVisibility() == View.VISIBLE) {
                                    if (noteDetailsBean.getLiked() == 0) {
                                        int likeCount = noteDetailsBean.getLikeCount();
                                        likeCountText.setText(likeCount + 1 + "");
                                        like(false);
                                        //点赞
                                        likeIcon.startAnimation(AnimationUtils.loadAnimation(NoteActivity2.this, R.anim.scale_two));
                                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                                    } else {
                                        int likeCount = noteDetailsBean.getLikeCount();
                                        likeCountText.setText(likeCount - 1 + "");
                                        //  取消点赞
                                        like(true);
                                        likeIcon.startAnimation(AnimationUtils.loadAnimation(NoteActivity2.this, R.anim.scale_two));
                                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));

                                    }
                                } else {
                                    //发布评论，解释如上
                                    int colorStringCompare = issueText.getCurrentTextColor();
                                    if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix) && inputEdit.getText().toString().startsWith(replyPrefix)) {
                                        if (inputLayout.getVisibility() == View.VISIBLE) {
                                            if (colorStringCompare == Color.parseColor("#5EAEFF")) {
                                                sendComment();
                                            }
                                        } else {
                                            if (colorStringCompare == Color.parseColor("#5EAEFF")) {
                                                reply();
                                            }
                                        }
                                    } else {
                                        if (colorStringCompare == Color.parseColor("#5EAEFF")) {
                                            sendComment();
                                        }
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
        }

    }

    /**
     * 删除笔记
     */

    private void deleteNote() {
        // Deletes the whole note by id; nothing is removed locally unless the server answers with
        // its success message.
        String url = "https://api.example/api/community/note/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only on the success message the position goes back with the delete
                        // result so the caller can remove its row; finish and the events follow.
                        JSONObject parseObject = JSON.parseObject(response);
                        Log.i(logTag, "run: 删除" + response);
                        if (parseObject.getString("message").equals("操作成功")) {
                            setResult(deleteResultCode, getIntent().putExtra("position", position));
                            EventBus.getDefault().post(new DeteleNote(true, position));
                            EventBus.getDefault().post(new MyDeteleNote(true, position));
                            Toast.makeText(NoteActivity2.this, "删除成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(logTag, "onFailure: 哈哈哈");
                    }
                });
            }
        });
    }

    /**
     * 网络请求--评论
     */
    private void sendComment() {
        // Blocks an empty comment with a toast before any request or dialog.
        if (inputEdit.getText().toString().equals("")) {
            Toast.makeText(this, "内容不能为空哟!", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(logTag, "comment:is=====" + replying);

        // Blocking dialog dismissed in every callback branch.
        final CustomProgressDialog loading = CustomProgressDialog.show(NoteActivity2.this, "", true, null);
        String url = "https://api.example/api/community/note/" + noteId + "/comment";
        CommentBean commentBean = new CommentBean();
        JSONObject jsonObject = new JSONObject();
        Log.i(logTag, "comment: url===" + url);
        // No images are attached from this screen; the field is sent as an empty list.
        ArrayList<String> imageUrl = new ArrayList<>();
        jsonObject.put("content", inputEdit.getText().toString());
        jsonObject.put("imageUrls", imageUrl);
        Log.i(logTag, "json===: " + jsonObject.toJSONString());

        // Comment posted as a JSON body with content and imageUrls.
        NetClient.getNetClient().CallFormBodyPostBean(url, jsonObject.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i("TAG", "onFailure: " + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                    }
                });

            }

            @Override
            public void onResponse(final String response) {
                Log.i("TAG", "onResponse: " + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any "extension" text in the reply is treated as an error: its message is
                        // shown and the input and top-level draft are cleared.
                        if (response.indexOf("extension") != -1) {
                            loading.dismiss();
                            JSONObject parseObject = JSON.parseObject(response);
                            String newsDetailFailMessage = parseObject.getJSONObject("extension").getString("message");
                            Toast.makeText(NoteActivity2.this, newsDetailFailMessage, Toast.LENGTH_SHORT).show();
                            inputEdit.setText("");
                            inputEdit.setHint("写评论......");
                            inputDrafts[0] = "";
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                        } else {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                            String message = object.getString("message");
                            // On success the input and top-level draft are cleared, the keyboard
                            // closes, and updata reloads comments sized to hold the new one.
                            if (message.equals("操作成功")) {
                                inputEdit.setText("");
                                inputEdit.setHint("写评论......");
                                inputDrafts[0] = "";
                                /*
                                 * (评论)
                                 */
                                Toast.makeText(NoteActivity2.this, "评论成功", Toast.LENGTH_LONG).show();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                updata();
                                loading.dismiss();
                                Log.i(logTag, "run: 评论成功----");
                            } else {
                                // Any other message from the server is shown as is and the input
                                // keeps its text.
                                loading.dismiss();
                                Toast.makeText(NoteActivity2.this, message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }

    /**
     * 举报或者反馈
     */
    public void feedback() {
        // Report form: the note id as resource, feedback type 0, and the flag and reason built in
        // onClick.
        HashMap<Object, Object> feedbackFile = new HashMap<>();
        feedbackFile.put("resourceId", noteId);
        feedbackFile.put("feedbackType", 0);
        feedbackFile.put("reasonFlag", reportReasonFlag);
        feedbackFile.put("reason", reportReasons);
        NetClient.getNetClient().CallFormBodyPost("https://api.example/api/community/feedback", feedbackFile, new NetClient.MyCallBack() {

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NoteActivity2.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                        reportReasonFlag = 0;
                        reportReasons = "";
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                // The reply is parsed on the callback's thread, and only the success branch
                // switches to the UI thread.
                JSONObject jsonObject = JSONObject.parseObject(response);
                String message = jsonObject.getString("message");
                if (message.equals("操作成功")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NoteActivity2.this, "举报成功", Toast.LENGTH_LONG).show();
                            if (choicePopWindow != null) {
                                choicePopWindow.dismiss();
                                // The flag and reason are reset after each outcome so the next
                                // report starts from zero; on success this happens only when the
                                // popup exists.
                                reportReasonFlag = 0;
                                reportReasons = "";
                            }

                        }
                    });
                } else {
                    Toast.makeText(NoteActivity2.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reportReasonFlag = 0;
                    reportReasons = "";
                }

            }
        });
    }

    /**
     * 多功能监听
     *
     * @param v
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param oldLeft
     * @param oldTop
     * @param oldRight
     * @param oldBottom
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Registered on frameLayout from onResume, this is how the screen tells the soft keyboard
        // opened or closed. A positive difference means the layout's bottom edge moved up, so the
        // keyboard opened. For example, oldBottom 1920 and bottom 1200 give 720. Changes up to
        // layoutThreshold are not keyboard events.
        int softKeyboardHeight = oldBottom - bottom;
        // Keyboard opened: zero bottoms are ignored as first layouts.
        if (oldBottom != 0 && bottom != 0 && softKeyboardHeight > layoutThreshold) {
            // Top-level mode shows the input row with camera and album, hides the like counter and
            // shows the release label, then writes the top-level draft back unless
            // skipLayoutUpdate is set.
            if (!replying) {
                inputLayout.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                issueText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(inputDrafts[0]) && !skipLayoutUpdate) {
                    inputEdit.setText(inputDrafts[0]);
                    inputEdit.setSelection(inputEdit.getText().length());
                }
            } else {
                // Reply mode hides the input row, shows the release label and the cursor, then
                // fills the input with the prefix and any saved reply draft.
                inputLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                issueText.setVisibility(View.VISIBLE);
                inputEdit.setCursorVisible(true);
                // With a saved reply draft and no target id the input becomes prefix plus slot 1;
                // with a target id it becomes prefix plus that target's draft from replyDrafts, or
                // the prefix alone. For example prefix "回复X:" and draft "ok" give "回复X:ok".
                if (!TextUtils.isEmpty(inputDrafts[1])) {
                    if (!skipLayoutUpdate) {
                        if (TextUtils.isEmpty(replyTargetId)) {
                            inputEdit.setText(replyPrefix + inputDrafts[1]);
                            inputEdit.setSelection(inputEdit.getText().length());
                        } else {
                            String draft = replyDrafts.get(replyTargetId);
                            if (draft != null) {
                                inputEdit.setText(replyPrefix + draft);
                            } else {
                                inputEdit.setText(replyPrefix);
                            }
                            inputEdit.setSelection(inputEdit.getText().length());
                        }
                    }
                } else {
                    // Without a saved reply draft only the prefix is written, leaving the cursor
                    // after it.
                    if (!skipLayoutUpdate) {
                        if (TextUtils.isEmpty(replyTargetId)) {
                            inputEdit.setText(replyPrefix);
                            inputEdit.setSelection(inputEdit.getText().length());
                        } else {
                            String draft = replyDrafts.get(replyTargetId);
                            inputEdit.setText(replyPrefix);
                            inputEdit.setSelection(inputEdit.getText().length());
                        }
                    }
                }
            }

            // When the flag is set the bar is forced into the layout with the input row hidden and
            // the release label shown, whatever mode was chosen above.
            if (skipLayoutUpdate) {
                inputLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                issueText.setVisibility(View.VISIBLE);
                bottomLayout.requestLayout();
            }
            // After returning from the camera the bar goes back to the like counter instead of an
            // input layout.
            if (cameraPending) {
                inputLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.VISIBLE);
                likeCountText.setVisibility(View.VISIBLE);
                issueText.setVisibility(View.GONE);
                bottomLayout.requestLayout();
            }
            // Both flags are one-shot and cleared after the first keyboard-open pass.
            cameraPending = false;
            skipLayoutUpdate = false;
        } else if (oldBottom != 0 && bottom != 0 && softKeyboardHeight < -layoutThreshold) {
            // Current text, saved into a draft slot below before the field is emptied.
            String noReplyDraft = inputEdit.getText().toString();
            // Top-level mode: non-empty text becomes slot 0. Empty text with no saved draft gets
            // "[未发送]" when ImgUrlBean holds more than one URL and "写评论......" otherwise.
            if (inputLayout.getVisibility() == View.VISIBLE && albumButton.getVisibility() == View.VISIBLE && cameraButton.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(noReplyDraft)) {
                    inputDrafts[0] = noReplyDraft;
                } else if (TextUtils.isEmpty(noReplyDraft) && TextUtils.isEmpty(inputDrafts[0])) {
                    inputEdit.setCursorVisible(false);
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl != null && listurl.size() > 1) {
                        inputEdit.setHint("[未发送]");
                        inputEdit.setText("");
                    } else {
                        inputDrafts[0] = "";
                        inputEdit.setHint("写评论......");
                    }
                } else {
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl != null && listurl.size() > 1) {

                    } else {
                        if (TextUtils.isEmpty(noReplyDraft) && TextUtils.isEmpty(inputDrafts[0])) {
                            inputDrafts[0] = "";
                            inputEdit.setHint("写评论......");
                            inputEdit.setCursorVisible(false);
                        } else {
                            if (TextUtils.isEmpty(noReplyDraft)) {
                                inputDrafts[0] = "";
                                inputEdit.setText("");
                                inputEdit.setHint("写评论......");
                                inputEdit.setCursorVisible(false);
                            }
                        }
                    }
                }
            } else if (!TextUtils.isEmpty(noReplyDraft) && noReplyDraft.startsWith(replyPrefix)
                    && !noReplyDraft.equals(replyPrefix)) {
                inputDrafts[1] = noReplyDraft;
                replyDrafts.clear();
                if (inputDrafts[1].startsWith(replyPrefix)) {
                    inputDrafts[1] = inputDrafts[1].substring(replyPrefix.length(), inputDrafts[1].length());
                }
                replyDrafts.put(replyTargetId, inputDrafts[1]);
            } else if (!TextUtils.isEmpty(noReplyDraft) && noReplyDraft.startsWith(replyPrefix) && !noReplyDraft.equals(replyPrefix)
                    && !TextUtils.isEmpty(replyPrefix)) {
                inputDrafts[1] = noReplyDraft;
                replyDrafts.clear();
                if (inputDrafts[1].startsWith(replyPrefix)) {
                    inputDrafts[1] = inputDrafts[1].replace(replyPrefix, "");
                }
                replyDrafts.put(replyTargetId, inputDrafts[1]);
            } else if (!TextUtils.isEmpty(noReplyDraft) && !noReplyDraft.equals(replyPrefix) && !TextUtils.isEmpty(replyPrefix)) {
                String draft = replyDrafts.get(replyTargetId);
                if (draft == null && TextUtils.isEmpty(draft)) {
                    if (draft == null) {
                        if (!TextUtils.isEmpty(noReplyDraft)) {
                            if (!noReplyDraft.startsWith(replyPrefix)) {
                                inputDrafts[0] = noReplyDraft;
                            }
                        }
                    }
                    replyPrefix = "";
                    inputEdit.setText("");
                    inputEdit.setHint("写评论......");
                } else {
                    inputDrafts[1] = "";
                    replyDrafts.clear();
                    replyDrafts.put(replyTargetId, inputDrafts[1]);
                    if (!TextUtils.isEmpty(noReplyDraft)) {
                        if (!noReplyDraft.startsWith(replyPrefix)) {
                            inputDrafts[0] = noReplyDraft;
                        }
                    }
                }
            } else {
                // Input reduced to exactly the prefix while a reply draft exists: the draft is
                // emptied, since the body was deleted.
                String draft = replyDrafts.get(replyTargetId);
                if (draft != null && !TextUtils.isEmpty(draft) && !TextUtils.isEmpty(noReplyDraft) && noReplyDraft.equals(replyPrefix)) {
                    inputDrafts[1] = "";
                    replyDrafts.clear();
                    replyDrafts.put(replyTargetId, inputDrafts[1]);
                }
            }
            // After saving, the bar returns to the like counter with the input row and release
            // label hidden.
            inputLayout.setVisibility(View.GONE);
            bottomLayout.requestLayout();
            likeIcon.setVisibility(View.VISIBLE);
            likeCountText.setVisibility(View.VISIBLE);
            issueText.setVisibility(View.GONE);
            // The field is emptied since drafts live in the slots; the hint is "[未发送]" when slot 0
            // holds text, or when both slots are empty and ImgUrlBean holds more than one URL, and
            // "写评论......" otherwise.
            if (TextUtils.isEmpty(inputDrafts[0]) && TextUtils.isEmpty(inputDrafts[1])) {
                List<String> listurl = ImgUrlBean.newInstance().getListurl();
                if (listurl != null && listurl.size() > 1) {
                    inputEdit.setHint("[未发送]");
                    inputEdit.setText("");
                } else {
                    inputDrafts[0] = "";
                    inputEdit.setHint("写评论......");
                    inputEdit.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(inputDrafts[0])) {
                    inputEdit.setHint("[未发送]");
                    inputEdit.setText("");
                } else {
                    inputEdit.setHint("写评论......");
                    inputEdit.setText("");
                }
            }
            inputEdit.setCursorVisible(false);
        }
    }

    /**
     * 回复人网络请求
     */
    public void reply() {
        // Reply endpoint addressed by the note id and the comment id taken from the row callback.
        final CustomProgressDialog loading = CustomProgressDialog.show(NoteActivity2.this, "", true, null);
        String url = "https://api.example/api/community/comment/" + noteId + "/" + replyToCommentId + "/reply";
        Log.i(logTag, "reply: " + url);

        JSONObject jsonObject = new JSONObject();
        String replyContent = inputEdit.getText().toString();
        Log.i(logTag, "评论reply: ====" + replyContent);
        // The prefix is stripped before sending. For example "回复X:hi" splits into "" and "hi", so
        // "hi" is sent and kept in replyContent; text made only of repeated prefixes splits into
        // nothing and the branch below is taken.
        if (replyContent.startsWith(replyPrefix) && !replyContent.equals(replyPrefix)) {
            String[] split = replyContent.split(Pattern.quote(replyPrefix));
            if (split.length == 2) {
                jsonObject.put("content", replyContent.substring(replyPrefix.length(), replyContent.length()));
                this.replyContent = split[1];
            } else if (split != null) {
                if (split.length == 0) {
                    jsonObject.put("content", replyContent.substring(0, replyPrefix.length()));
                    this.replyContent = replyContent.substring(replyPrefix.length(), replyContent.length());
                } else {
                    jsonObject.put("content", replyContent.substring(replyPrefix.length(), replyContent.length()));
                    this.replyContent = replyContent.substring(replyPrefix.length(), replyContent.length());
                }
            }
        } else {
            // Text without the prefix is sent whole.
            jsonObject.put("content", replyContent);
        }

        NetClient.getNetClient().CallFormBodyPostBean(url, jsonObject.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: " + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: -----" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loading.dismiss();
                        // An "extension" reply shows its message and keeps the input and reply
                        // state as they are.
                        if (response.indexOf("extension") != -1) {
                            JSONObject parseObject = JSON.parseObject(response);
                            String newsDetailFailMessage = parseObject.getJSONObject("extension").getString("message");
                            Toast.makeText(NoteActivity2.this, newsDetailFailMessage, Toast.LENGTH_LONG).show();
                        } else {
                            com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);
                            final String message = object.getString("message");
                            if (message.equals("操作成功")) {

                                // On success reply mode ends: prefix, input, reply draft and
                                // replyDrafts are cleared, and the hint shows "[未发送]" only if a
                                // top-level draft is still waiting.
                                replyPrefix = "";
                                final String commentText = inputEdit.getText().toString();
                                inputEdit.setText("");
                                inputDrafts[1] = "";
                                if (TextUtils.isEmpty(inputDrafts[0])) {
                                    inputEdit.setHint("写评论......");
                                } else {
                                    inputEdit.setHint("[未发送]");
                                }
                                replyDrafts.clear();
                                replying = false;
                                Toast.makeText(NoteActivity2.this, "评论成功", Toast.LENGTH_LONG).show();
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                // With a selected comment and sub comment the reply is added
                                // locally: body from replyContent, replier from the signed-in
                                // user, replied name and id from the selected sub comment.
                                final NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = new NoteDetailsBean.CommentsBean.SubCommentsInfo();
                                if (selectedComment != null && selectedSubComment != null) {
                                    Log.i(logTag, "run: commentsBean==" + selectedComment.getReplyName());
                                    subCommentsInfo.setContent(NoteActivity2.this.replyContent);
                                    NoteActivity2.this.replyContent = "";
                                    //我本人的名字作为回复名称
                                    subCommentsInfo.setReplyName(userBean.getNickName());
                                    subCommentsInfo.setRepliedName(selectedSubComment.getReplyName());
                                    Log.i(logTag, "run: setRepliedName==hahah" + commentText);
                                    subCommentsInfo.setReplyId(userBean.getAliasId());
                                    subCommentsInfo.setRepliedId(selectedSubComment.getRepliedId());
                                    if (!TextUtils.isEmpty(replyToCommentId)) {
                                        // The local item's id is the target comment id plus one,
                                        // so the target id must be numeric; for example "41" gives
                                        // "42".
                                        subCommentsInfo.setId(Integer.parseInt(replyToCommentId) + 1 + "");
                                    }
                                    List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subCommentsInfos = selectedComment.getSubComments();
                                    boolean isCanAdd = false;
                                    // isCanAdd is true when the last sub comment has an id.
                                    if (subCommentsInfos.size() > 0) {
                                        NoteDetailsBean.CommentsBean.SubCommentsInfo commentsInfo = subCommentsInfos.get(subCommentsInfos.size() - 1);
                                        if (commentsInfo != null) {
                                            if (commentsInfo.getId() != null) {
                                                isCanAdd = true;
                                            }
                                        }
                                    }
                                    // When the list does not have exactly one item and its last
                                    // item has no id, the new reply goes just before that last
                                    // item; for example with three items it lands at index 2.
                                    // Otherwise it is appended at the end.
                                    if (subCommentsInfos.size() != 1 && !isCanAdd) {
                                        subCommentsInfos.add(subCommentsInfos.size() - 1, subCommentsInfo);
                                        selectedComment.setSubComments(subCommentsInfos);
                                        commentsAdapter.notifyDataSetChanged();
                                        commentsAdapter.getSubCommentsAdapter().notifyDataSetChanged();
                                        selectedComment = null;
                                        selectedSubComment = null;
                                    } else {
                                        subCommentsInfos.add(subCommentsInfo);
                                        selectedComment.setSubComments(subCommentsInfos);
                                        commentsAdapter.notifyDataSetChanged();
                                        commentsAdapter.getSubCommentsAdapter().notifyDataSetChanged();
                                        selectedComment = null;
                                        selectedSubComment = null;
                                    }
                                } else {
                                    // Without a selected sub comment the comment list is reloaded
                                    // from the server instead.
                                    updata();
                                }
                            }
                        }
                    }
                });
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        //监听布局变化
        frameLayout.addOnLayoutChangeListener(this);
    }

    /**
     * 打开相机
     */
    public void openCamera() {
        // Marks that the next keyboard-open pass should restore the like-counter layout.
        cameraPending = true;
        // The folder is created only when external storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File cameraFileDir = new File(cameraDir);
            if (!cameraFileDir.exists()) {
                cameraFileDir.mkdirs();
            }
        }
        if (cameraDir != null && !"".equals(cameraDir)) {
            // Photo file named by the current time as fourteen digits plus ".jpg"; the path is
            // kept in cameraImagePath for onActivityResult.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            String name = sdf.format(new Date()) + ".jpg";
            Uri imageUri = Uri.fromFile(new File(cameraDir, name));
            cameraImagePath = cameraDir + name;
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 0 is handled by the camera branch of onActivityResult.
            startActivityForResult(intent, 0);
        } else {
            System.out.println("无法保存照片，请检查SD卡是否挂载");
        }
    }

    /**
     * 多功能回调
     *
     * @param requestCode
     * @param responseCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Every result is handed to Tencent first so its share and login callbacks reach this
        // activity as IUiListener.
        Tencent.onActivityResultData(requestCode, responseCode, data, this);
        // Camera result: the photo is decoded, resized by ImageUtils.imageZoom with 210, and saved
        // as a new file named by the current milliseconds, which replaces cameraImagePath.
        if (requestCode == 0) {
            if (StringUtil.isNotEmpty(cameraImagePath)) {
                Log.i(logTag, "onActivityResult: " + cameraImagePath);
                Bitmap bitmap = getBitmap(cameraImagePath);
                bitmap = ImageUtils.imageZoom(bitmap, 210);
                String imagePathStr = System.currentTimeMillis() + ".jpg";
                cameraImagePath = cameraDir + imagePathStr;
                saveImage(bitmap, cameraImagePath);
                // A null bitmap, for example when no photo was taken and getBitmap created an
                // empty file, only sets the skip flag and opens nothing.
                if (bitmap == null) {
                    skipLayoutUpdate = true;
                } else {
                    // Opens ReleaseNoteActivity with the saved photo, the note id and the current
                    // text, then clears the input; the text may come back under request code 201.
                    Intent intent1 = new Intent(NoteActivity2.this, ReleaseNoteActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("imagePath", cameraImagePath);
                    bundle.putString("noteId", noteId);
                    bundle.putString("content", inputEdit.getText().toString());
                    intent1.putExtras(bundle);
                    startActivityForResult(intent1, 201);
                    inputEdit.setText("");
                    skipLayoutUpdate = true;
                }
            }
        } else if (requestCode == 10100) {
            // Only these three result codes for request code 10100 are passed to
            // Tencent.handleResultData.
            if (responseCode == 10103 || responseCode == 10104 || responseCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        } else if (requestCode == COMMENT_FLG) {
            if (responseCode == RESULT_COMMENT_FLG) {
                // Reload from page 1 with a cleared list after a comment screen reports a new
                // comment.
                pageNo = 1;
                loadingMore = false;
                loadNoteDetail();
            }
        } else if (requestCode == commentRequestCode) {
            // All-comments screen returned 130: the list is forced to refresh.
            if (responseCode == 130) {
                recyclerView.forceToRefresh();
                headerAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 201) {
            // ReleaseNoteActivity returned 202: text in "editextinfo" becomes the top-level draft,
            // written into the input only when the release label shows the keyboard is open, and
            // the hint becomes "[未发送]".
            if (responseCode == 202) {
                if (data != null) {
                    String editExtraInfo = data.getStringExtra("editextinfo");
                    if (editExtraInfo != null && !TextUtils.isEmpty(editExtraInfo)) {
                        inputEdit.setCursorVisible(false);
                        inputDrafts[0] = editExtraInfo;
                        if (issueText.getVisibility() == View.VISIBLE) {
                            inputEdit.setText(editExtraInfo);
                            inputEdit.setHint("[未发送]");
                        } else {
                            inputEdit.setHint("[未发送]");
                        }
                    } else {
                        // No returned text: the hint shows "[未发送]" only when ImgUrlBean holds more
                        // than one URL, and the top-level draft is cleared either way.
                        List<String> listurl = ImgUrlBean.newInstance().getListurl();
                        if (listurl != null && listurl.size() > 1) {
                            inputEdit.setCursorVisible(false);
                            inputDrafts[0] = "";
                            inputEdit.setHint("[未发送]");
                        } else {
                            inputEdit.setCursorVisible(false);
                            inputDrafts[0] = "";
                            inputEdit.setHint("写评论......");
                        }
                    }
                }
            }
        }
    }


    /**
     * bitmap保存到本地路径---调用相机
     *
     * @param bm
     * @param fileName
     */

    public static boolean saveImage(Bitmap bm, String fileName) {
        // Writes the bitmap as JPEG at quality 100, replacing any existing file; it returns false
        // when anything throws, including a null bitmap, and closes the stream in every case.
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(fileName, false));
            bm.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 本地资源转换成bitmap ---调用相机
     *
     * @param path
     * @return Bitmap
     */
    public static Bitmap getBitmap(String path) {
        // A missing file is first created empty, and an empty or undecodable file makes
        // BitmapFactory return null, so callers must handle a null result.
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            File file = new File(path);
            //不存在则创建文件
            if (!file.exists()) {
                boolean mkdirs = false;
                try {
                    mkdirs = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("---创建文件结果----" + mkdirs);
            }
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * OnDestory
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Sends the final like count with the list position so the caller can update its row;
            // the try guards a detail that never loaded.
            EventBus.getDefault().post(new Like(true, position, noteDetailsBean.getLikeCount()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The WebView is removed from its parent before destroy() and the field is cleared.
        if (webView != null) {
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
        //销毁时，清空图片列表
        ImgUrlBean.newInstance().setListImgUrl(null);
    }

    /**
     * OnPause
     */
    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 手机返回按钮key监听
     *
     * @param event
     * @return
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the release of the back key is handled: reply mode, the skip flag and the selected
        // comment are reset and the hint is set from the drafts, then the event continues to the
        // default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            skipLayoutUpdate = false;
            replying = false;
            selectedComment = null;
            selectedSubComment = null;
            if (TextUtils.isEmpty(inputDrafts[0]) && TextUtils.isEmpty(inputDrafts[1])) {
                inputEdit.setHint("写评论......");
            } else {
                inputEdit.setHint("[未发送]");
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * 发布成功后清空输入并刷新评论
     *
     * @param release
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelease(Release release) {
        // A finished release clears the top-level draft and reloads the comments to show the new
        // one.
        if (release.isIsrelease()) {
            inputDrafts[0] = "";
            inputEdit.setText("");
            inputEdit.setHint("写评论.....");
            updata();
        }
    }

    /**
     * 获取分享状态
     *
     * @param result
     */
    @Override
    public void ShareListener(String result) {
        // Called with the share result from the WeChat entry activity; the text is shown and the
        // share is recorded on the server.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        recordShare();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent is forwarded to the open share popup so it can read the share result.
        if (sharePopWindow != null) {
            sharePopWindow.setResultCallback(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        onPermissionResult(grantResults);
    }

    private void onPermissionResult(int[] grantResults) {
        // Reads the first grant result, so the array must not be empty.
        int result = grantResults[0];
    }

    /**
     * 更新操作
     */
    public void updata() {
        // Reloads page 1 sized to hold every loaded comment plus one; for example 10 loaded
        // comments give pageSize 11.
        int size;
        if (commentList != null) {
            size = commentList.size() + 1;
        } else {
            size = 10;
        }
        String url = "https://api.example/api/community/note/" + noteId + "?pageNo=" + 1 + "&pageSize=" + size;
        Log.i(logTag, "initData: url===" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: ." + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(response);
                        if (jsonObject.getJSONObject("extension") != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            String message = jsonObject.getJSONObject("extension").getString("message");
                            recyclerView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            emptyInfoText.setText(message);
                        } else {
                            // Parsed into a local bean, so only the comment list changes; the note
                            // header keeps the values from the last bindNoteDetail.
                            final NoteDetailsBean noteDetailsBean = com.alibaba.fastjson.JSONObject.parseObject(response, NoteDetailsBean.class);
                            List<NoteDetailsBean.CommentsBean> comments = noteDetailsBean.getComments();
                            // The list is replaced rather than appended, so comments pulled by
                            // load-more are kept only if they fit in the larger page.
                            commentList.clear();
                            commentList.addAll(comments);
                            if (commentsAdapter != null) {
                                // Both the inner and the wrapping adapter are notified so the
                                // header positions stay in step.
                                commentsAdapter.notifyDataSetChanged();
                                headerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    /**
     * Callback with a single no-argument method; the field isHeadListenet uses
     * NoteImgViewAdapter's interface of the same name, not this one.
     */
    public interface isHeadListenet {
        void isHead();
    }

    /**
     * js 回调set
     */

    public class JsInterface {
        /*
         * JavScript call
         * */
        @JavascriptInterface
        public String disply() {
            // Returns {"image":[...]} with the note's image URLs and rebuilds imageUrls in the
            // same order; before the detail loads it returns an empty array.
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                if (noteDetailsBean != null) {
                    imageUrls.clear();
                    List<NoteDetailsBean.ImageListBean> imageList = noteDetailsBean.getImageList();
                    for (NoteDetailsBean.ImageListBean image : imageList) {
                        jsonArray.put(image.getImageUrl());
                        imageUrls.add(image.getImageUrl());
                    }
                }
                jsonObject.put("image", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }

        /**
         * JavaScript call
         */
        @JavascriptInterface
        public void showBigImg(String url, String position) {
            // JavaScript calls arrive off the UI thread, so the pager work is moved onto it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Set so the layout change caused by the pager does not write a draft into the
                    // input.
                    skipLayoutUpdate = true;
                    initImageLoader();
                    final ImagPagerUtil util = new ImagPagerUtil(NoteActivity2.this, imageUrls);
                    //根据你点击的图片url为其设置展示的界面，设置为和Html中img位置相同的图片
                    if (StringUtil.isNotEmpty(position)) {
                        util.setPosition(Integer.valueOf(position));
                    } else {
                        util.setPosition(0);
                    }
                    util.setContentText("");
                    util.show();
                    // The save action is registered only after the image bitmap has loaded and
                    // writes that bitmap to the gallery.
                    util.setBitmapLoadedImage(new ImagPagerUtil.BitmapLoadedImage() {
                        @Override
                        public void loadedImage(final Bitmap bitmap) {
                            //保存
                            util.setConserveListener(new ImagPagerUtil.ConserveListener() {

                                @Override
                                public void ConserveClick() {
                                    if (ImgUtils.saveImageToGallery(NoteActivity2.this, bitmap)) {
                                        Toast.makeText(NoteActivity2.this, "保存成功", Toast.LENGTH_LONG).show();
                                    }
                                }
                            });
                        }
                    });
                }
            });
        }
    }

    /**
     * 添加ImageLoader
     */
    public void initImageLoader() {
        // The ImageLoader singleton is initialised only once per activity instance, on the first
        // image tap.
        if (imageLoaderConfig == null) {
            imageLoaderConfig = new ImageLoaderConfiguration.Builder(this)
                    .threadPriority(Thread.NORM_PRIORITY - 2)
                    .denyCacheImageMultipleSizesInMemory()
                    .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                    .tasksProcessingOrder(QueueProcessingType.LIFO)
                    .writeDebugLogs()
                    .build();
            ImageLoader.getInstance().init(imageLoaderConfig);
        }
    }

    /**
     * 图片页面点击产生的回调
     *
     * @param listenet
     */
    public void setIsHeadListenet(NoteImgViewAdapter.isHeadListenet listenet) {
        this.isHeadListenet = listenet;
    }

    /**
     * 订阅方法，当接收到事件的时候，会调用这个方法
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent geneOrderEvent) {
        // After a login elsewhere the list is forced to refresh so the note and comments are
        // fetched again for the new user.
        if (geneOrderEvent.isLoginSuccess()) {
            recyclerView.forceToRefresh();
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSuccess(Refresh refreshSuccess) {
        // A Refresh event with its flag set forces the same reload; a null event is ignored.
        if (refreshSuccess != null && refreshSuccess.isRefresh()) {
            recyclerView.forceToRefresh();
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onComplete(Object o) {

    }

    @Override
    public void onError(UiError uiError) {

    }

    @Override
    public void onCancel() {

    }
}
