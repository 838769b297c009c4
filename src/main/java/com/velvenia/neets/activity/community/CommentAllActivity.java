/*
 * Shows one comment of a note as a list header, with its replies in a paged list below it. The
 * user can like or unlike that comment, send a reply to it or to one of its replies, and delete it
 * if they wrote it or report it if they did not. onCreate reads the note and comment ids, then
 * builds the views before loadComments runs, because every network callback writes into those
 * views. loadComments and bindMainComment fill the header and the shared `comments` list that the
 * adapter shows. Pull-to-refresh, load-more (DataLoad) and the refetch after a send (updata) all
 * rewrite that same list. onLayoutChange watches the root layout's height to tell when the soft
 * keyboard opens or closes. It swaps the bottom bar between a like control and a send control, and
 * saves or restores separate drafts for replies and for top-level comments.
 */
package com.velvenia.neets.activity.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.jdsjlzx.ItemDecoration.DividerDecoration;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.adapter.CommentAllAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.CommentAllBean;
import com.velvenia.neets.model.communitybean.CommentNewAllBean;
import com.velvenia.neets.model.communitybean.Refresh;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.views.ActionSheetDialog;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommentAllActivity extends AppCompatActivity implements View.OnClickListener, View.OnLayoutChangeListener {

    /**
     * Inner list adapter; it is wrapped by `wrapperAdapter`, which adds the header view above the
     * reply rows.
     */
    private CommentAllAdapter adapter;
    private LRecyclerView recyclerView;
    /**
     * 1-based page index. Load-more raises it, a failed load-more lowers it again, and
     * pull-to-refresh resets it to 1.
     */
    private int pageNo = 1;
    /**
     * Rows requested per page; the same value goes to refreshComplete so the list knows how many
     * rows the request asked for.
     */
    private int pageSize = 10;
    /**
     * Both ids come from the launching Intent and go into every endpoint path. `commentId` is the
     * comment shown in the header.
     */
    private String noteId;
    private String commentId;
    private String logTag = "ht-------";
    /**
     * Author id of the header comment, set by bindMainComment. The share button compares it with
     * the logged-in user's alias id to offer delete or report.
     */
    private String replyUserId = "";
    /**
     * Total reply count reported by the server. When the local list size equals it, load-more is
     * switched off.
     */
    private int totalCount;
    /**
     * Report payload built from the popup's check boxes. The flag is a sum of distinct powers of
     * two, and the text is the matching labels joined by commas.
     */
    private String reasonText = "";
    private int reasonFlag = 0;
    private BottonChoicePopwindw choicePopup;
    private RelativeLayout backButton;
    private EditText commentEdit;
    private RelativeLayout releaseLayout;
    private TextView issueText;
    private UserBean currentUser;
    private RelativeLayout shareButton;
    private RelativeLayout likeButton;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView timeText;
    private RelativeLayout likeLayout;
    private ImageView likeIcon;
    private TextView likeCountText;
    private TextView contentText;
    private View headerView;
    private LRecyclerViewAdapter wrapperAdapter;
    private RelativeLayout frameLayout;
    /**
     * Most recent parsed response from the spread endpoint; the header's profile click reads its
     * main comment.
     */
    private CommentAllBean commentBean;
    /**
     * Header comment model. The like handlers change its liked flag and count in place, and
     * bindLikeState redraws both like controls from it.
     */
    private CommentAllBean.MainCommentBean mainComment;
    private RelativeLayout bottomLayout;
    /**
     * Like icon and count in the bottom bar, mirroring the header's. onLayoutChange shows them
     * only while the keyboard is hidden, and the release button uses their visibility to choose
     * between liking and sending.
     */
    private ImageView laudIcon;
    private TextView laudCountText;
    private RelativeLayout userInfoLayout;
    /**
     * Reply row chosen as the reply target; null means text goes to the header comment. It is
     * cleared each time the keyboard closes and after a reply is sent.
     */
    private CommentAllBean.SumCommentsBean selectedComment;
    /**
     * Id of the chosen reply, used in the reply endpoint and as the key in `commentDrafts`. A
     * value of 0 means no reply has been chosen yet.
     */
    private int replyCommentId;
    private boolean replyMode = true;
    /**
     * Two unsent drafts: index 0 holds a reply body without its prefix, and index 1 holds
     * top-level comment text.
     */
    private String[] drafts = {"", ""};
    /**
     * Reply body per reply id (as a string). Every write clears the map first, so it never holds
     * more than one entry.
     */
    private HashMap<String, String> commentDrafts = new HashMap<>();
    /**
     * Text placed before a reply, in the form "回复" + name + ":". It stays empty until a reply row
     * is tapped, and onLayoutChange clears it when the user removes the prefix.
     */
    private String replyPrefix = "";
    /**
     * Shared backing list handed to the adapter; loadComments, updata and DataLoad all rewrite it
     * in place.
     */
    private ArrayList<CommentAllBean.SumCommentsBean> comments=new ArrayList<>();
    /**
     * Result code given to the caller when leaving through the back button or on key events.
     */
    private int resultCode=130;


    //键盘弹出监听高度
    private int mPreShowKeyboardHeight = 0;
    /**
     * Minimum change in pixels of the root layout's bottom edge that counts as the keyboard
     * opening or closing, e.g. 1800 to 1000 is a drop of 800, so it counts.
     */
    private int keyboardThreshold = 200;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the keyboard closed on entry so onLayoutChange does not switch the bottom bar
        // straight to send mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_all_activity);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        StatusBarUtil2.myStatusBar(this);
        // The two extras are read before any request; a missing extra leaves the string "null" in
        // the URLs built later.
        commentId = getIntent().getStringExtra("commentId");
        noteId = getIntent().getStringExtra("noteId");
        Log.i(logTag, "commentId: " + commentId);
        Log.i(logTag, "noteId: " + noteId);
        // Cached login state; the profile click reads it, and the header like button replaces it
        // with a fresh value on each tap.
        currentUser = SPUtils.getUserBean(this);
        // Views must exist before loadComments because its callback binds the header and the
        // adapter.
        initViews();
        loadComments();

    }

    private void loadComments() {
        // First-page request on the spread endpoint; the response holds both the header comment
        // and the first page of replies.
        String url = "http://app.example/api/community/note/comment/spread/" + noteId + "/" + commentId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "initData: url===" + url);
        // NetClient calls back off the main thread, so each branch posts its view work with
        // runOnUiThread.
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int statusCode) {
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the refresh spinner even on failure so the list can be pulled
                        // again.
                        recyclerView.refreshComplete(pageSize);
                        Toast.makeText(CommentAllActivity.this, "当前网络不稳定", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(final String json) {
                Log.i(logTag, "onResponse: ." + json);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Previous rows are dropped so a refresh replaces the list rather than
                        // appending to it.
                        comments.clear();
                        commentBean = JSONObject.parseObject(json, CommentAllBean.class);
                        bindMainComment();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts listening to the root layout's size changes, which is how keyboard opening and
        // closing is detected.
        frameLayout.addOnLayoutChangeListener(this);
    }

    /**
     * Binds the parsed response to the header views and loads its replies into the adapter. It
     * needs `commentBean` to be set first.
     */
    private void bindMainComment() {
        // The list is emptied again so this method can be called on its own without duplicating
        // rows.
        comments.clear();



        mainComment = commentBean.getMainComment();
        if(mainComment!=null){
            String avatar = mainComment.getAvter();
            String uid = mainComment.getReplyName();
            // `totalCount` and `replyUserId` are refreshed only when a header comment is present.
            totalCount = commentBean.getTotal();
            replyUserId = mainComment.getReplyId();
            nameText.setText(uid);
            // Without an avatar URL the bundled default logo is loaded; with one, the same logo is
            // the error fallback.
            if (avatar != null) {
                RequestOptions options = new RequestOptions()
                        .error(R.mipmap.mine_info_defaultlogo);
                // Glide refuses to start a load for a destroyed activity, and this runs from a
                // network callback that may arrive after the activity has closed.
                if (!isDestroyed()) {
                    Glide.with(this).load(avatar).apply(options)
                            .into(avatarImage);
                }

            } else {
                if (!isDestroyed()) {
                    Glide.with(this).load(getResources().getDrawable(R.mipmap.mine_info_defaultlogo))
                            .into(avatarImage);
                }

            }
            // A liked value of 0 means the current user has not liked the comment; the header icon
            // and the bottom bar icon are set together.
            if (mainComment.getLiked() == 0) {
                likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                laudIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
            } else {
                likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                laudIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
            }
            likeCountText.setText(mainComment.getLikeCount() + "");
            laudCountText.setText(mainComment.getLikeCount() + "");
            // A dataValid of "0" marks a deleted comment: placeholder text in grey at 16sp instead
            // of the content in near-black at 14sp.
            if (mainComment.getDataValid().equals("0")) {
                contentText.setText("该条评论已经删除");
                contentText.setTextColor(Color.parseColor("#999999"));
                contentText.setTextSize(16f);
            } else {
                contentText.setText(mainComment.getContent() + "");
                contentText.setTextColor(Color.parseColor("#111111"));
                contentText.setTextSize(14f);
            }
            timeText.setText(mainComment.getCommentTime() + "");


        }



        // Replies from the first page are appended after the clear above.
        List<CommentAllBean.SumCommentsBean> sumComments = commentBean.getSumComments();

        comments.addAll(sumComments);

        if (mainComment != null) {
            String replyName = mainComment.getReplyName();
            // Passes the note id and the header author's name to the adapter before it receives
            // rows.
            adapter.addNoteiID(commentBean.getMainComment().getNoteId() + "", replyName);
        }


        adapter.addData(comments);
        recyclerView.refreshComplete(pageSize);
        // Stops load-more once every reply is loaded, e.g. a total of 7 with a page size of 10 is
        // complete after the first page.
        if (comments.size() == totalCount) {
            recyclerView.setNoMore(true);
            return;
        }


    }

    private void initViews() {
        recyclerView = (LRecyclerView) findViewById(R.id.mRecyclerView);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        laudIcon = (ImageView) findViewById(R.id.my_laud);
        laudCountText = (TextView) findViewById(R.id.tv_laud);
        releaseLayout = (RelativeLayout) findViewById(R.id.tv_release);
        // Dual-purpose bottom button. While the like controls are showing (keyboard hidden) it
        // toggles the like; otherwise it sends the text. Users who are not logged in are sent to
        // the login screen.
        releaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = SPUtils.getUserBean(CommentAllActivity.this);
                if (userBean != null) {


                    if (userBean.isLogin()) {
                        if(laudIcon.getVisibility()==View.VISIBLE &&laudCountText.getVisibility()==View.VISIBLE){
                            // The count is shown one higher before the server answers, e.g. 4
                            // becomes 5. On success, bindLikeState redraws it from the model,
                            // which is then 5 as well.
                            if (mainComment.getLiked() == 0) {
                                int likeCount = mainComment.getLikeCount();
                                laudCountText.setText((likeCount + 1) + "");
                                likeComment();
                                laudIcon.startAnimation(AnimationUtils.loadAnimation(CommentAllActivity.this, R.anim.scale_two));
                                laudIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                            } else {
                                int likeCount = mainComment.getLikeCount();
                                laudCountText.setText((likeCount - 1) + "");
                                unlikeComment();
                                laudIcon.startAnimation(AnimationUtils.loadAnimation(CommentAllActivity.this, R.anim.scale_two));
                                laudIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                            }
                        }else{
                            // Result 501 is set whenever the send path is taken, whether or not
                            // anything is actually posted.
                            setResult(501);
                            // The send label's colour acts as the enabled flag: afterTextChanged
                            // turns it blue only when the field has text other than the bare reply
                            // prefix.
                            int currentTextColor = issueText.getCurrentTextColor();
                            if(selectedComment!=null){
                                commentEdit.setHint("写评论...");
                                // Text that starts with the prefix and has more after it goes to
                                // the chosen reply. For example, "回复X:hi" is sent by sendReply,
                                // while "hi" alone is sent to the header comment by sendComment.
                                if(replyPrefix!=null && !TextUtils.isEmpty(replyPrefix) && commentEdit.getText().toString().startsWith(replyPrefix) && !commentEdit.getText().toString().equals(replyPrefix)) {
                                    if(currentTextColor== Color.parseColor("#5EAEFF")) {
                                        sendReply();
                                    }
                                }else{
                                    if(currentTextColor==Color.parseColor("#5EAEFF")){
                                        sendComment();
                                    }
                                }
                            } else {
                                if(currentTextColor==Color.parseColor("#5EAEFF")){
                                    sendComment();
                                }
                            }
                        }


                    } else {
                        IntentJump.goLoginActivity(CommentAllActivity.this);
                    }
                } else {
                    IntentJump.goLoginActivity(CommentAllActivity.this);
                }
            }
        });
        commentEdit = (EditText) findViewById(R.id.ed_pl);
        issueText = (TextView) findViewById(R.id.tv_issue);
        //隐藏光标
        commentEdit.setCursorVisible(false);
        // Vertical list with no reversed order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        backButton = (RelativeLayout) findViewById(R.id.img_back);
        backButton.setOnClickListener(this);
        frameLayout = (RelativeLayout) findViewById(R.id.frame_layout);

        // Change animations are switched off further down, after the adapter is attached.
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        final DividerDecoration divider = new DividerDecoration.Builder(this)
                .setHeight(R.dimen.delive_height_home)
                .setColorResource(R.color.line_home)
                .build();
        recyclerView.addItemDecoration(divider);

        commentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cursor stays hidden until the field is tapped or the keyboard opens.
                commentEdit.setCursorVisible(true);

                CommentAllBean.SumCommentsBean selectedComment = CommentAllActivity.this.selectedComment;


            }
        });
        commentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text equal to the bare reply prefix counts as empty, so the send label stays
                // grey until something is typed after it.
                if(s!=null && !TextUtils.isEmpty(s.toString())) {

                    if(!TextUtils.isEmpty(replyPrefix) && replyPrefix.equals(s.toString())){
                        issueText.setTextColor(Color.parseColor("#BFBFBF"));
                    }else{
                        issueText.setTextColor(Color.parseColor("#5EAEFF"));
                    }
                }else{
                    issueText.setTextColor(Color.parseColor("#BFBFBF"));
                }

            }
        });






        // Footer colours, texts and spinner styles for the loading, no-more and error states of
        // load-more.
        recyclerView.setFooterViewColor(R.color.userinfo_edit_tip_normal, R.color.userinfo_edit_tip_normal, android.R.color.white);
        recyclerView.setFooterViewHint("拼命加载中", "到底了,没有更多数据了", "网络不给力啊，点击再试一次吧");
        recyclerView.setLoadingMoreProgressStyle(23);
        recyclerView.setRefreshProgressStyle(23);
        // Inflated with the content view as parent only for layout params (not attached); it is
        // added as the list header further down.
        headerView = getLayoutInflater().inflate(R.layout.note_commentall_header, (ViewGroup) findViewById(android.R.id.content), false);
        avatarImage = (CircleImageView) headerView.findViewById(R.id.userImageView);
        nameText = (TextView) headerView.findViewById(R.id.tv_name);
        likeButton = (RelativeLayout) headerView.findViewById(R.id.img_like);
        shareButton = (RelativeLayout) headerView.findViewById(R.id.img_fx);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        likeLayout = (RelativeLayout) headerView.findViewById(R.id.re_like);
        likeIcon = (ImageView) headerView.findViewById(R.id.img_like_like);
        userInfoLayout = (RelativeLayout) headerView.findViewById(R.id.relative_ueserinfo);

        // Opens the user's own profile page when they wrote the header comment, otherwise another
        // user's profile, with that author's id, avatar and name as extras.
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentBean != null) {
                    if (currentUser != null) {
                        // With no cached user the else branch below always opens the other-profile
                        // page.
                        if (commentBean.getMainComment() != null && commentBean.getMainComment().getReplyId().equals(currentUser.getAliasId())) {
                            Intent intent = new Intent(CommentAllActivity.this, PersonalActivity.class);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(CommentAllActivity.this, OthersInfoAcitviy.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("updateUserId", commentBean.getMainComment().getReplyId());
                            bundle.putString("avter", commentBean.getMainComment().getAvter());
                            bundle.putString("updateUserName", commentBean.getMainComment().getReplyName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }

                    } else {
                        Intent intent = new Intent(CommentAllActivity.this, OthersInfoAcitviy.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("updateUserId", commentBean.getMainComment().getReplyId());
                        bundle.putString("avter", commentBean.getMainComment().getAvter());
                        bundle.putString("updateUserName", commentBean.getMainComment().getReplyName());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }

            }
        });

        // Header like area: toggles by the model's current liked flag, with no login check. The
        // icon changes at once, and the count changes only when the server confirms.
        likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mainComment == null) {
                    return;
                }
                if (mainComment.getLiked() == 0) {
                    likeComment();
                    likeIcon.startAnimation(AnimationUtils.loadAnimation(CommentAllActivity.this, R.anim.scale));
                    likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                } else {
                    unlikeComment();
                    likeIcon.startAnimation(AnimationUtils.loadAnimation(CommentAllActivity.this, R.anim.scale));
                    likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                }
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserBean userBean = SPUtils.getUserBean(CommentAllActivity.this);
                if (userBean != null) {
                    if (userBean.isLogin()) {
                        Log.i(logTag, "onClick: 我的id" + userBean.getAliasId());
                        // The owner of the header comment gets a delete action, and everyone else
                        // gets a report action.
                        if (userBean.getAliasId().equals(replyUserId)) {
                            ActionSheetDialog dialog = new ActionSheetDialog(CommentAllActivity.this)
                                    .builder()
                                    .setTitle(null)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    deleteComment();
                                                }
                                            });
                            dialog.show();
                        } else {
                            ActionSheetDialog dialog = new ActionSheetDialog(CommentAllActivity.this)
                                    .builder()
                                    .setTitle(null)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red,
                                            new ActionSheetDialog.OnSheetItemClickListener() {
                                                @Override
                                                public void onClick(int which) {
                                                    // The report popup is anchored to the bottom of the
                                                    // root layout.
                                                    choicePopup = new BottonChoicePopwindw(CommentAllActivity.this);
                                                    choicePopup.showAtLocation((View) findViewById(R.id.frame_layout),
                                                            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                                                    choicePopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
                                                        @Override
                                                        public void BottonChoiceClick(boolean isOne, boolean isTwo, boolean isThree, boolean isFour, boolean isFive, boolean isSix) {
                                                            // The report values are reset before building, so
                                                            // earlier choices do not carry over.
                                                            reasonText = "";
                                                            reasonFlag = 0;
                                                            // Each reason adds its own bit: isOne 1, isFour 2,
                                                            // isTwo 4, isFive 8, isThree 16, isSix 32. For
                                                            // example, isOne with isTwo gives a flag of 5 and
                                                            // the text "引起不适,语言恶意攻击"; isTwo alone gives a flag
                                                            // of 4 and text starting with a comma.
                                                            if (isOne) {
                                                                reasonText = "引起不适";
                                                                reasonFlag = 1;
                                                            }
                                                            if (isFour) {
                                                                reasonText += ",政治反动";
                                                                reasonFlag += 2;
                                                            }
                                                            if (isTwo) {
                                                                reasonText += ",语言恶意攻击";
                                                                reasonFlag += 4;

                                                            }
                                                            if (isFive) {
                                                                reasonText += ",广告传销";
                                                                reasonFlag += 8;
                                                            }
                                                            if (isThree) {
                                                                reasonText += ",淫秽色情";
                                                                reasonFlag += 16;
                                                            }
                                                            if (isSix) {
                                                                reasonText += ",其他";
                                                                reasonFlag += 32;
                                                            }
                                                            // Sends the report built above.
                                                            feedback();
                                                        }
                                                    });

                                                }
                                            });
                            dialog.show();
                        }

                    } else {
                        IntentJump.goLoginActivity(CommentAllActivity.this);
                    }
                } else {
                    IntentJump.goLoginActivity(CommentAllActivity.this);
                }
            }
        });

        likeCountText = (TextView) headerView.findViewById(R.id.tv_like);
        contentText = (TextView) headerView.findViewById(R.id.tv_content);


        //初始化适配器
        adapter = new CommentAllAdapter(this);
        // The wrapper adds header and footer rows around the adapter's rows, so the header stays
        // above every reply.
        wrapperAdapter = new LRecyclerViewAdapter(adapter);
        recyclerView.setAdapter(wrapperAdapter);
        wrapperAdapter.addHeaderView(headerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        likeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the login state on each tap; a missing user or alias id sends the user
                // to login instead.
                currentUser = SPUtils.getUserBean(CommentAllActivity.this);
                if (currentUser == null || currentUser.getAliasId() == null) {
                    IntentJump.goLoginActivity(CommentAllActivity.this);

                    return;
                }
                if (mainComment.getLiked() == 0) {
                    likeComment();
                    likeIcon.startAnimation(AnimationUtils.loadAnimation(CommentAllActivity.this, R.anim.scale));
                    likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_liked_new));
                } else {
                    unlikeComment();
                    likeIcon.startAnimation(AnimationUtils.loadAnimation(CommentAllActivity.this, R.anim.scale));
                    likeIcon.setImageDrawable(getResources().getDrawable(R.mipmap.icon_like_new));
                }

            }
        });

        recyclerView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh starts again from page 1 using the spread endpoint, which also rebinds
                // the header.
                pageNo = 1;
                loadComments();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is raised before the request; DataLoad lowers it again on failure so a
                // retry asks for the same page.
                pageNo++;
                DataLoad();
            }
        });

        // Tapping reply on a row makes that row the reply target, focuses the field and opens the
        // keyboard. The prefix is stored here but written into the field later by onLayoutChange,
        // once the keyboard opening is detected.
        adapter.setReplyListener(new CommentAllAdapter.ReplyListener() {
            @Override
            public void ReplyClickListener(CommentAllBean.SumCommentsBean mcm) {
                replyMode = false;
                selectedComment = mcm;
                replyCommentId = mcm.getId();

                commentEdit.setFocusable(true);
                commentEdit.setFocusableInTouchMode(true);
                commentEdit.requestFocus();
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(commentEdit, 0);
                releaseLayout.setClickable(true);

                String name = mcm.getReplyName();
                String prefix = "回复" + name + ":";
                CommentAllActivity.this.replyPrefix = prefix;


            }
        });
        // Any scroll state change closes the keyboard, and the keyboard-closed branch of
        // onLayoutChange then saves drafts.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                InputMethodManager imm = (InputMethodManager) CommentAllActivity.this
                        .getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(getWindow().getDecorView()
                            .getWindowToken(), 0);
                }
            }
        });


    }

    //回复评论
    private void sendReply() {
        // Modal progress dialog; every response branch dismisses it.
        final CustomProgressDialog dialog = CustomProgressDialog.show(this, "", true, null);


        // Posts to the chosen reply's id rather than the header comment's id.
        String url = "http://app.example/api/community/comment/" + noteId + "/" + replyCommentId + "/reply";
        Log.i(logTag, "reply: " + url);
        final JSONObject sendJson = new JSONObject();




        String  commentText= commentEdit.getText().toString();

        // Removes the prefix before sending. The prefix is quoted so its characters match
        // literally.
        if (commentText.startsWith(replyPrefix) && !commentText.equals(replyPrefix)){
            // For example, "回复X:hi" splits into "" and "hi", so "hi" is sent. With the prefix
            // repeated, as in "回复X:a回复X:b", there are three parts, and everything after the first
            // prefix is sent.
            String[] s = commentText.split(Pattern.quote(replyPrefix));
            if(s.length==2){
                sendJson.put("content", s[1]);
            }else if(s!=null){
                // split drops trailing empty strings, so text that is only repeated prefixes gives
                // an empty array. In that case the first prefix-length characters are sent.
                if (s.length == 0) {
                    sendJson.put("content", commentText.substring(0, replyPrefix.length()));
                } else {
                    sendJson.put("content", commentText.substring(replyPrefix.length(), commentText.length()));
                }
            }

        }else{
            sendJson.put("content", commentText);
        }



        // The body is the JSON object serialized to a string, sent with POST.
        NetClient.getNetClient().CallFormBodyPostBean(url, sendJson.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {

                Log.i(logTag, "onFailure: " + code);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(final String json) {
                Log.i(logTag, "onResponse: " + json);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A body containing "extension" is handled as a server message: its
                        // message is shown and the field is cleared.
                        if (json.indexOf("extension") != -1) {
                            JSONObject object = JSONObject.parseObject(json);
                            JSONObject info = object.getJSONObject("extension");
                            Toast.makeText(CommentAllActivity.this, info.getString("message"), Toast.LENGTH_SHORT).show();
                            commentEdit.setText("");
                            dialog.dismiss();
                        } else {
                            JSONObject response = JSON.parseObject(json);

                            String message = response.getString("message");
                            // Success is decided by an exact match on the server's message text.
                            if (message.equals("操作成功")) {
                                //清除输入框
                                commentEdit.setText("");

                                // The reply draft is dropped after a successful send. The hint
                                // then shows whether a top-level draft is still waiting.
                                drafts[0] = "";
                                commentDrafts.clear();

                                if (!TextUtils.isEmpty(drafts[1])) {
                                    commentEdit.setHint("[未发送]");
                                } else {
                                    commentEdit.setHint("写评论");
                                }

                                selectedComment = null;

                                Toast.makeText(CommentAllActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                                //隐藏键盘
                                InputMethodManager imm = (InputMethodManager) CommentAllActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(CommentAllActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                                // Reloads the replies so the new one appears.
                                updata();

                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }

                        }
                    }
                });

            }
        });
    }
    /**
     * Refetches up to 100 replies from the first page of the spread endpoint and replaces the
     * shared list in place. Only the reply list changes; the header views and `totalCount` keep
     * their earlier values, and failures are ignored.
     */
    public void updata() {

        String url = "http://app.example/api/community/note/comment/spread/" + noteId + "/" + commentId + "?pageNo=1&pageSize=100";
        Log.i(logTag, "initData: url===" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int statusCode) {

            }

            @Override
            public void onResponse(final String json) {
                Log.i(logTag, "onResponse: ." + json);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        commentBean = JSONObject.parseObject(json, CommentAllBean.class);

                        List<CommentAllBean.SumCommentsBean> sumComments;
                        if (commentBean != null) {
                            sumComments = commentBean.getSumComments();
                            comments.clear();
                            comments.addAll(sumComments);
                            if (adapter != null) {
                                // The wrapper is notified as well, since it is the adapter
                                // attached to the RecyclerView.
                                adapter.notifyDataSetChanged();
                                wrapperAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Load-more request on the paging endpoint for the current `pageNo`. The new rows are appended
     * to the shared list, and the whole list is handed to the adapter.
     */
    public void DataLoad() {

        String url = "http://app.example/api/community/note/comment/spread/paging/" + noteId + "/" + commentId + "?pageNo=" + pageNo + "&pageSize=" + pageSize;
        Log.i(logTag, "initData: url===" + url);
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.GET, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int statusCode) {
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Undoes the increment made by the load-more listener so a retry asks for
                        // the same page.
                        pageNo--;
                        recyclerView.refreshComplete(pageSize);
                    }
                });
            }

            @Override
            public void onResponse(final String json) {
                Log.i(logTag, "onResponse: ." + json);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The paging endpoint returns a different model type than the spread
                        // endpoint.
                        CommentNewAllBean bean = JSONObject.parseObject(json, CommentNewAllBean.class);

                        List<CommentNewAllBean.CommentsBean> sunComments = bean.getComments();

                        if (sunComments != null) {
                            for (int i = 0; i < sunComments.size(); i++) {
                                // Each item is converted to the list's row type by a Gson round
                                // trip, which copies fields whose JSON names match in both types.
                                String s = new Gson().toJson(sunComments.get(i));
                                CommentAllBean.SumCommentsBean sumCommentsBean = new Gson().fromJson(s, CommentAllBean.SumCommentsBean.class);
                                comments.add(sumCommentsBean);
                            }
                        }

                        // Both branches hand the list to the adapter; once it reaches the server
                        // total, load-more is switched off.
                        if (comments.size() == totalCount) {
                            adapter.addData(comments);
                            recyclerView.refreshComplete(pageSize);
                            recyclerView.setNoMore(true);
                            return;
                        } else {
                            adapter.addData(comments);
                            recyclerView.refreshComplete(pageSize);
                        }

                    }
                });
            }
        });
    }

    /**
     * Removes the like with DELETE on the same URL that likeComment POSTs to. On success it lowers
     * the model's count by one, clears the liked flag and redraws; on failure it only logs.
     */
    private void unlikeComment() {
        if(mainComment!=null){
            final int replyId = mainComment.getId();
            String url = "http://app.example/api/community/comment/like/" + mainComment.getNoteId() + "/" + replyId;

            NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int statusCode) {
                    Log.i("TAG", "onFailure: ===" + statusCode);
                }

                @Override
                public void onResponse(final String json) {
                    Log.i("TAG", "onResponse: ===" + json);
                    CommentAllActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A response containing "extension" only shows its message and leaves
                            // the model unchanged.
                            if (json.indexOf("extension") != -1) {
                                JSONObject object = JSONObject.parseObject(json);
                                JSONObject info = object.getJSONObject("extension");
                                Toast.makeText(CommentAllActivity.this, info.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject response = JSONObject.parseObject(json);
                                String message = response.getString("message");
                                if (message.equals("操作成功")) {
                                    int likeCount = mainComment.getLikeCount();
                                    mainComment.setLikeCount(likeCount - 1);
                                    mainComment.setLiked(0);
                                    bindLikeState();

                                }
                            }

                        }
                    });

                }
            });


        }


    }

    /**
     * Adds the like with POST on the comment's like URL, built from the note id and the header
     * comment's id. On success the model's count goes up by one and its liked flag becomes 1.
     */
    private void likeComment() {
        if(mainComment!=null){
            final int replyId = mainComment.getId();
            String url = "http://app.example/api/community/comment/like/" + mainComment.getNoteId() + "/" + replyId;

            NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.POST, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int statusCode) {
                    Log.i("TAG", "onFailure: ===" + statusCode);
                }

                @Override
                public void onResponse(final String json) {
                    Log.i("TAG", "onResponse: ===" + json);
                    CommentAllActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (json.indexOf("extension") != -1) {
                                JSONObject object = JSONObject.parseObject(json);
                                JSONObject info = object.getJSONObject("extension");
                                Toast.makeText(CommentAllActivity.this, info.getString("message"), Toast.LENGTH_SHORT).show();
                            } else {
                                JSONObject response = JSONObject.parseObject(json);
                                String message = response.getString("message");
                                if (message.equals("操作成功")) {
                                    int likeCount = mainComment.getLikeCount();
                                    mainComment.setLikeCount(likeCount + 1);
                                    mainComment.setLiked(1);
                                    bindLikeState();
                                }
                            }
                        }
                    });

                }
            });

        }



    }

    /**
     * Redraws the header and bottom-bar like icons and counts from `mainComment`. It is called
     * only after the server confirms a change.
     */
    private void bindLikeState() {
        int icon = mainComment.getLiked() == 0 ? R.mipmap.icon_like_new : R.mipmap.icon_liked_new;
        likeIcon.setImageDrawable(getResources().getDrawable(icon));
        laudIcon.setImageDrawable(getResources().getDrawable(icon));
        likeCountText.setText(mainComment.getLikeCount() + "");
        laudCountText.setText(mainComment.getLikeCount() + "");
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        int id = v.getId();
        if (id == R.id.img_back) {
            // Tells other screens listening on the EventBus to refresh, sets result 130 and closes
            // the keyboard before finishing.
            EventBus.getDefault().post(new Refresh(true));
            CommentAllActivity.this.setResult(resultCode);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindow().getDecorView()
                        .getWindowToken(), 0);
            }
            finish();
        }
    }


    /**
     * Posts top-level text as a reply to the header comment (`commentId`) with an empty image
     * list. Empty text stops before the request and shows a toast.
     */
    private void sendComment() {
        final CustomProgressDialog dialog = CustomProgressDialog.show(this, "", true, null);
        String url = "http://app.example/api/community/comment/" + noteId + "/" + commentId + "/reply";
        JSONObject sendJson = new JSONObject();


        Log.i(logTag, "comment: url===" + url);
        //图片地址
        ArrayList<String> images = new ArrayList<>();
        String commentText = commentEdit.getText().toString();
        // The dialog is already showing here, so it is dismissed before returning.
        if (TextUtils.isEmpty(commentText)) {
            dialog.dismiss();
            Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        sendJson.put("content", commentText);
        sendJson.put("imageUrls", images);
        Log.i(logTag, "json===: " + sendJson.toJSONString());
        NetClient.getNetClient().CallFormBodyPostBean(url, sendJson.toJSONString(), NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int statusCode) {
                Log.i("TAG", "onFailure: " + statusCode);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onResponse(final String json) {
                Log.i("TAG", "onResponse: " + json);
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On a server message the text and the top-level draft are cleared and the
                        // keyboard is closed, as on success.
                        if (json.indexOf("extension") != -1) {
                            dialog.dismiss();
                            JSONObject response = JSON.parseObject(json);
                            JSONObject jsonObject = response.getJSONObject("extension");
                            String message = jsonObject.getString("message");
                            Toast.makeText(CommentAllActivity.this, message, Toast.LENGTH_SHORT).show();
                            commentEdit.setText("");
                            drafts[1] = "";
                            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                    .getWindowToken(), 0);
                        } else {
                            JSONObject response = JSON.parseObject(json);
                            String message = response.getString("message");
                            if (message.equals("操作成功")) {
                                //清除输入框
                                commentEdit.setText("");
                                // A sent top-level draft must not be restored the next time the
                                // keyboard opens.
                                drafts[1] = "";
                                commentEdit.setHint("写评论......");
                                Toast.makeText(CommentAllActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                                //隐藏键盘
                                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(getWindow().getDecorView()
                                        .getWindowToken(), 0);
                                // Reloads the replies so the new comment appears in the list.
                                updata();
                                dialog.dismiss();
                                Log.i(logTag, "run: 评论成功----");
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }
                });

            }
        });


    }

    /**
     * Deletes the header comment; on a success message the activity finishes.
     */
    private void deleteComment() {
        String url = "http://app.example/api/community/comment/" + noteId + "/" + commentId;
        NetClient.getNetClient().CallFormBody(url, null, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int statusCode) {
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(logTag, "onFailure: 哈哈哈");
                    }
                });


            }

            @Override
            public void onResponse(final String json) {
                CommentAllActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (json.indexOf("extension") != -1) {
                            JSONObject response = JSON.parseObject(json);
                            JSONObject jsonObject = response.getJSONObject("extension");
                            String message = jsonObject.getString("message");
                            Toast.makeText(CommentAllActivity.this, message, Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject response = JSON.parseObject(json);
                            Log.i(logTag, "run: 删除" + json);
                            String message = response.getString("message");
                            if (message.equals("操作成功")) {
                                finish();
                            }
                        }
                    }
                });

            }
        });
    }

    /**
     * Sends a report for the note as form fields: note id, feedback type 0, the reason flag sum
     * and the joined reason text. On a success message it shows a toast, closes the popup and
     * resets the reason values.
     */
    public void feedback() {
        String url = "http://app.example/api/community/feedback";
        HashMap<Object, Object> map = new HashMap<>();
        map.put("resourceId", noteId);
        map.put("feedbackType", 0);
        map.put("reasonFlag", reasonFlag);
        map.put("reason", reasonText);

        NetClient.getNetClient().CallFormBodyPost(url, map, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int statusCode) {


            }

            @Override
            public void onResponse(String json) {
                JSONObject jsonObject = JSONObject.parseObject(json);
                String message = jsonObject.getString("message");
                // Like the other handlers, success means an exact match on the server's message
                // text.
                if (message.equals("操作成功")) {
                    CommentAllActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(CommentAllActivity.this, "举报成功", Toast.LENGTH_LONG).show();
                            // The reasons are reset here only when the popup exists, which it does
                            // whenever this report flow started it.
                            if (choicePopup != null) {
                                choicePopup.dismiss();
                                reasonFlag = 0;
                                reasonText = "";
                            }
                        }
                    });

                } else {
                    Toast.makeText(CommentAllActivity.this, "当前网络不稳定", Toast.LENGTH_LONG).show();
                    reasonFlag = 0;
                    reasonText = "";
                }
            }
        });

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back key release clears the reply target and resets the hint before the default handling
        // runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {

            replyMode = true;
            selectedComment = null;
            commentEdit.setHint("写评论...");

        }else{
            // Every other key event, including the back key's press (ACTION_DOWN), posts a refresh
            // event and sets result 130.
            EventBus.getDefault().post(new Refresh(true));
            CommentAllActivity.this.setResult(resultCode);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }


    // 键盘弹出时恢复草稿，键盘收起时保存草稿并重置输入框
    @Override
    public void onLayoutChange(View v, int left, int top, int right,
                               int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A drop of more than 200 pixels in the root layout's bottom edge counts as the keyboard
        // opening. Zero values are skipped so the first layout pass is not taken as a keyboard
        // change.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
            // While typing, the like controls are hidden and the send label is shown, which also
            // switches the release button to sending.
            laudIcon.setVisibility(View.GONE);
            laudCountText.setVisibility(View.GONE);
            issueText.setVisibility(View.VISIBLE);
            commentEdit.setCursorVisible(true);

            // For a reply, the field becomes the prefix plus the saved body for this reply id.
            // Because `commentDrafts` holds a single entry, a draft saved for a different reply
            // gives null and only the prefix is shown.
            if(selectedComment!=null){
                if (!TextUtils.isEmpty(drafts[0])) {
                    String s = commentDrafts.get(replyCommentId + "");
                    if (s != null) {
                        commentEdit.setText(replyPrefix + s);
                    } else {
                        commentEdit.setText(replyPrefix);
                    }
                    // The cursor is moved to the end so typing continues after the restored text.
                    commentEdit.setSelection(commentEdit.getText().length());

                } else {
                    commentEdit.setText(replyPrefix);
                    commentEdit.setSelection(commentEdit.getText().length());
                }
            }else{
                // With no reply target, any saved top-level draft is put back.
                if (!TextUtils.isEmpty(drafts[1])) {
                    commentEdit.setText(drafts[1]);
                    commentEdit.setSelection(commentEdit.getText().length());

                }
            }

        } else if (oldBottom != 0 && bottom != 0
                && (bottom - oldBottom) > keyboardThreshold) {
            laudIcon.setVisibility(View.VISIBLE);
            laudCountText.setVisibility(View.VISIBLE);
            issueText.setVisibility(View.GONE);

            if (selectedComment != null) {

                // The text is the prefix plus a body, so the body is saved as the reply draft for
                // this reply id. For example, "回复X:hi" with reply id 12 gives drafts[0] "hi" and
                // the map {"12": "hi"}.
                if (!TextUtils.isEmpty(commentEdit.getText().toString())
                        && !TextUtils.isEmpty(replyPrefix)
                        && commentEdit.getText().toString().startsWith(replyPrefix)
                        && !commentEdit.getText().toString().equals(replyPrefix)) {//如果编辑内容体不为空,且不等于@回复对象
                    drafts[0] = commentEdit.getText().toString();

                    commentDrafts.clear();

                    // The map is written only once a reply row has been chosen.
                    if (replyCommentId != 0) {

                        if (commentEdit.getText().toString().startsWith(replyPrefix)
                                && !commentEdit.getText().toString().equals(replyPrefix)) {
                            // The body is taken the same way sendReply takes it: the text after
                            // the first prefix, or the first prefix-length characters when split
                            // gives an empty array.
                            String[] s = commentEdit.getText().toString().split(Pattern.quote(replyPrefix));
                            if (s.length == 2) {
                                drafts[0] = drafts[0].substring(replyPrefix.length(), drafts[0].length());
                            } else if (s != null) {

                                if (s.length == 0) {
                                    drafts[0] = commentEdit.getText().toString().substring(0, replyPrefix.length());
                                } else {
                                    drafts[0] = drafts[0].substring(replyPrefix.length(), drafts[0].length());
                                }
                            }


                        } else {
                            drafts[0] = commentEdit.getText().toString();
                        }
                        commentDrafts.put(replyCommentId + "", drafts[0]);

                    }

                } else if (!TextUtils.isEmpty(commentEdit.getText().toString()) //如果编辑内容体不为空
                        && !commentEdit.getText().toString().equals(replyPrefix)
                        && !TextUtils.isEmpty(replyPrefix)) {//且不等于@回复对象
                    String s1 = commentDrafts.get(replyCommentId + "");
                    // With no reply draft stored for this id, the text becomes the top-level
                    // draft. Otherwise the stored reply draft is blanked, and non-empty text is
                    // still saved as the top-level draft.
                    if (s1 == null && TextUtils.isEmpty(s1)) {
                        if (s1 == null && !TextUtils.isEmpty(commentEdit.getText().toString())
                                && !commentEdit.getText().toString().startsWith(replyPrefix)
                                && !TextUtils.isEmpty(replyPrefix)) {

                            drafts[1] = commentEdit.getText().toString();
                        }
                    } else {
                        drafts[0] = "";
                        commentDrafts.clear();
                        commentDrafts.put(replyCommentId + "", drafts[0]);
                        if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                            drafts[1] = commentEdit.getText().toString();
                        }
                    }
                    // Once the prefix is gone, the reply target's prefix is forgotten and the
                    // field is emptied.
                    commentEdit.setText("");
                    replyPrefix = "";
                    commentEdit.setHint("写评论......");
                } else {

                    // The text is empty, is the bare prefix, or there is no prefix. When a body
                    // was stored for this reply and only the prefix is left, drafts[1] is emptied
                    // and the map entry is set to "".
                    String s = commentDrafts.get(replyCommentId + "");
                    if (s != null && !TextUtils.isEmpty(s)) {
                        if (!TextUtils.isEmpty(commentEdit.getText().toString())
                                && commentEdit.getText().toString().equals(replyPrefix)) {
                            drafts[1] = "";//清空草稿
                            commentDrafts.clear();
                            commentDrafts.put(replyCommentId + "", drafts[1]);
                        }
                    }

                }


            } else {

                // With no reply target, non-empty text is saved as the top-level draft in either
                // branch; empty text clears it and hides the cursor.
                if (!TextUtils.isEmpty(commentEdit.getText().toString())
                        && TextUtils.isEmpty(replyPrefix)) {
                    drafts[1] = commentEdit.getText().toString();
                } else {
                    if (!TextUtils.isEmpty(commentEdit.getText().toString())) {
                        drafts[1] = commentEdit.getText().toString();
                    } else {

                        drafts[1] = "";//清空草稿
                        commentEdit.setHint("写评论......");
                        commentEdit.setCursorVisible(false);
                    }

                }


            }
            // The reply target is dropped on every keyboard close, so the next opening is
            // top-level unless a reply row is tapped again.
            selectedComment = null;

            // The field is always emptied on close, since the text now lives in the drafts. The
            // hint shows "[未发送]" when a top-level draft is waiting, and the default prompt
            // otherwise.
            if (TextUtils.isEmpty(drafts[1]) && TextUtils.isEmpty(drafts[0])) {
                commentEdit.setHint("写评论");
                commentEdit.setText("");
            } else {
                if (!TextUtils.isEmpty(drafts[1])) {
                    commentEdit.setCursorVisible(false);
                    commentEdit.setHint("[未发送]");
                    commentEdit.setText("");
                } else {
                    commentEdit.setHint("写评论");
                    commentEdit.setCursorVisible(false);
                    commentEdit.setText("");
                }
            }
        }
    }


}
