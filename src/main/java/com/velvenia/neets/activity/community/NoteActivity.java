/*
 * Shows one community note with its comments and lets the user like, share, report or delete it,
 * comment on it, and reply to comments. onCreate works out the note id from whichever intent extra
 * is present, then loadNote fetches the note with its first page of comments and bindNote fills
 * the header view and the comment adapter. Pull-to-refresh repeats that path; load-more calls
 * loadComments, and updata reloads every shown comment after a post. The bottom input bar expands
 * and collapses in onLayoutChange, which reads soft-keyboard show and hide from jumps in the root
 * layout's bottom edge and keeps unsent text in inputCache and replyDrafts. Note images reach an
 * embedded WebView through JsInterface, and changes go back to the caller through setResult codes
 * and EventBus events.
 */
package com.velvenia.neets.activity.community;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import com.velvenia.neets.activity.base.BaseApplication;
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
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.ImagPagerUtil;
import com.velvenia.neets.util.ImageUtils;
import com.velvenia.neets.util.ImgUtils;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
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
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

public class NoteActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener, WXEntryActivity.ShareListener, IUiListener {
    /**
     * Request code 500 is compared as a literal in onActivityResult; a result of
     * RESULT_COMMENT_FLG (501) for that request reloads the note from page 1.
     */
    public static final int COMMENT_FLG = 500;
    public static final int RESULT_COMMENT_FLG = 501;
    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter recyclerAdapter;
    private RelativeLayout frameLayout;
    private RelativeLayout relaLayout;
    private ImageView cameraButton;
    private ImageView albumButton;
    private MyRelativeLayout bottomLayout;
    private EditText commentEdit;
    private RelativeLayout releaseLayout;
    private ImageView likeButton;
    private CustomProgressDialog loadingDialog;
    private RelativeLayout emptyLayout;
    private TextView emptyInfoText;
    /**
     * Author id of the note, taken from each bound response. It is compared with the logged-in
     * user's alias id to offer delete instead of report, and to open the user's own profile page
     * instead of the other-user page.
     */
    private String updateUserId;
    /**
     * Result code returned to the caller, together with the "position" extra, after the server
     * confirms a delete.
     */
    private int deleteResultCode = 103;
    private View headerView;
    private RelativeLayout backLayout;
    private RelativeLayout reportLayout;
    private RelativeLayout shareLayout;
    private DividerDecoration dividerDecoration;
    private NoteDetailsBean noteDetails;
    private String logTag = "ht---";
    /**
     * One-based comment page. Load-more adds one before loadComments, a failed page takes it back
     * by one, and pull-to-refresh and the comment-screen result reset it to 1.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * False for a first load or a refresh, and true for load-more. bindNote clears the comment
     * list only while it is false, so a refreshed page replaces the old rows instead of being
     * appended to them.
     */
    private boolean isLoadingMore = false;
    /**
     * Comment id placed in the reply URL. The two tap callbacks of the comment adapter set it, and
     * reply() reads it. reply() also parses it as an integer to build the id of the locally
     * inserted sub-comment.
     */
    private String commentId;
    private BottonChoicePopwindw choicePopup;
    /**
     * Report reason text and bit mask built from the choice popup. The flags are 1, 2, 4, 8, 16
     * and 32 in check order, so picking the first reason and the advertising reason sends 1 + 8 =
     * 9. Both are reset after the server answers.
     */
    private String reasonText = "";
    private int reasonFlag = 0;
    private UserBean userBean;
    private String noteId = "";
    private RequestOptions options;
    private TextView contentText;
    private CircleImageView avatarView;
    private TextView nameText;
    private TextView titleText;
    private TextView timeText;
    private ImageView headerShareButton;
    private TextView shareText;
    private TextView likeText;
    private TextView topicNameText;
    private String avatar;
    /**
     * Total comment count from the last bound response. loadComments compares it with the list
     * size to decide that a page with no comments means the end.
     */
    private int totalCount;
    private String updateUserName;
    private RoundedImageView videoImage;
    private TextView videoNameText;
    private View videoView;
    private RelativeLayout videoCard;
    /**
     * Share link base; the current noteId is appended when a share popup is built.
     */
    private String shareUrlPrefix = "https://share.example/postDetail/";
    /**
     * Reply body without the prefix, saved by reply() before the request. It becomes the content
     * of the sub-comment inserted locally on success and is then emptied.
     */
    private String replyContent = "";
    /**
     * Index in comments of the top-level comment whose sub-comment was tapped for a reply.
     */
    private int commentIndex;
    private RelativeLayout topicLayout;
    private InputMethodManager inputMethodManager;
    private TextView videoTitleText;
    private TextView hotText;
    private int liked;
    private IInvolvedBean.NotesBean involvedNoteBean;
    /**
     * True while the input bar is set up to reply to a comment. It chooses the reply branches in
     * onLayoutChange and tv_release. Scrolling, tapping the input field, the back key and a
     * successful reply all set it back to false.
     */
    private boolean replyMode = false;
    private boolean pendingFlag = false;
    public NoteImgViewAdapter.isHeadListenet isHeadListenet;
    private String replyCommentId = "";
    /**
     * Draft slots. Index 0 holds unsent top-level comment text, and index 1 holds unsent reply
     * text with the "回复name:" prefix removed. A non-empty slot makes the field show the "[未发送]"
     * hint while the bar is collapsed.
     */
    private String[] inputCache = {"", ""};
    /**
     * Reply draft per replyCommentId. It is cleared before every put, so it holds at most one
     * entry, and a draft written for one comment is not restored when replying to another.
     */
    private HashMap<String, String> replyDrafts = new HashMap<>();
    private LinearLayout noteLayout;
    /**
     * Leading text "回复" + name + ":" put in the field for a reply. The text watcher treats a field
     * equal to it as empty, and reply() cuts it off before sending.
     */
    private String replyPrefix = "";
    private String activityName = "NoteActivity";
    private NetClient.Mode requestMode;
    private CommentsAdapter commentsAdapter;
    private LikesBean.ListBean likesBean;
    private PostBean.ListBean postBean;
    private TopicDetailsBean.NotesBean topicNoteBean;
    private RepliesBean.ListBean repliesBean;
    /**
     * Set by openCamera. The next keyboard-shown layout change reads it to collapse the bar again,
     * because the camera screen is about to cover this one, and then clears it.
     */
    private boolean cameraPending = false;
    private CommunityHomeBean.TopicModulesBean.TopicsBean topicBean;
    /**
     * Backing list of top-level comments handed to the adapter. loadComments and bindNote append
     * pages to it, and updata replaces its contents.
     */
    private List<NoteDetailsBean.CommentsBean> comments = new ArrayList<>();
    private int screenHeight = 0;
    /**
     * Minimum shift in pixels of the root layout's bottom edge that onLayoutChange counts as the
     * keyboard opening or closing. Smaller shifts are ignored.
     */
    private int keyboardThreshold = 200;
    private String pendingText = "";
    private SelectableTextHelper textHelper;
    private MyNoteBean.NotesBean myNoteBean;
    private OthersNoteBean.NotesBean othersNoteBean;
    private SharePopWindow sharePopup;
    /**
     * True when the stored "AuditState" flag is false. It is sent as header X-Is-Audited "0", and
     * as "1" otherwise.
     */
    private boolean notAudited;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note);
        StatusBarUtil2.myStatusBar(this);
        // Starts with the keyboard hidden. Otherwise the input field could open it at once, and
        // onLayoutChange would expand the bar before any note is shown.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // This dialog stays up until loadNote answers. loadComments also dismisses it on every
        // page.
        loadingDialog = CustomProgressDialog.show(this, "数据加载中", true, null);
        // initViews must come before loadNote because the response callbacks use the views and
        // commentsAdapter that it creates.
        initViews();
        userBean = SPUtils.getUserBean(this);
        boolean AuditState = SPUtils.readBoolean(this, "AuditState");
        notAudited = (AuditState == false);
        // Every extra checked below overwrites noteId when present, so the last one found wins.
        // The explicit "noteId" extra is read again at the end, so it beats every bean extra.
        noteId = getIntent().getStringExtra("noteId");
        moduleNote = (CommunityHomeBean.NoteModulesBean.NotesBean) getIntent().getSerializableExtra("notesBean");
        if (moduleNote != null) {
            noteId = moduleNote.getId() + "";
        }
        postBean = (PostBean.ListBean) getIntent().getSerializableExtra("listBean");
        if (postBean != null) {
            noteId = postBean.getId() + "";
            // position is the row of this note in the caller's list. The Like, DeteleNote and
            // MyDeteleNote events and the delete result send it back. It stays 0 when no extra
            // provides it.
            position = getIntent().getExtras().getInt("position");
        }
        likesBean = (LikesBean.ListBean) getIntent().getSerializableExtra("listBeanInfo");// 获取消息的详细点赞评论的信息
        if (likesBean != null) {
            // Message entries can carry a noteId of 0. The resource id is then used instead, so
            // noteId 0 with resourceId 42 gives "42".
            if (likesBean.getNoteId() == 0) {
                noteId = likesBean.getResourceId() + "";
            } else {
                noteId = likesBean.getNoteId() + "";
            }
        }
        repliesBean = (RepliesBean.ListBean) getIntent().getSerializableExtra("ReplieslistBean");// 获取消息的详细点赞评论的RepliesBean信息。
        if (repliesBean != null) {
            noteId = repliesBean.getNoteId() + "";
        }
        topicNoteBean = (TopicDetailsBean.NotesBean) getIntent().getSerializableExtra("notesBeaninfo");
        if (topicNoteBean != null) {
            noteId = topicNoteBean.getId() + "";
            position = getIntent().getExtras().getInt("position");
        }
        topicBean = getIntent().getParcelableExtra("topicsBean");
        if (topicBean != null) {
            noteId = topicBean.getId() + "";
        }
        involvedNoteBean = (IInvolvedBean.NotesBean) getIntent().getSerializableExtra("IInvolvedBean");
        if (involvedNoteBean != null) {
            noteId = involvedNoteBean.getId() + "";
        }
        myNoteBean = (MyNoteBean.NotesBean) getIntent().getParcelableExtra("MynotesBean");
        if (myNoteBean != null) {
            noteId = myNoteBean.getId() + "";
        }
        othersNoteBean = (OthersNoteBean.NotesBean) getIntent().getParcelableExtra("othersnotesBean");
        if (othersNoteBean != null) {
            noteId = othersNoteBean.getId() + "";
        }
        Intent intent = getIntent();
        if (intent.hasExtra("noteId")) {
            noteId = intent.getStringExtra("noteId");
        }
        if (intent.hasExtra("position")) {
            position = intent.getIntExtra("position", 0);
        }
        // Registers this activity to be told when a share completes. ShareListener then shows the
        // message and adds one to the share count.
        WXEntryActivity.setShareListener(this);
        // Avatar style for the header: corner transform of 3, centre crop, and the head
        // placeholder both while loading and on error.
        options = new RequestOptions()
                .transform(new CornersTransform(3))
                .centerCrop()
                .placeholder(R.mipmap.placeholder_head)
                .error(R.mipmap.placeholder_head);
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadNote();
    }

    /**
     * Loads comment page pageNo for load-more from the same endpoint as loadNote, with the same
     * headers. It appends the page to comments, hands the whole list to the adapter, and closes
     * the footer with refreshComplete.
     */
    private void loadComments() {
        String url = "https://backend.example/api/community/note/" + noteId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "initData: url" + url);
        HashMap<String, String> headers = new HashMap<>();
        // All three GET loaders build the same header set. The audit header is "0" when not
        // audited, and Authorization is added only for a stored user with an alias id.
        headers.put("X-Is-Audited", notAudited ? "0" : "1");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Realm", "neets-community");
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        if (userBean != null && userBean.getAliasId() != null) {
            headers.put("Authorization", "userId=" + userBean.getAliasId());
        }
        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "DataLoad===: ." + response);
                // All view work in these callbacks is posted with runOnUiThread, so it runs on the
                // main thread whichever thread delivers the response.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        NoteDetailsBean bean = JSONObject.parseObject(response, NoteDetailsBean.class);
                        List<NoteDetailsBean.CommentsBean> comments = bean.getComments();
                        // A page with no comments is handled in two ways. With zero or one loaded
                        // comment the divider is removed. When the list already holds totalCount
                        // comments, the footer shows no-more and the method returns before addData
                        // and refreshComplete.
                        if (comments != null) {
                            NoteActivity.this.comments.addAll(comments);
                        } else {
                            if (NoteActivity.this.comments.size() == 0 || NoteActivity.this.comments.size() == 1) {
                                recyclerView.removeItemDecoration(dividerDecoration);
                            } else if (NoteActivity.this.comments.size() == totalCount) {
                                recyclerView.setNoMore(true);
                                return;
                            }
                        }
                        // The whole accumulated list is passed, not only the new page.
                        commentsAdapter.addData(NoteActivity.this.comments);
                        recyclerView.refreshComplete(pageSize);
                        // isMore false marks the last page, so the footer stops offering
                        // load-more.
                        if (!bean.isMore()) {
                            recyclerView.setNoMore(true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment made in onLoadMore, so the next load-more asks for
                        // the same page again. A failure on page 3 sets pageNo back to 2, and the
                        // retry requests 3.
                        pageNo--;
                        recyclerView.refreshComplete(pageSize);
                    }
                });
            }
        });
    }

    /**
     * Initial and refresh load of the note and comment page pageNo. A response with an "extension"
     * object is an error: its message is shown in the empty layout, and the list and input bar are
     * hidden. Otherwise the note is stored in noteDetails and bound.
     */
    private void loadNote() {
        String url = "https://backend.example/api/community/note/" + noteId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "initData: url" + url);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Is-Audited", notAudited ? "0" : "1");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Realm", "neets-community");
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        if (userBean != null && userBean.getAliasId() != null) {
            headers.put("Authorization", "userId=" + userBean.getAliasId());
        }
        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path dismisses and shows the toast only when the dialog
                        // exists.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                            Toast.makeText(NoteActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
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
                        loadingDialog.dismiss();
                        // An empty response leaves the screen blank after the dialog closes.
                        // Nothing is parsed or shown.
                        if (!StringUtil.isNotEmpty(response)) return;
                        try {
                            JSONObject object = JSON.parseObject(response);
                            if (object.getJSONObject("extension") != null) {
                                emptyLayout.setVisibility(View.VISIBLE);
                                String message = object.getJSONObject("extension").getString("message");
                                recyclerView.setVisibility(View.GONE);
                                bottomLayout.setVisibility(View.GONE);
                                emptyInfoText.setText(message);
                                return;
                            }
                            noteDetails = JSONObject.parseObject(response, NoteDetailsBean.class);
                            // The local page is loaded after noteDetails is set, because the page
                            // asks JsInterface.disply for the image list and disply reads
                            // noteDetails.
                            webView.loadUrl("file:///android_asset/imageview.html");
                            Log.i(logTag, "run: " + noteDetails.toString());
                            if (commentsAdapter != null) {
                                bindNote();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies noteDetails into the header views, sets both like indicators, and adds the comment
     * page to comments and the adapter. It runs after every successful loadNote, including
     * pull-to-refresh.
     */
    private void bindNote() {
        totalCount = noteDetails.getTotal();
        int likeCount = noteDetails.getLikeCount();
        updateUserId = noteDetails.getUpdateUserId();
        String shareCount = noteDetails.getShareCount();
        String topicName = noteDetails.getTopicName();
        topicNameText.setText("#" + topicName);
        // The avatar goes into the header image with the rounded style from onCreate, loaded
        // through the application context.
        avatar = noteDetails.getAvter();
        if (this != null) {
            Glide.with(getApplicationContext()).load(avatar).apply(options).into(avatarView);
        }
        if (TextUtils.isEmpty(noteDetails.getTitle())) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(noteDetails.getTitle());
        }
        updateUserName = noteDetails.getUpdateUserName();
        nameText.setText(updateUserName);
        String noteTime = noteDetails.getNoteTime();
        timeText.setText(noteTime);
        liked = noteDetails.getLiked();
        // liked 0 means the user has not liked the note. Both the header like button and the
        // bottom-bar icon are switched to match.
        if (liked == 0) {
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
        } else {
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
        }
        likeCountText.setText(likeCount + "");
        // The argument passed to like() is the current liked state, so false adds a like and true
        // removes one. The count is read after like() has changed noteDetails: 5 unliked becomes 6
        // on the bottom bar as well.
        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userBean = SPUtils.getUserBean(NoteActivity.this);
                if (userBean == null) {
                    IntentJump.goLoginActivity(NoteActivity.this);
                } else {
                    if (userBean.isLogin()) {
                        if (noteDetails.getLiked() == 0) {
                            like(false);
                            int i = noteDetails.getLikeCount();
                            likeCountText.setText(i + "");
                            likeButton.startAnimation(AnimationUtils.loadAnimation(NoteActivity.this, R.anim.scale_new));
                            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
                            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                        } else {
                            like(true);
                            int i = noteDetails.getLikeCount();
                            likeCountText.setText(i + "");
                            likeButton.startAnimation(AnimationUtils.loadAnimation(NoteActivity.this, R.anim.scale_new));
                            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
                            likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                        }
                    } else {
                        IntentJump.goLoginActivity(NoteActivity.this);
                    }
                }

            }
        });
        String content = noteDetails.getContent();
        if (TextUtils.isEmpty(content)) {
            contentText.setVisibility(View.GONE);
        } else {
            contentText.setText(content);
        }
        // Only a first load or a refresh clears the list. A later bind after load-more keeps the
        // earlier rows.
        if (isLoadingMore == false) {
            comments.clear();
        }
        // likeText is the header count and likeCountText the bottom-bar count; both get the same
        // number here.
        likeText.setText(likeCount + "");

        shareText.setText(shareCount);
        NoteDetailsBean.ItemVideo itemVideo = noteDetails.getItemVideo();
        if (itemVideo != null) {
            String videoId = itemVideo.getItemId();
            String itemImage = itemVideo.getItemImage();
            String videoName = itemVideo.getItemName();
            String hot = itemVideo.getHot();
            // The video card is shown only when the linked item has an id. Tapping it opens that
            // item with its name.
            if (videoId != null) {
                videoTitleText.setVisibility(View.VISIBLE);
                videoCard.setVisibility(View.VISIBLE);
                Glide.with(this).load(itemImage).into(videoImage);
                videoNameText.setText(videoName);
                videoView.setVisibility(View.VISIBLE);
                hotText.setText(hot);
                videoCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IntentJump.goVideoDetailActivity(NoteActivity.this, videoId, videoName);
                    }
                });
            }
        }
        List<NoteDetailsBean.ImageListBean> imageList = noteDetails.getImageList();
        recyclerView.setHasFixedSize(true);
        // As in loadComments, a note with no comments and a list of zero or one row drops the row
        // divider.
        List<NoteDetailsBean.CommentsBean> data = noteDetails.getComments();
        if (data != null) {
            comments.addAll(data);
        } else if (comments.size() == 0 || comments.size() == 1) {
            recyclerView.removeItemDecoration(dividerDecoration);
        }
        commentsAdapter.addData(comments);
        recyclerView.refreshComplete(pageSize);
        //如果默认读取的评论不足一页
        if (!noteDetails.isMore()) {
            recyclerView.setNoMore(true);
        }

    }

    /**
     * The argument is the state before the tap: false likes and true unlikes. noteDetails, the
     * header count and the button change at once. Then POST or DELETE goes to the like endpoint.
     * On the success message the activity sets result 666 and posts a Like event with the new
     * state, position and count for the list screens.
     */
    public void like(boolean b) {
        if (b == false) {
            noteDetails.setLiked(1);
            noteDetails.setLikeCount(noteDetails.getLikeCount() + 1);
            likeText.setText(noteDetails.getLikeCount() + "");
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_liked));
        } else {
            noteDetails.setLiked(0);
            noteDetails.setLikeCount(noteDetails.getLikeCount() - 1);
            likeText.setText(noteDetails.getLikeCount() + "");
            likeButton.setImageDrawable(getResources().getDrawable(R.mipmap.community_icon_like));
        }
        String url = "https://backend.example/api/community/note/like/" + noteDetails.getId();
        Log.i(logTag, "like: url===" + url);

        if (b) {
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
                            // Only a response whose "message" equals the fixed success text leads
                            // to the result and the event. A response without "message" throws
                            // JSONException, which is logged.
                            org.json.JSONObject jsonObject = new org.json.JSONObject(response);
                            String message = jsonObject.getString("message");
                            if (message.equals("操作成功")) {
                                setResult(666);
                                EventBus.getDefault().post(new Like(noteDetails.getLiked() == 1, position, noteDetails.getLikeCount()));
                            }
                        } catch (JSONException e) {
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

    private CommunityHomeBean.NoteModulesBean.NotesBean moduleNote;
    /**
     * Row index in the caller's list. It is read from the "position" extra or from the bundles
     * that came with listBean or notesBeaninfo.
     */
    private int position;
    private ImageView likeIcon;
    private TextView likeCountText;

    /**
     * Binds the activity views and the inflated header, and wires every listener. It builds the
     * adapter chain, CommentsAdapter wrapped by LRecyclerViewAdapter with the header added, along
     * with refresh, load-more and retry. The comment adapter's tap callbacks set the reply state
     * fields read by onLayoutChange and reply().
     */
    private void initViews() {
        emptyLayout = findViewById(R.id.eEmpty);
        likeIcon = findViewById(R.id.my_laud);
        likeCountText = findViewById(R.id.tv_laud);
        emptyInfoText = findViewById(R.id.tv_empty_info);
        backLayout = findViewById(R.id.img_back);
        reportLayout = findViewById(R.id.img_report);
        shareLayout = findViewById(R.id.img_share);
        recyclerView = findViewById(R.id.mRecyclerView);
        frameLayout = findViewById(R.id.frame_layout);
        relaLayout = findViewById(R.id.rela_layout);
        cameraButton = findViewById(R.id.img_camera);
        albumButton = findViewById(R.id.img_album);
        bottomLayout = findViewById(R.id.bottom_layout);
        cameraButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        releaseLayout = findViewById(R.id.tv_release);
        releaseLayout.setOnClickListener(this);
        // Any scroll-state change collapses the input. The text is saved as a comment draft when
        // the full composer (camera, album and their row) is showing, and as a reply draft
        // otherwise. Then the keyboard hides, text selection handles close, and the chosen comment
        // is dropped.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    //评论界面隐藏软键盘
                    replyMode = false;
                    String trim = commentEdit.getText().toString();
                    if (relaLayout.getVisibility() == View.VISIBLE && albumButton.getVisibility() == View.VISIBLE && cameraButton.getVisibility() == View.VISIBLE) {
                        if (!TextUtils.isEmpty(trim)) {
                            inputCache[0] = trim;
                        }
                    } else {
                        if (!TextUtils.isEmpty(trim)) {
                            inputCache[1] = trim;
                        }
                    }
                    inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                }
                if (textHelper != null) {
                    textHelper.destroy();
                }
                selectedComment = null;
                selectedSubComment = null;
                if (commentsAdapter != null) {
                    SelectableTextHelper mSelectableTextHelper = commentsAdapter.getmSelectableTextHelper();
                    if (mSelectableTextHelper != null) {
                        mSelectableTextHelper.destroy();
                    }
                }
            }
        });
        issueText = findViewById(R.id.tv_issue);
        commentEdit = findViewById(R.id.ed_pl);
        // The cursor stays hidden until the field is tapped, so the collapsed bar looks like a
        // label.
        commentEdit.setCursorVisible(false);
        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyMode = false;
                commentEdit.setCursorVisible(true);
                userBean = SPUtils.getUserBean(NoteActivity.this);
                if (userBean == null) {
                    IntentJump.goLoginActivity(NoteActivity.this);
                } else {
                    if (userBean.isLogin()) {
                        // When the hint is "[untouched marker]" and two or more images are stored
                        // in ImgUrlBean, a tap reopens ReleaseNoteActivity in album mode with the
                        // cached comment text instead of typing here. Request 201 brings back any
                        // edited text.
                        if (commentEdit.getHint().toString().equals("[未发送]")) {
                            if (ImgUrlBean.newInstance() != null && ImgUrlBean.newInstance().getListurl() != null && ImgUrlBean.newInstance().getListurl().size() > 1) {
                                InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                commentEdit.setCursorVisible(false);
                                Intent intent = new Intent(NoteActivity.this, ReleaseNoteActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("imagePath", "");
                                bundle.putString("noteId", noteId);
                                bundle.putString("content", inputCache[0]);
                                bundle.putBoolean("Album", true);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 201);
                            }
                        }
                    } else {
                        IntentJump.goLoginActivity(NoteActivity.this);
                    }
                }
            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send label's colour works as its enabled state. Grey means empty or only the
                // reply prefix, and blue means there is text. The tv_release handler compares
                // against the blue value and sends nothing while the label is grey.
                if (editable == null || TextUtils.isEmpty(editable.toString())) {
                    issueText.setTextColor(Color.parseColor("#BFBFBF"));
                } else {
                    if (!TextUtils.isEmpty(replyPrefix) && replyPrefix.equals(editable.toString())) {
                        issueText.setTextColor(Color.parseColor("#BFBFBF"));
                    } else {
                        issueText.setTextColor(Color.parseColor("#5EAEFF"));
                    }
                }
            }
        });
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight();//获取屏幕高度
        backLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        dividerDecoration = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height_home)       //分割线高度
                .setColorResource(R.color.line_home)
                .build();
        recyclerView.addItemDecoration(dividerDecoration);
        // The second call replaces the first, so VirtualLayoutManager is the layout manager in
        // effect.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The content root is passed only for layout parameters (attach false). The header is
        // attached later through addHeaderView.
        headerView = getLayoutInflater().inflate(R.layout.note_details_item, (ViewGroup) findViewById(android.R.id.content), false);

        RelativeLayout userLayout = headerView.findViewById(R.id.relative_user_info);
        // 点击发帖人信息跳转到个人中心
        userLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noteDetails != null) {
                    if (userBean != null) {
                        if (updateUserId.equals(userBean.getAliasId())) {
                            Intent intent = new Intent(NoteActivity.this, PersonalActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(NoteActivity.this, OthersInfoAcitviy.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("updateUserId", updateUserId);
                            bundle.putString("avter", avatar);
                            bundle.putString("updateUserName", updateUserName);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(NoteActivity.this, OthersInfoAcitviy.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("updateUserId", updateUserId);
                        bundle.putString("avter", avatar);
                        bundle.putString("updateUserName", updateUserName);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        headerShareButton = headerView.findViewById(R.id.img_share);
        videoTitleText = headerView.findViewById(R.id.tv_vido_title);
        videoCard = headerView.findViewById(R.id.my_cardview);
        videoImage = headerView.findViewById(R.id.vido_img);
        videoNameText = headerView.findViewById(R.id.vide_name);
        videoView = headerView.findViewById(R.id.view_video);
        hotText = headerView.findViewById(R.id.hot_tv);
        // Sharing from the header needs a logged-in user with an alias id. The popup gets the
        // share link for this note, the note content and the user's avatar, and a completed share
        // adds one to the count through incrementShareCount.
        headerShareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userBean = SPUtils.getUserBean(NoteActivity.this);
                if (userBean == null) {
                    IntentJump.goLoginActivity(NoteActivity.this);
                } else {
                    if (userBean.isLogin()) {
                        String aliasId = userBean.getAliasId();
                        if (aliasId != null) {
                            sharePopup = new SharePopWindow(NoteActivity.this, shareUrlPrefix + noteId, "来自示例视频的分享", noteDetails.getContent(), userBean.getAvatar(), null, "1");

                            sharePopup.setOnCompleteListener(new SharePopWindow.onCompleteListener() {
                                @Override
                                public void onComplete() {
                                    incrementShareCount();
                                }
                            });
                            sharePopup.showAtLocation(frameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            IntentJump.goLoginActivity(NoteActivity.this);
                        }
                    } else {
                        IntentJump.goLoginActivity(NoteActivity.this);
                    }
                }
            }
        });
        titleText = headerView.findViewById(R.id.tv_title);
        // A long press copies the title text to the clipboard. It returns false so the long press
        // is not consumed.
        titleText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                //创建粘贴板
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                //创建clip
                ClipData primaryClip = ClipData.newPlainText(null, titleText.getText().toString());
                //设置到粘贴板
                clipboardManager.setPrimaryClip(primaryClip);
                ToastUitl.showShort("标题已复制");
                return false;
            }
        });
        avatarView = headerView.findViewById(R.id.userImageView);
        timeText = headerView.findViewById(R.id.tv_time);
        nameText = headerView.findViewById(R.id.tv_name);
        contentText = headerView.findViewById(R.id.tv_content);
        // webView
        webView = (WebView) headerView.findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.addJavascriptInterface(new JsInterface(), "load");//供页面中的js调用
        webView.setVerticalScrollBarEnabled(false);//设置没有纵向滚动轮
        webView.setHorizontalScrollBarEnabled(false);//设置没有横向滚动轮
        shareText = headerView.findViewById(R.id.tv_share);
        likeText = headerView.findViewById(R.id.tv_like);
        topicNameText = headerView.findViewById(R.id.tv_small);
        noteLayout = findViewById(R.id.note_layout);
        topicLayout = headerView.findViewById(R.id.tv_small_title);
        // The whole noteDetails is passed as a parcelable, so this works only after a note has
        // been bound.
        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoteActivity.this, TopicDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("noteDetailsBean", noteDetails);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        likeButton = headerView.findViewById(R.id.img_like);
        commentsAdapter = new CommentsAdapter(this, getSupportFragmentManager());
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // When the adapter reports its hide event, skipRefill makes the next keyboard-shown layout
        // change leave the field alone instead of refilling a draft.
        commentsAdapter.setHideListener(new CommentsAdapter.HideListener() {
            @Override
            public void isHide() {
                skipRefill = true;
            }
        });
        recyclerAdapter = new LRecyclerViewAdapter(commentsAdapter);
        recyclerView.setAdapter(recyclerAdapter);

        //设置颜色
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");

        recyclerAdapter.addHeaderView(headerView);
        // Refresh resets to page 1 and clears isLoadingMore so bindNote replaces the comments
        // instead of adding to them.
        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                isLoadingMore = false;
                loadNote();
            }
        });

        // pageNo is raised before the request; loadComments lowers it again if the request fails.
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageNo++;
                isLoadingMore = true;
                loadComments();
            }
        });
        //设置网络出错时的点击重新加载
        recyclerView.setOnNetWorkErrorListener(new OnNetWorkErrorListener() {
            @Override
            public void reload() {
                loadNote();
            }
        });
        // A tap on a sub-comment starts a reply. It stores the parent index, the parent and the
        // sub-comment so reply() can insert the answer locally, and it builds the prefix from the
        // sub-comment's reply name rather than the replyName argument. Showing the keyboard makes
        // onLayoutChange fill the field with the prefix.
        commentsAdapter.setShowEditText(new CommentsAdapter.showEditText() {
            @Override
            public void showEditTextView(String replyName, String commentId, int position, NoteDetailsBean.CommentsBean.SubCommentsInfo commentsBean) {
                if (comments.size() > 0) {
                    commentIndex = position;
                    NoteActivity.this.selectedComment = comments.get(position);
                    Log.i(logTag, "showEditTextView: ===" + commentId);
                    replyCommentId = commentId;
                    selectedSubComment = commentsBean;
                    NoteActivity.this.commentId = commentId;
                    String content = "回复" + commentsBean.getReplyName() + ":";
                    replyPrefix = content;
                    replyMode = true;
                    commentEdit.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            // Opens the full-thread screen with request code 120. A result of 130 forces a refresh
            // in onActivityResult.
            @Override
            public void showAllComment(String replyName, String commentId) {
                Intent intent = new Intent(NoteActivity.this, CommentAllActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("commentId", commentId);
                bundle.putString("noteId", noteId);
                intent.putExtras(bundle);
                startActivityForResult(intent, commentAllRequestCode);
            }

            // A tap on a top-level comment: the third argument is what becomes the target comment
            // id. No selected comment is stored, so reply() ends with updata instead of a local
            // insert.
            @Override
            public void showTextContet(String replyName, String commentId, String position) {
                Log.i(logTag, "showTextContet:commentId=== " + position);
                replyCommentId = position;
                NoteActivity.this.commentId = position;
                String content = "回复" + replyName + ":";
                replyPrefix = content;
                replyMode = true;
                commentEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) commentEdit.getContext().getSystemService(INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        // Makes the note body selectable with custom handles. Scrolling destroys this helper in
        // the scroll listener.
        textHelper = new SelectableTextHelper.Builder(contentText)
                .setSelectedColor(getResources().getColor(R.color.selected_blue))
                .setCursorHandleSizeInDp(20)
                .setCursorHandleColor(getResources().getColor(R.color.cursor_handle_color))
                .build();
    }

    /**
     * POSTs a share to the server. On any response, with the note loaded, it adds one to the
     * stored share count and the header text, so "7" becomes "8". The stored count must be a
     * decimal string for Integer.parseInt. A failure is only logged.
     */
    private void incrementShareCount() {
        String url = "https://backend.example/api/community/note/share/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onResponse(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (noteDetails != null) {
                            int count = Integer.parseInt(noteDetails.getShareCount()) + 1;
                            noteDetails.setShareCount(count + "");
                            shareText.setText(count + "");
                            recyclerAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: ===" + code);
            }
        });
    }

    private TextView issueText;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Result 4 returns the launching intent unchanged.
                setResult(4, getIntent());
                finish();
                break;
            case R.id.img_report:
                userBean = SPUtils.getUserBean(this);
                if (userBean == null) {
                    IntentJump.goLoginActivity(this);
                } else {
                    if (userBean.isLogin()) {
                        Log.i(logTag, "onClick: 我的id" + userBean.getAliasId());
                        Log.i(logTag, "onClick: iiid" + updateUserId);
                        // The author is offered only delete; anyone else is offered only report,
                        // which opens the reason popup.
                        if (userBean.getAliasId().equals(updateUserId)) {
                            ActionSheetDialog dialog = new ActionSheetDialog(NoteActivity.this).builder().setTitle(null)
                                    .setCancelable(true).setCanceledOnTouchOutside(true);
                            dialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    deleteNote();
                                }
                            });
                            dialog.show();
                        } else {
                            ActionSheetDialog dialog = new ActionSheetDialog(NoteActivity.this).builder().setTitle(null)
                                    .setCancelable(true).setCanceledOnTouchOutside(true);
                            dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    choicePopup = new BottonChoicePopwindw(NoteActivity.this);
                                    //显示窗口
                                    choicePopup.showAtLocation((View) NoteActivity.this.findViewById(R.id.frame_layout),
                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                                    choicePopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
                                        @Override
                                        public void BottonChoiceClick(boolean reason, boolean attack, boolean porn, boolean politics, boolean advertise, boolean other) {
                                            if (reason) {
                                                reasonText = "引起不适";
                                                reasonFlag = 1;
                                            }
                                            if (politics) {
                                                reasonText += ",政治反动";
                                                reasonFlag += 2;
                                            }
                                            if (attack) {
                                                reasonText += ",语言恶意攻击";
                                                reasonFlag += 4;
                                            }
                                            if (advertise) {
                                                reasonText += ",广告传销";
                                                reasonFlag += 8;
                                            }
                                            if (porn) {
                                                reasonText += ",淫秽色情";
                                                reasonFlag += 16;
                                            }
                                            if (other) {
                                                reasonText += ",其他";
                                                reasonFlag += 32;
                                            }
                                            feedback();
                                        }
                                    });
                                }
                            });
                            dialog.show();
                        }
                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                }
                break;
            case R.id.img_share:
                userBean = SPUtils.getUserBean(this);
                if (userBean == null) {
                    IntentJump.goLoginActivity(this);
                } else {
                    if (userBean.isLogin()) {
                        String aliasId = userBean.getAliasId();
                        if (aliasId != null) {
                            // Unlike the header share button, this one does nothing until the note
                            // has loaded.
                            if (noteDetails == null) break;
                            sharePopup = new SharePopWindow(NoteActivity.this, shareUrlPrefix + noteId, "来自示例视频的分享", noteDetails.getContent(), userBean.getAvatar(), null, "1");
                            sharePopup.setOnCompleteListener(new SharePopWindow.onCompleteListener() {
                                @Override
                                public void onComplete() {
                                    incrementShareCount();
                                }
                            });
                            sharePopup.showAtLocation(frameLayout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            IntentJump.goLoginActivity(this);
                        }
                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                }
                break;
            case R.id.img_camera:
                // The camera path needs both storage and camera permission. If either is refused,
                // a toast is shown and openCamera is not called.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean hasPermission) {
                                handlePermission(hasPermission);
                            }

                            private void handlePermission(Boolean hasPermission) {
                                if (hasPermission) {
                                    openCamera();
                                } else {
                                    ToastUitl.showShort("获取系统相机权限被拒绝");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            case R.id.img_album:
                // Granted permissions open ReleaseNoteActivity with no image path, passing the
                // current field text as content. The field is cleared because that text now goes
                // with the release screen, and request 201 can bring back edited text.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean hasPermission) {
                                handlePermission(hasPermission);
                            }

                            private void handlePermission(Boolean hasPermission) {
                                if (hasPermission) {
                                    Intent intent = new Intent(NoteActivity.this, ReleaseNoteActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("imagePath", "");
                                    bundle.putString("noteId", noteId);
                                    bundle.putString("content",commentEdit.getText().toString());
                                    intent.putExtras(bundle);
                                    startActivityForResult(intent, 201);
                                    commentEdit.setText("");
                                } else {
                                    ToastUitl.showShort("获取系统相机权限被拒绝");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            // tv_release does two jobs. With the bar collapsed (bottom like icon and count
            // visible), it toggles the like. Otherwise it sends: text starting with the reply
            // prefix goes through reply(), anything else through sendComment(). Nothing is sent
            // unless the label is blue.
            case R.id.tv_release:
                userBean = SPUtils.getUserBean(this);
                if (userBean == null) {
                    IntentJump.goLoginActivity(this);
                } else {
                    if (userBean.isLogin()) {
                        if (replyMode) {
                            if (userBean.getAliasId() != null) {
                                int currentTextColor = issueText.getCurrentTextColor();
                                replyMode = false;
                                // A field equal to the prefix has already been turned grey by the
                                // text watcher, so this branch sends nothing in practice.
                                if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix) && commentEdit.getText().toString().equals(replyPrefix)) {
                                    if (currentTextColor == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                    }
                                } else if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix) && commentEdit.getText().toString().startsWith(replyPrefix)) {
                                    if (currentTextColor == Color.parseColor("#5EAEFF")) {
                                        reply();
                                    }
                                } else {
                                    if (currentTextColor == Color.parseColor("#5EAEFF")) {
                                        sendComment();
                                    }
                                }
                            }
                        } else {
                            if (userBean.getAliasId() != null) {
                                if (likeIcon.getVisibility() == View.VISIBLE && likeCountText.getVisibility() == View.VISIBLE) {
                                    if (noteDetails.getLiked() == 0) {
                                        int likeCount = noteDetails.getLikeCount();
                                        // The bottom count is set from the value before like()
                                        // runs: 5 shows as 6, and like() then stores 6 in
                                        // noteDetails.
                                        likeCountText.setText((likeCount + 1) + "");
                                        like(false);
                                        likeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_two));
                                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                                    } else {
                                        int likeCount = noteDetails.getLikeCount();
                                        likeCountText.setText((likeCount - 1) + "");
                                        like(true);
                                        likeIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_two));
                                        likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                                    }
                                } else {
                                    int currentTextColor = issueText.getCurrentTextColor();
                                    if (replyPrefix != null && !TextUtils.isEmpty(replyPrefix) && commentEdit.getText().toString().startsWith(replyPrefix)) {
                                        // With no reply mode but prefixed text, the full composer
                                        // means a comment and the reply-only bar means a reply.
                                        if (relaLayout.getVisibility() == View.VISIBLE) {
                                            if (currentTextColor == Color.parseColor("#5EAEFF")) {
                                                sendComment();
                                            }
                                        } else {
                                            if (currentTextColor == Color.parseColor("#5EAEFF")) {
                                                reply();
                                            }
                                        }
                                    } else {
                                        if (currentTextColor == Color.parseColor("#5EAEFF")) {
                                            sendComment();
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        IntentJump.goLoginActivity(this);
                    }
                }
                break;
        }

    }

    /**
     * DELETEs the note. On the success message it returns deleteResultCode with position and
     * finishes. It posts DeteleNote and MyDeteleNote events so both list screens can drop the row,
     * then shows a toast. A failure is only logged.
     */
    private void deleteNote() {
        String url = "https://backend.example/api/community/note/" + noteId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject jsonObject = JSON.parseObject(response);
                        Log.i(logTag, "run: 删除" + response);
                        String message = jsonObject.getString("message");
                        if (message.equals("操作成功")) {
                            setResult(deleteResultCode, getIntent().putExtra("position", position));
                            NoteActivity.this.finish();
                            EventBus.getDefault().post(new DeteleNote(true, position));
                            EventBus.getDefault().post(new MyDeteleNote(true, position));
                            Toast.makeText(NoteActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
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
     * Posts the field text as a new comment with an empty imageUrls array. An exactly empty field
     * stops with a toast; whitespace is not trimmed, so it still passes. Afterwards the field and
     * the comment draft are cleared, and updata reloads the comment list.
     */
    private void sendComment() {
        if (commentEdit.getText().toString().equals("")) {
            Toast.makeText(this, "内容不能为空哟!", Toast.LENGTH_SHORT).show();
            return;
        }
        Log.i(logTag, "comment:is=====" + replyMode);
        final CustomProgressDialog dialog = CustomProgressDialog.show(NoteActivity.this, "", true, null);
        String url = "https://backend.example/api/community/note/" + noteId + "/comment";
        CommentBean commentBean = new CommentBean();
        JSONObject object = new JSONObject();
        Log.i(logTag, "comment: url===" + url);
        List<String> stringList = new ArrayList<>();
        object.put("content", commentEdit.getText().toString());
        object.put("imageUrls", stringList);
        Log.i(logTag, "json===: " + object.toJSONString());
        NetClient.getNetClient().CallFormBodyPostBean(url, object.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i("TAG", "onResponse: " + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any occurrence of "extension" in the raw text is treated as an error.
                        // Its message is shown, and the field and comment draft are still cleared.
                        if (response.indexOf("extension") != -1) {
                            dialog.dismiss();
                            String msg = JSON.parseObject(response).getJSONObject("extension").getString("message");
                            Toast.makeText(NoteActivity.this, msg, Toast.LENGTH_SHORT).show();
                            commentEdit.setText("");
                            commentEdit.setHint("写评论......");
                            inputCache[0] = "";
                            InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            return;
                        } else {
                            dialog.dismiss();
                            String message = JSON.parseObject(response).getString("message");
                            if (message.equals("操作成功")) {
                                commentEdit.setText("");
                                commentEdit.setHint("写评论......");
                                inputCache[0] = "";
                                Toast.makeText(NoteActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                // updata reloads all shown comments plus one, so the new comment
                                // appears without resetting the page count.
                                updata();
                                dialog.dismiss();
                                Log.i(logTag, "run: 评论成功----");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                Log.i("TAG", "onFailure: " + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Sends a report for this note with type 0, the reason bit mask and the joined reason text. On
     * the success message it shows a toast and closes the popup. Any other message resets the
     * reason fields without closing it, so the next report starts from zero.
     */
    public void feedback() {
        HashMap<Object, Object> params = new HashMap<>();
        params.put("resourceId", noteId);
        params.put("feedbackType", 0);
        params.put("reasonFlag", reasonFlag);
        params.put("reason", reasonText);
        NetClient.getNetClient().CallFormBodyPost("https://backend.example/api/community/feedback", params, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                // This runs on whatever thread delivers the callback; only the success branch is
                // posted to the main thread.
                String message = JSONObject.parseObject(response).getString("message");
                if (message.equals("操作成功")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(NoteActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                            if (choicePopup != null) {
                                choicePopup.dismiss();
                                reasonFlag = 0;
                                reasonText = "";
                            }
                        }
                    });
                } else {
                    Toast.makeText(NoteActivity.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reasonFlag = 0;
                    reasonText = "";
                }
            }

            @Override
            public void onFailure(int code) {
            }
        });
    }

    /**
     * Registered on frameLayout in onResume. A bottom edge that moves up by more than
     * keyboardThreshold means the keyboard opened, and one that moves down by more means it
     * closed. Going from 1800 to 1000 is a shift of 800, so it counts as opening. Zero values, as
     * on the first layout, are ignored.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 根据布局底部的变化判断软键盘弹起或收起
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            // Opening the keyboard for a plain comment expands the full composer and hides the
            // bottom like count. The saved comment draft is restored with the cursor at its end,
            // unless skipRefill asks to leave the field.
            if (replyMode == false) {
                relaLayout.setVisibility(View.VISIBLE);
                likeIcon.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                issueText.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(inputCache[0])) {
                    if (!skipRefill) {
                        commentEdit.setText(inputCache[0]);
                        commentEdit.setSelection(commentEdit.getText().length());
                    }
                }
            } else {
                // Opening it for a reply hides the camera and album row and writes the prefix.
                // When a target comment id exists, the draft saved for that id is added after the
                // prefix, or just the prefix if there is none.
                relaLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                issueText.setVisibility(View.VISIBLE);
                commentEdit.setCursorVisible(true);
                if (!TextUtils.isEmpty(inputCache[1])) {
                    if (!skipRefill) {
                        if (TextUtils.isEmpty(replyCommentId)) {
                            commentEdit.setText(replyPrefix + inputCache[1]);
                            commentEdit.setSelection(commentEdit.getText().length());
                        } else {
                            String s = replyDrafts.get(replyCommentId);
                            if (s != null) {
                                commentEdit.setText(replyPrefix + s);
                            } else {
                                commentEdit.setText(replyPrefix);
                            }
                            commentEdit.setSelection(commentEdit.getText().length());
                        }
                    }
                } else {
                    if (!skipRefill) {
                        if (TextUtils.isEmpty(replyCommentId)) {
                            commentEdit.setText(replyPrefix);
                            commentEdit.setSelection(commentEdit.getText().length());
                        } else {
                            String s = replyDrafts.get(replyCommentId);
                            commentEdit.setText(replyPrefix);
                            commentEdit.setSelection(commentEdit.getText().length());
                        }
                    }
                }
            }

            // skipRefill wins over both branches: the bar stays in reply look without the camera
            // row, whatever was set above.
            if (skipRefill) {
                relaLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.GONE);
                likeCountText.setVisibility(View.GONE);
                issueText.setVisibility(View.VISIBLE);
                bottomLayout.requestLayout();
            }

            // After openCamera the bar goes back to its collapsed look, because the camera screen
            // is about to cover this one.
            if (cameraPending) {
                relaLayout.setVisibility(View.GONE);
                likeIcon.setVisibility(View.VISIBLE);
                likeCountText.setVisibility(View.VISIBLE);
                issueText.setVisibility(View.GONE);
                bottomLayout.requestLayout();
            }

            // Both flags act for one keyboard-open event only.
            cameraPending = false;
            skipRefill = false;
        } else if (bottom != 0 && oldBottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            // Closing the keyboard first saves what was typed into the right draft slot. It then
            // collapses the bar (bottom like count visible, send label hidden) and empties the
            // field. The hint becomes "[未发送]" when any draft or two or more stored images remain,
            // and "写评论......" otherwise.
            String draftText = commentEdit.getText().toString();
            // With the full composer showing, non-empty text becomes the comment draft. An empty
            // field with no draft falls back to the image-count hint rule.
            if (relaLayout.getVisibility() == View.VISIBLE && albumButton.getVisibility() == View.VISIBLE && cameraButton.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(draftText)) {
                    inputCache[0] = draftText;
                } else if (TextUtils.isEmpty(draftText) && TextUtils.isEmpty(inputCache[0])) {
                    commentEdit.setCursorVisible(false);//设置隐藏光标
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl != null && listurl.size() > 1) {
                        commentEdit.setHint("[未发送]");
                        commentEdit.setText("");
                    } else {
                        inputCache[0] = "";
                        commentEdit.setHint("写评论......");
                    }
                } else {
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl == null || listurl.size() <= 1) {
                        if (TextUtils.isEmpty(draftText) && TextUtils.isEmpty(inputCache[0])) {
                            inputCache[0] = "";
                            commentEdit.setHint("写评论......");
                            commentEdit.setCursorVisible(false);
                        } else if (TextUtils.isEmpty(draftText)) {
                            inputCache[0] = "";
                            commentEdit.setText("");
                            commentEdit.setHint("写评论......");
                            commentEdit.setCursorVisible(false);
                        }
                    }
                }
            } else {
                // A reply longer than its prefix is kept without the prefix, under the current
                // comment id. With prefix "回复A:" and text "回复A:hi", inputCache[1] and replyDrafts
                // hold "hi".
                if (!TextUtils.isEmpty(draftText) && draftText.startsWith(replyPrefix) && !draftText.equals(replyPrefix)) {
                    inputCache[1] = draftText;
                    replyDrafts.clear();
                    if (inputCache[1].startsWith(replyPrefix)) {
                        inputCache[1] = inputCache[1].substring(replyPrefix.length(), inputCache[1].length());
                    }
                    replyDrafts.put(replyCommentId, inputCache[1]);
                } else if (!TextUtils.isEmpty(draftText) && draftText.startsWith(replyPrefix) && !draftText.equals(replyPrefix) && !TextUtils.isEmpty(replyPrefix)) {
                    inputCache[1] = draftText;
                    replyDrafts.clear();
                    if (inputCache[1].startsWith(replyPrefix)) {
                        inputCache[1] = inputCache[1].replace(replyPrefix, "");
                    }
                    replyDrafts.put(replyCommentId, inputCache[1]);
                } else if (!TextUtils.isEmpty(draftText) && !draftText.equals(replyPrefix) && !TextUtils.isEmpty(replyPrefix)) {
                    String draftCache = replyDrafts.get(replyCommentId);
                    if (draftCache != null || !TextUtils.isEmpty(draftCache)) {
                        inputCache[1] = "";
                        replyDrafts.clear();
                        replyDrafts.put(replyCommentId, inputCache[1]);
                        if (!TextUtils.isEmpty(draftText) && !draftText.startsWith(replyPrefix)) {
                            inputCache[0] = draftText;
                        }
                    } else {
                        if (draftCache == null && !TextUtils.isEmpty(draftText) && !draftText.startsWith(replyPrefix)) {
                            inputCache[0] = draftText;
                        }
                        replyPrefix = "";
                        commentEdit.setText("");
                        commentEdit.setHint("写评论......");
                    }
                } else {
                    // Text equal to the prefix, with an earlier draft for this comment, means the
                    // reply was erased, so the stored reply draft is set to empty.
                    String draftCache = replyDrafts.get(replyCommentId);
                    if (draftCache != null && !TextUtils.isEmpty(draftCache)) {
                        if (!TextUtils.isEmpty(draftText) && draftText.equals(replyPrefix)) {
                            inputCache[1] = "";
                            replyDrafts.clear();
                            replyDrafts.put(replyCommentId, inputCache[1]);
                        }
                    }
                }
            }
            // The collapse is always applied after the drafts are saved, whichever branch ran.
            relaLayout.setVisibility(View.GONE);
            bottomLayout.requestLayout();
            likeIcon.setVisibility(View.VISIBLE);
            likeCountText.setVisibility(View.VISIBLE);
            issueText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(inputCache[0]) && TextUtils.isEmpty(inputCache[1])) {
                List<String> listurl = ImgUrlBean.newInstance().getListurl();
                if (listurl != null && listurl.size() > 1) {
                    commentEdit.setHint("[未发送]");
                    commentEdit.setText("");
                } else {
                    inputCache[0] = "";
                    commentEdit.setHint("写评论......");
                    commentEdit.setText("");
                }
            } else {
                if (!TextUtils.isEmpty(inputCache[0])) {
                    commentEdit.setHint("[未发送]");
                    commentEdit.setText("");
                } else {
                    commentEdit.setHint("写评论......");
                    commentEdit.setText("");
                }
            }
            commentEdit.setCursorVisible(false);
        }
    }

    /**
     * Parent comment and tapped sub-comment stored by showEditTextView. reply() needs both to
     * insert the new sub-comment locally instead of reloading.
     */
    private NoteDetailsBean.CommentsBean selectedComment;
    private NoteDetailsBean.CommentsBean.SubCommentsInfo selectedSubComment;

    /**
     * POSTs a reply to commentId on this note, sending the field text with the prefix removed. On
     * the success message it clears the field, the reply drafts and reply mode. With a stored
     * parent and sub-comment it inserts the reply locally; otherwise it reloads through updata.
     */
    public void reply() {
        final CustomProgressDialog dialog = CustomProgressDialog.show(NoteActivity.this, "", true, null);
        String url = "https://backend.example/api/community/comment/" + noteId + "/" + commentId + "/reply";
        Log.i(logTag, "reply: " + url);
        final JSONObject body = new JSONObject();
        String showContent = commentEdit.getText().toString();
        Log.i(logTag, "评论reply: ====" + showContent);
        // Text that does not start with the prefix, or is only the prefix, is sent as typed.
        if (!showContent.startsWith(replyPrefix) || showContent.equals(replyPrefix)) {
            body.put("content", showContent);
        } else {
            // The split is literal because of Pattern.quote. "回复A:hi" gives ["", "hi"], so "hi" is
            // sent. "回复A:x回复A:y" gives three parts, so everything after the first prefix is sent.
            // Prefix-only repeats such as "回复A:回复A:" give an empty array, so the prefix itself is
            // sent.
            String[] s = showContent.split(Pattern.quote(replyPrefix));
            if (s.length == 2) {
                body.put("content", showContent.substring(replyPrefix.length(), showContent.length()));
                replyContent = s[1];
            } else if (s != null) {
                if (s.length == 0) {
                    body.put("content", showContent.substring(0, replyPrefix.length()));
                    replyContent = showContent.substring(replyPrefix.length(), showContent.length());
                } else {
                    body.put("content", showContent.substring(replyPrefix.length(), showContent.length()));
                    replyContent = showContent.substring(replyPrefix.length(), showContent.length());
                }
            }
        }
        NetClient.getNetClient().CallFormBodyPostBean(url, body.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: -----" + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (response.indexOf("extension") != -1) {
                            String msg = JSON.parseObject(response).getJSONObject("extension").getString("message");
                            Toast.makeText(NoteActivity.this, msg, Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            String message = JSON.parseObject(response).getString("message");
                            if (message.equals("操作成功")) {
                                replyPrefix = "";
                                String text = commentEdit.getText().toString();
                                commentEdit.setText("");
                                inputCache[1] = "";
                                if (TextUtils.isEmpty(inputCache[0])) {
                                    commentEdit.setHint("写评论......");
                                } else {
                                    commentEdit.setHint("[未发送]");
                                }
                                replyDrafts.clear();
                                replyMode = false;
                                Toast.makeText(NoteActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                                InputMethodManager manager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                                NoteDetailsBean.CommentsBean.SubCommentsInfo infoBean = new NoteDetailsBean.CommentsBean.SubCommentsInfo();
                                // The local sub-comment has the current user as replier, the
                                // tapped sub-comment's names and ids as target, and id commentId +
                                // 1, so "57" gives "58". When the last entry has no id and the
                                // list does not have exactly one entry, the reply goes before that
                                // last entry: with three entries it lands at index 2. Otherwise it
                                // is appended.
                                if (selectedComment != null && selectedSubComment != null) {
                                    Log.i(logTag, "run: commentsBean==" + selectedComment.getReplyName());
                                    infoBean.setContent(replyContent);
                                    replyContent = "";
                                    infoBean.setReplyName(userBean.getNickName());
                                    infoBean.setRepliedName(selectedSubComment.getReplyName());
                                    Log.i(logTag, "run: setRepliedName==hahah" + text);
                                    infoBean.setReplyId(userBean.getAliasId());
                                    infoBean.setRepliedId(selectedSubComment.getRepliedId());
                                    if (!TextUtils.isEmpty(commentId)) {
                                        infoBean.setId((Integer.parseInt(commentId) + 1) + "");
                                    }
                                    List<NoteDetailsBean.CommentsBean.SubCommentsInfo> subInfos = selectedComment.getSubComments();
                                    int lastData = 0;
                                    if (subInfos.size() > 0) {
                                        NoteDetailsBean.CommentsBean.SubCommentsInfo subCommentsInfo = subInfos.get(subInfos.size() - 1);
                                        if (subCommentsInfo != null && subCommentsInfo.getId() != null) {
                                            lastData = 1;
                                        }
                                    }
                                    if (subInfos.size() != 1 && lastData == 0) {
                                        subInfos.add(subInfos.size() - 1, infoBean);
                                        selectedComment.setSubComments(subInfos);
                                        commentsAdapter.notifyDataSetChanged();
                                        commentsAdapter.getSubCommentsAdapter().notifyDataSetChanged();
                                        selectedComment = null;
                                        selectedSubComment = null;
                                    } else {
                                        subInfos.add(infoBean);
                                        selectedComment.setSubComments(subInfos);
                                        commentsAdapter.notifyDataSetChanged();
                                        commentsAdapter.getSubCommentsAdapter().notifyDataSetChanged();
                                    }
                                } else {
                                    // Without a stored parent the new reply cannot be placed
                                    // locally, so all shown comments are reloaded.
                                    updata();
                                }
                            }
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {
                Log.i(logTag, "onFailure: " + code);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Keyboard detection in onLayoutChange only starts once the activity has resumed.
        frameLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Sets cameraPending, makes the camera folder when external storage is mounted, and starts the
     * system camera with request code 0. The output goes to a file named from the current time,
     * such as 20240101120000.jpg, and capturedImagePath keeps that path for onActivityResult.
     */
    public void openCamera() {//拍照并通过intent回到onActivityResult回调接口
        cameraPending = true;
        //Environment.MEDIA_MOUNTED表示sd卡正常挂载,在根目录下创建一个文件夹保存拍摄后的图片
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(cameraDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        if (cameraDir != null && !"".equals(cameraDir)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String format = simpleDateFormat.format(new Date());
            String photoname = format + ".jpg";
            //创建Uri标识
            File file1 = new File(cameraDir, photoname);
            Uri photo_uri = Uri.fromFile(file1);
            capturedImagePath = cameraDir + photoname;
            //进入系统相机拍照
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photo_uri);
            startActivityForResult(cameraIntent, 0);
        } else {
            System.out.println("无法保存照片，请检查SD卡是否挂载");
        }
    }

    /**
     * Folder on external storage for captured and rescaled photos; always ends with a slash so a
     * file name can be appended.
     */
    private String cameraDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/";
    private String capturedImagePath;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result first goes to the Tencent SDK, with this activity as its listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
        // After a capture the photo is loaded and rescaled through ImageUtils.imageZoom, then
        // saved under a new millisecond-based name, and capturedImagePath is moved to it. If no
        // bitmap came back, for example when nothing was captured, skipRefill is set and the
        // release screen is not opened.
        if (requestCode == 0) {
            if (StringUtil.isNotEmpty(capturedImagePath)) {
                Log.i(logTag, "onActivityResult: " + capturedImagePath);
                Bitmap bitmap = ImageUtils.imageZoom(getBitmap(capturedImagePath), 210);
                String photoname = "";
                photoname = System.currentTimeMillis() + ".jpg";
                capturedImagePath = cameraDir + photoname;
                // saveImage catches the failure of a null bitmap and returns false, so the null
                // check after it still runs.
                saveImage(bitmap, capturedImagePath);
                if (bitmap == null) {
                    skipRefill = true;
                    return;
                }
                Intent intent = new Intent(this, ReleaseNoteActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("imagePath", capturedImagePath);
                bundle.putString("noteId", noteId);
                bundle.putString("content",commentEdit.getText().toString());
                intent.putExtras(bundle);
                startActivityForResult(intent, 201);
                commentEdit.setText("");
                skipRefill = true;
            }
        } else if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                Tencent.handleResultData(data, this);
            }
        } else if (requestCode == 500 && resultCode == RESULT_COMMENT_FLG) {
            pageNo = 1;
            isLoadingMore = false;
            loadNote();
        } else if (requestCode == commentAllRequestCode && resultCode == 130) {
            recyclerView.forceToRefresh();
            recyclerAdapter.notifyDataSetChanged();
        } else if (requestCode == 201 && resultCode == 202) {
            if (data != null) {
                String editextinfo = data.getStringExtra("editextinfo");
                if (editextinfo != null && !TextUtils.isEmpty(editextinfo)) {
                    commentEdit.setCursorVisible(false);
                    inputCache[0] = editextinfo;
                    if (issueText.getVisibility() == View.VISIBLE) {
                        commentEdit.setText(editextinfo);
                        commentEdit.setHint("[未发送]");
                    } else {
                        commentEdit.setHint("[未发送]");
                    }
                } else {
                    List<String> listurl = ImgUrlBean.newInstance().getListurl();
                    if (listurl != null && listurl.size() > 1) {
                        commentEdit.setCursorVisible(false);
                        inputCache[0] = "";
                        commentEdit.setHint("[未发送]");
                    } else {
                        commentEdit.setCursorVisible(false);
                        inputCache[0] = "";
                        commentEdit.setHint("写评论......");
                    }
                }
            }
        }
    }

    /**
     * Request code for the full-thread screen; a result of 130 triggers a refresh.
     */
    private int commentAllRequestCode = 120;

    //保存文件到指定路径
    public static boolean saveImage(Bitmap bmp, String path) {
        BufferedOutputStream stream = null;
        try {
            stream = new BufferedOutputStream(new FileOutputStream(path, false));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            stream.flush();
            stream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 指定路径下的图片
     */
    public static Bitmap getBitmap(String url) {
        InputStream ins = null;
        try {
            File file = new File(url);
            if (!file.exists()) {
                boolean isSuccess = false;
                try {
                    isSuccess = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("---创建文件结果----" + isSuccess);
            }
            ins = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(ins);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (ins != null) {
                    ins.close();
                    ins = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The WebView is hidden and detached from its parent before destroy, then dropped so
            // no later code uses it.
            webView.setVisibility(View.GONE);
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        // Unregistered here to match the registration in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        // Clears the shared image list so the "[未发送]" image checks start empty on the next note.
        ImgUrlBean.newInstance().setListImgUrl(null);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private boolean skipRefill = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Releasing the back key drops reply mode and the chosen comment, and sets the hint from
        // the drafts. The event is not consumed, so normal back handling still follows.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                skipRefill = false;
                replyMode = false;
                selectedComment = null;
                selectedSubComment = null;
                if (TextUtils.isEmpty(inputCache[0]) && TextUtils.isEmpty(inputCache[1])) {
                    commentEdit.setHint("写评论......");
                } else {
                    commentEdit.setHint("[未发送]");
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getRelease(Release release) {
        if (release.isIsrelease()) {
            inputCache[0] = "";
            commentEdit.setText("");
            commentEdit.setHint("写评论.....");
            updata();
        }
    }

    @Override
    public void ShareListener(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        incrementShareCount();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Hands the new intent to the open share popup so it can read the share result.
        if (sharePopup != null) {
            sharePopup.setResultCallback(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        checkPermissionResult(grantResults);
    }

    private void checkPermissionResult(int[] grantResults) {
        if (grantResults.length > 0) {
            final int s = grantResults[0];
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

    /**
     * Bridge object the local image page calls as "load". Its methods run on the WebView's own
     * thread, so any view work is posted to the main thread.
     */
    public class JsInterface {//传图片
        @JavascriptInterface
        public String disply() {
            org.json.JSONObject jsonObject = new org.json.JSONObject();
            JSONArray jsonArray = new JSONArray();
            try {
                //具体要传递的数据
                if (noteDetails != null) {
                    List<NoteDetailsBean.ImageListBean> imageList = noteDetails.getImageList();
                    List<String> urls = new ArrayList<>();
                    for (NoteDetailsBean.ImageListBean imgBean : imageList) {
                        jsonArray.put(imgBean.getImageUrl());
                        urls.add(imgBean.getImageUrl());
                    }
                    imageUrls = urls;
                }
                //把数组添加到Json对象中去
                jsonObject.put("image", jsonArray);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return jsonObject.toString();


        }

        @JavascriptInterface
        public void showBigImg(final String url, final String position) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    skipRefill = true;
                    initImageLoader();
                    ImagPagerUtil imageBrower = new ImagPagerUtil(NoteActivity.this, imageUrls);
                    if (StringUtil.isNotEmpty(position)) {
                        imageBrower.setPosition(Integer.valueOf(position)); //点击第几张图片
                    } else {
                        imageBrower.setPosition(0); //点击第几张图片
                    }
                    imageBrower.setContentText("");
                    imageBrower.show();
                    imageBrower.setBitmapLoadedImage(new ImagPagerUtil.BitmapLoadedImage() {
                        @Override
                        public void loadedImage(final Bitmap bitmap) {
                            imageBrower.setConserveListener(new ImagPagerUtil.ConserveListener() {
                                @Override
                                public void ConserveClick() {
                                    if (ImgUtils.saveImageToGallery(NoteActivity.this, bitmap)) {
                                        Toast.makeText(NoteActivity.this, "保存成功", Toast.LENGTH_LONG).show();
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
     * URLs of the note's images as last reported to the page by disply.
     */
    private List<String> imageUrls = new ArrayList<>();
    private ImageLoaderConfiguration imageLoaderConfig;
    private WebView webView;

    /**
     * Builds the image loader configuration at most once per activity instance, as the field check
     * ensures, and gives it to the loader singleton before the pager uses it.
     */
    public void initImageLoader() {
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
     * Result 30 tells the caller the comments changed. All currently loaded comments plus one are
     * fetched from page 1, so 12 shown comments request pageSize 13 and a new comment fits without
     * dropping older ones. The list is then replaced and both adapters are notified.
     */
    public void updata() {
        setResult(30);
        int ncomment = 0;
        if (comments != null) {
            ncomment = comments.size() + 1;
        } else {
            ncomment = 10;
        }
        String url = "https://backend.example/api/community/note/" + noteId + "?pageNo=1&pageSize=" + ncomment;
        Log.i(logTag, "initData: url===" + url);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Is-Audited", notAudited ? "0" : "1");
        headers.put("X-Neets-Version", DeviceUtils.getVersionHeader(BaseApplication.getContext()));
        headers.put("X-Neets-Realm", "neets-community");
        UserBean userBean = SPUtils.getUserBean(BaseApplication.getContext());
        if (userBean != null && userBean.getAliasId() != null) {
            headers.put("Authorization", "userId=" + userBean.getAliasId());
        }
        NetClient.getNetClient().CallFormBody(url, headers, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onResponse(final String response) {
                Log.i(logTag, "onResponse: ." + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        JSONObject object = JSON.parseObject(response);
                        // The same "extension" error handling as loadNote: the message replaces
                        // the list and the input bar.
                        if (object.getJSONObject("extension") != null) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            String message = object.getJSONObject("extension").getString("message");
                            recyclerView.setVisibility(View.GONE);
                            bottomLayout.setVisibility(View.GONE);
                            emptyInfoText.setText(message);
                            return;
                        }
                        NoteDetailsBean bean = JSONObject.parseObject(response, NoteDetailsBean.class);
                        List<NoteDetailsBean.CommentsBean> comments1 = bean.getComments();
                        comments.clear();
                        comments.addAll(comments1);
                        if (commentsAdapter != null) {
                            commentsAdapter.notifyDataSetChanged();
                            recyclerAdapter.notifyDataSetChanged();

                        }
                        if (!bean.isMore()) {//如果默认读取的评论不足一页
                            recyclerView.setNoMore(true);
                        }
                    }
                });
            }

            @Override
            public void onFailure(int code) {

            }
        });
    }

    public void setIsHeadListenet(NoteImgViewAdapter.isHeadListenet listenet) {
        this.isHeadListenet = listenet;
    }

    public interface isHeadListenet {
        void isHead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent loginSuccessEvent) {
        // After a login the list is forced to refresh, so the liked state and user-specific data
        // are fetched again with the new Authorization header.
        if (loginSuccessEvent.isLoginSuccess()) {
            recyclerView.forceToRefresh();
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshSuccess(Refresh refresh) {
        // A Refresh event with its flag set forces the same list refresh.
        if (refresh != null && refresh.isRefresh()) {
            recyclerView.forceToRefresh();
            recyclerAdapter.notifyDataSetChanged();
        }
    }
}
