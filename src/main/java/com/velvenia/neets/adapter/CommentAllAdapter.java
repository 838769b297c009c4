/*
 * Shows the comments of one note in a RecyclerView and lets the user like or unlike them, delete
 * their own, report others', open the commenter's profile, or start a reply. The host supplies the
 * note id and author name through addNoteiID and the comment list through addData.
 * onBindViewHolder fills each row and wires its click listeners to the network methods. Their
 * callbacks switch to the UI thread with runOnUiThread before changing the comment bean and
 * notifying the adapter. Report reasons pass from the popup callback to reportComment through the
 * shared reasonText and reasonFlag fields.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.personal.OthersInfoAcitviy;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.CommentAllBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.views.ActionSheetDialog;
import com.velvenia.neets.views.BottonChoicePopwindw;
import com.velvenia.neets.views.CustomView.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public class CommentAllAdapter extends RecyclerView.Adapter<CommentAllAdapter.CommentViewHolder> {

    /**
     * This stays null until addData is called, and getItemCount treats null as empty.
     * deleteComment removes entries from this same list.
     */
    private List<CommentAllBean.SumCommentsBean> comments;
    private String authorName;
    private Activity activity;
    private String noteId;
    private AdapterClickListener  adapterClickListener;
    /**
     * Holds the most recent report popup. It is replaced on each showBottonChoicePopwindw call and
     * dismissed after a successful report.
     */
    private BottonChoicePopwindw choicePopup;
    /**
     * reasonText and reasonFlag carry the chosen report reasons from the popup to the request.
     * They are reset to ""/0 once the request finishes or fails.
     */
    private String  reasonText="";
    /**
     * A bit mask of the chosen reasons: discomfort 1, politics 2, abuse 4, ads 8, obscene 16,
     * other 32.
     */
    private  int reasonFlag=0;

    /**
     * Public, and also assignable through setReplyListener. A null value makes row clicks do
     * nothing.
     */
    public ReplyListener replyListener ;

    public CommentAllAdapter(Activity activity) {
        this.activity=activity;
    }

    /**
     * noteId is built into the like, unlike and delete URLs, so this must run before the user can
     * act on a row. authorName decides which comments show without the reply prefix.
     */
    public void addNoteiID(String noteID,String authorname) {
        this.noteId=noteID;
        this.authorName=authorname;

    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void addData(List<CommentAllBean.SumCommentsBean> comments){
        this.comments = comments;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.comments_item,parent,false);
        CommentViewHolder viewHolder=new CommentViewHolder(view);
        // Overrides the params from inflation so every row spans the list's width and wraps its
        // height.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, final int position) {
        // The "all" text is hidden on every bind, so a recycled row never shows it.
        holder.allText.setVisibility(View.GONE);
        final CommentAllBean.SumCommentsBean  comment=comments.get(position);
        String avter=comment.getAvter();
        String replyName=comment.getReplyName();
        String commentTime=comment.getCommentTime();
        int likeCount=comment.getLikeCount();
        // An empty avatar URL loads the default drawable, so a recycled row never keeps the
        // previous user's picture.
        if (!TextUtils.isEmpty(avter)){
            Glide.with(activity).load(avter).into(holder.avatarImage);
        }else{
            Glide.with(activity).load(activity.getResources().getDrawable(R.mipmap.mine_info_defaultlogo)).into(holder.avatarImage);
        }
        holder.nameText.setText(replyName);
        holder.timeText.setText(commentTime);
        // Concatenating with "" passes a String. A plain int would call the setText(int) overload,
        // which treats its argument as a string resource id.
        holder.likeCountText.setText(likeCount+"");

        // A reply aimed at the note's author shows only its content. A reply to anyone else is
        // prefixed "回复 name:", and a span colours the name blue with no underline. "回复 " is 3
        // characters, so a name "abc" is spanned from 3 to 6, covering the name but not the colon.
        // The span's onClick is empty, so it only changes appearance.
        if (authorName!=null&&comment.getRepliedName()!=null&&authorName.equals(comment.getRepliedName())){
            holder.contentText.setText(comment.getContent());
        }else {
            SpannableStringBuilder spannableString= new SpannableStringBuilder();
            if(comment.getRepliedName()!=null&&!TextUtils.isEmpty(comment.getRepliedName())){
                SpannableString spannableString_Reply= new SpannableString("回复 "+ comment.getRepliedName() +":" + comment.getContent() );
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#59C4F9"));
                        ds.setUnderlineText(false);

                    }

                    @Override
                    public void onClick(View widget) {
                    }
                };
                spannableString_Reply.setSpan(clickableSpan,3,comment.getRepliedName().length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableString.append(spannableString_Reply);
                holder.contentText.setText(spannableString);
            }else {
                holder.contentText.setText(comment.getContent());
            }

        }
        // liked is captured at bind time, and both like handlers branch on it. The icon is
        // switched at once, before the server answers. The request callbacks then call
        // notifyItemChanged, which rebinds the row from the bean. That either confirms the new
        // state and count or, on failure, restores the old icon.
        final int liked=comment.getLiked();
        if (liked==0)//未点赞
            holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
        else//点赞了
            holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));

        // reLikeLayout and likeLayout get the same handler, so tapping either area toggles the
        // like.
        holder.reLikeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liked==0){
                    likeComment(comment,position);
                    holder.likeIcon.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                    holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                }else{
                    cancelLike(comment,position);
                    holder.likeIcon.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                    holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                }

            }
        });

        holder.likeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (liked==0){
                    likeComment(comment,position);
                    holder.likeIcon.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                    holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_liked_new));
                }else{
                    cancelLike(comment,position);
                    holder.likeIcon.startAnimation(AnimationUtils.loadAnimation(activity,R.anim.scale));
                    holder.likeIcon.setImageDrawable(activity.getResources().getDrawable(R.mipmap.icon_like_new));
                }
            }
        });


        //删除自己的评论或举报他人的评论
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Nothing happens unless a user is stored and logged in. If the commenter's replyId
               // equals the user's alias id, the sheet offers delete. Otherwise it offers report.
               UserBean userBean= SPUtils.getUserBean(activity);
               String replyId=comment.getReplyId();
                if (userBean!=null){
                    if (userBean.isLogin()){
                        if (replyId.equals(userBean.getAliasId())){
                            new ActionSheetDialog(activity).builder()
                                    .setTitle(null)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            deleteComment(noteId,comment);
                                        }
                                    })
                                    .show();

                        }else{
                            new ActionSheetDialog(activity).builder()
                                    .setTitle(null)
                                    .setCancelable(true)
                                    .setCanceledOnTouchOutside(true)
                                    .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            int commentId=comment.getId();
                                            // Reporting goes through the reason popup, and the
                                            // request is sent only after reasons are chosen there.
                                            showBottonChoicePopwindw(commentId);
                                        }
                                    })
                                    .show();

                        }

                    }
                }
            }
        });

        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read again by the position captured at bind time. If the list
                // changes without a rebind, the click acts on whichever comment now sits at that
                // index. Your own comment opens PersonalActivity. Anyone else's, and every comment
                // when no user is stored, opens OthersInfoAcitviy with the id, avatar and name in
                // the extras.
                CommentAllBean.SumCommentsBean bean=comments.get(position);
                String replyId= bean.getReplyId();
                UserBean userBean= SPUtils.getUserBean(activity);
                if (bean!=null){
                    if (userBean!=null){
                        if (replyId.equals(userBean.getAliasId())){
                            Intent intent=new Intent(activity, PersonalActivity.class);
                            activity.startActivity(intent);
                        }else{
                            Intent intent=new Intent(activity, OthersInfoAcitviy.class);
                            Bundle bundle=new Bundle();
                            bundle.putString("updateUserId",replyId);
                            bundle.putString("avter",bean.getAvter());
                            bundle.putString("updateUserName",bean.getReplyName());

                            intent.putExtras(bundle);
                            activity.startActivity(intent);
                        }
                    }else{
                        Intent intent=new Intent(activity, OthersInfoAcitviy.class);
                        Bundle bundle=new Bundle();
                        bundle.putString("updateUserId",replyId);
                        bundle.putString("avter",bean.getAvter());
                        bundle.putString("updateUserName",bean.getReplyName());

                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                    }
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the tapped comment to the reply listener so the host can start a reply to
                // it.
                CommentAllBean.SumCommentsBean bean=comments.get(position);
                if (replyListener!=null){
                    replyListener.ReplyClickListener(bean);
                }
            }
        });
    }

    public void setReplyListener(ReplyListener replyListener) {
        this.replyListener = replyListener;
    }

    //数据回调的接口:回调得到被点击的条目对象
    public interface ReplyListener{
        public void ReplyClickListener( CommentAllBean.SumCommentsBean  replyBean );
    }

    /**
     * Creates a new popup on each call. It is anchored at the bottom centre of the view with id
     * frame_layout, so the host activity's layout must contain that id.
     */
    public void showBottonChoicePopwindw(final int commentId) {
        choicePopup=new BottonChoicePopwindw(activity);
        //得到根视图对象
        View rootview=activity.findViewById(R.id.frame_layout);
        choicePopup.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        //为弹出窗口实现监听类
        choicePopup.setBottonChoiceClickListener(new BottonChoicePopwindw.BottonChoiceClickListener() {
            @Override
            public void BottonChoiceClick(boolean discomfort, boolean abuse, boolean obscene, boolean politics, boolean ads, boolean other) {
                //  进行事件处理,把信息返回给服务器
                if (discomfort){
                    reasonText="引起不适";
                    reasonFlag=1;
                }
                if (politics){
                    reasonText+=",政治反动";
                    reasonFlag+=2;
                }

                if (abuse){
                    reasonText+=",语言恶意攻击";
                    reasonFlag+=4;
                }
                if (ads){
                    reasonText+=",广告传销";
                    reasonFlag+=8;
                }
                if (obscene){
                    reasonText+=",淫秽色情";
                    reasonFlag+=16;
                }
                if (other){
                    reasonText+=",其他";
                    reasonFlag+=32;
                }
                // The report is sent as soon as the popup returns its choices. reportComment reads
                // the shared fields rather than taking them as parameters.
                reportComment(commentId);
            }
        });
    }

    //举报
    private void reportComment(int commentId) {
        // Posted as a form: the comment id as the resource, feedback type 1, the reason mask, and
        // the comma-joined reason text.
        HashMap<Object, Object> params = new HashMap<>();
        params.put("resourceId", commentId);
        params.put("feedbackType",1);
        params.put("reasonFlag",reasonFlag);
        params.put("reason", reasonText);
        NetClient
                .getNetClient()
                .CallFormBodyPost("https://app.community.example/api/community/feedback", params,new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        Log.i("TAG", "onFailure: "+code);
                        // Clearing the fields keeps a failed report's reasons from adding to the
                        // next one.
                        reasonFlag=0;
                        reasonText="";
                    }

                    @Override
                    public void onResponse(String response) {
                        JSONObject jsonObject= JSONObject.parseObject(response);
                        Log.i("TAG", "onResponse: "+response);
                        // Success is recognised only by the message text "操作成功". On success the
                        // reset happens on the UI thread after the popup is dismissed. Any other
                        // message resets at once.
                        if (jsonObject.getString("message").equals("操作成功")){
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,"举报成功", Toast.LENGTH_LONG).show();
                                    if (choicePopup!=null) {
                                        choicePopup.dismiss();
                                        reasonFlag=0;
                                        reasonText="";
                                    }
                                }
                            });
                        }else{Toast.makeText(activity,"当前网络不稳定", Toast.LENGTH_LONG).show();
                            reasonFlag=0;
                            reasonText="";
                        }
                    }
                });
    }


    public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
        this.adapterClickListener = adapterClickListener;
    }

    private void deleteComment(String noteId, final CommentAllBean.SumCommentsBean comment) {
        // Sends a DELETE to a URL built from the note id and comment id. On success the bean is
        // removed from the list and every row is rebound. The full rebind matters because each
        // row's listeners hold a position captured at bind time, and those positions shift after a
        // removal. A failure changes nothing.
        String url="https://app.community.example/api/community/comment/"+noteId+"/"+comment.getId();
        Log.i("TAG", "deletNote: ===="+url);
        NetClient.getNetClient()
                .CallFormBody(url, null,
                        NetClient.Mode.DELETE,  new NetClient.MyCallBack() {
                            @Override
                            public void onFailure(int code) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                });
                            }
                            @Override
                            public void onResponse(final String response) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Log.i("TAG", "run: 删除=="+response);
                                        //获取message
                                        JSONObject jsonObject= JSON.parseObject(response);
                                        String message=jsonObject.getString("message");
                                        if (message.equals("操作成功")){
                                           comments.remove(comment);
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        });
    }

    /*
     * 取消点赞
     * */
    public void cancelLike(final CommentAllBean.SumCommentsBean comment, final int position) {
        // Sends a DELETE to the like URL. On success the bean's count drops by one and liked
        // becomes 0 before the row is rebound. A failure rebinds the unchanged bean, which undoes
        // the icon switched in the click handler. This method parses with org.json, so a malformed
        // response is caught and printed, and the row is left as the click set it.
        String url="https://app.community.example/api/community/comment/like/"+noteId+"/"+comment.getId();
        NetClient.getNetClient()
                .CallFormBody(url,null, NetClient.Mode.DELETE,  new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        Log.i("TAG", "onFailure: "+code);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                notifyItemChanged(position);
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    org.json.JSONObject jsonObject=new org.json.JSONObject(response);
                                    String message=jsonObject.getString("message");
                                    if (message.equals("操作成功")){
                                        int likecount=comment.getLikeCount();
                                        comment.setLikeCount(likecount-1);
                                        comment.setLiked(0);
                                        notifyItemChanged(position);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                });
    }

    /*
     * 点赞评论
     * */
    private void likeComment(final CommentAllBean.SumCommentsBean comment, final int position){
        // Sends a POST to the same URL that cancelLike deletes from. Success adds one to the count
        // and sets liked to 1. A failure rebinds the unchanged bean, which undoes the icon
        // switched in the click handler.
        final int commentId=comment.getId();
        String url = "https://app.community.example/api/community/comment/like/"+noteId+"/"+commentId;
        Log.i("TAG", "onlike: ==="+url);
        NetClient.getNetClient()
                .CallFormBody(url, null,
                        NetClient.Mode.POST,  new NetClient.MyCallBack() {
                            @Override
                            public void onFailure(int code) {
                                Log.i("TAG", "onFailure: ==="+code);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyItemChanged(position);
                                    }
                                });
                            }

                            @Override
                            public void onResponse(final String response) {
                                Log.i("TAG", "onResponse: ==="+response);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        JSONObject jsonObject= JSONObject.parseObject(response);
                                        String message=jsonObject.getString("message");
                                        if (message.equals("操作成功")){
                                            int likecount=comment.getLikeCount();
                                            comment.setLikeCount(likecount+1);
                                            comment.setLiked(1);
                                            notifyItemChanged(position);
                                        }
                                    }
                                });

                            }
                        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until addData supplies a list.
        return comments==null?0:comments.size();
    }
    /**
     * Holds a row's child views, looked up once when the row is inflated and reused on every bind.
     */
    static class CommentViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView avatarImage;
        private TextView nameText,timeText,likeCountText,contentText,allText;
        private RecyclerView replyList,subCommentsList;
        private RelativeLayout shareLayout,likeLayout,containerLayout,reLikeLayout;
        private ImageView likeIcon;

        public CommentViewHolder(View view) {
            super(view);
            avatarImage=(CircleImageView)view.findViewById(R.id.userImageView);
            nameText=(TextView)view.findViewById(R.id.tv_name);
            shareLayout=(RelativeLayout)view.findViewById(R.id.img_fx);
            likeCountText=(TextView) view.findViewById(R.id.tv_like);
            likeLayout=(RelativeLayout)view.findViewById(R.id.img_like);
            contentText=(TextView)view.findViewById(R.id.tv_content);
            timeText=(TextView)view.findViewById(R.id.tv_time);
            allText=(TextView)view.findViewById(R.id.tv_all);
            replyList=(RecyclerView)view.findViewById(R.id.mRecyclerView);
            subCommentsList=(RecyclerView)view.findViewById(R.id.subComments_list);
            likeIcon=(ImageView)view.findViewById(R.id.img_like_like);
            reLikeLayout=(RelativeLayout)view.findViewById(R.id.re_like);
            containerLayout=(RelativeLayout)view.findViewById(R.id.relative_layout);
        }
    }
}
