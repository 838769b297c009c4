/*
 * Shows the notes on a video as RecyclerView rows with avatar, author name, time, text and a like
 * count. Each row lets the user copy its text, like or unlike it, delete their own note, or report
 * someone else's. Like, unlike and delete each send a request through JddNoteUtil and, on success,
 * post the note id on RxBus under a tag. The handlers the constructor registers on rxManager for
 * those same tags then change mList and notify the affected row, so the list changes only after
 * the server accepts the request. When a deletion empties the list, the optional
 * RefreshViewListener is told to refresh.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.activity.detail.model.JddVideoNoteBean;
import com.velvenia.neets.activity.detail.presenter.JddNoteUtil;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.model.SysDictionaryBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.GsonUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.ActionSheetDialog;
import com.velvenia.neets.views.ReportDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.functions.Action1;

public class JddVideoNoteAdapter extends BaseRvAdapter<BaseRvHolder, JddVideoNoteBean> {
    /**
     * Supplied by the caller; passed to every JddNoteUtil request and used in the constructor to
     * register the three event handlers.
     */
    private RxManager rxManager;
    /**
     * Optional and may stay null; it is only called when a delete leaves the list empty.
     */
    private RefreshViewListener refreshListener;

    public JddVideoNoteAdapter(Context mContext, RxManager rxManager) {
        super(mContext);
        this.rxManager = rxManager;
        // Handles the event that likeNote2 posts after a successful like. The payload is the note
        // id as a string and is compared with each bean's id turned into text with + "", so id 42
        // matches "42".
        rxManager.on("likeNote", new Action1() {
            @Override
            public void call(Object o) {
                handleLikeNote((String) o);
            }

            private void handleLikeNote(String o) {
                // The loop does not stop at the first match: every row with that id gets one more
                // like and is marked liked. The payload given to notifyItemChanged marks a partial
                // change, so RecyclerView's default animator rebinds the same holder instead of
                // cross-fading it.
                for (int i = 0; i < mList.size(); i++) {
                    JddVideoNoteBean bean = mList.get(i);
                    if (TextUtils.equals(bean.getId() + "", o)) {
                        bean.setLikeCount(bean.getLikeCount() + 1);
                        bean.setLiked(1);
                        notifyItemChanged(i, 1);
                    }
                }
            }
        });

        // Mirrors the like handler for the event that cancelLikeNote posts: each matching row
        // loses one like and is marked not liked.
        rxManager.on("cancleLikeNote", new Action1() {
            @Override
            public void call(Object o) {
                handleCancelLikeNote((String) o);
            }

            private void handleCancelLikeNote(String o) {
                for (int i = 0; i < mList.size(); i++) {
                    JddVideoNoteBean bean = mList.get(i);
                    if (TextUtils.equals(bean.getId() + "", o)) {
                        bean.setLikeCount(bean.getLikeCount() - 1);
                        bean.setLiked(0);
                        notifyItemChanged(i, 1);
                    }
                }
            }
        });

        // Removes the row for the id that deleteNote2 posts after the server confirms the
        // deletion.
        rxManager.on("deleteNote", new Action1() {
            @Override
            public void call(Object o) {
                handleDeleteNote((String) o);
            }

            private void handleDeleteNote(String o) {
                for (int i = 0; i < mList.size(); i++) {
                    JddVideoNoteBean bean = mList.get(i);
                    if (TextUtils.equals(bean.getId() + "", o)) {
                        // Only the first match is removed, and breaking right after the removal
                        // also keeps i from skipping the element that has shifted into slot i.
                        mList.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }

                // This runs even when no id matched, so a list that is already empty also triggers
                // a refresh when a listener is set.
                if (mList.size() == 0&&refreshListener!=null)
                    refreshListener.refreshView();

            }
        });
    }

    @Override
    @NonNull
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRvHolder(mInflater.inflate(R.layout.item_jdd_video_note, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {

        // Binds one note. The click handlers below keep this bean.
        final JddVideoNoteBean bean = mList.get(position);
        GlideCacheUtil.getInstance().loadAvter(mContext, bean.getAvter(),
                holder.getImageViewById(R.id.userImageView));
        holder.setText(R.id.tv_name, bean.getUpdateUserName());
        holder.setText(R.id.tv_time, bean.getNoteTime());
        holder.setText(R.id.tv_content, buildNoteText(bean));

        // A long press copies whatever the view shows, which is the title and content as built by
        // buildNoteText, to the clipboard as plain text with no label, and then shows a
        // confirmation toast. Returning true consumes the press.
        final TextView contentView = holder.getTextViewById(R.id.tv_content);
        contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String content = contentView.getText().toString();
                ClipboardManager cmb = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, content));
                ToastUitl.showShort("已复制内容");
                return true;
            }
        });

        // Counts above 999 are capped for display: 1000 shows as 999+, while 999 shows as 999.
        int likeCount = bean.getLikeCount();

        String showLikeCount;
        if (likeCount > 999) {
            showLikeCount = "999+";
        } else
            showLikeCount = likeCount + "";

        holder.setText(R.id.tv_like, showLikeCount + "");

        // Read at bind time; once a like or unlike succeeds, the handler notifies the row, which
        // rebinds it and refreshes both this value and the icon below.
        final int liked = bean.getLiked();
        final ImageView likeImageView = holder.getImageViewById(R.id.img_like);
        //0未点赞 1点赞
        if (liked == 0) {
            likeImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_like_new));
        } else {
            likeImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_liked_new));
        }

        // Liking needs a stored user who is logged in and has an alias id; otherwise the login
        // screen opens and no request is sent.
        holder.getViewById(R.id.layout_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserBean userBean = SPUtils.getUserBean(mContext);
                if (userBean==null||!userBean.isLogin()||userBean.getAliasId()==null){
                    IntentJump.goLoginActivity(mContext);
                    return;
                }

                // The position is looked up again at click time because removals shift rows after
                // this bind. A bean that is no longer in the list gives -1, and the click is
                // ignored.
                int currentPosition = mList.indexOf(bean);
                if (currentPosition < 0) {
                    return;
                }
                // The request is chosen from the state read at bind time. The scale animation
                // starts at once, without waiting for the server reply.
                if (liked == 0) {
                    //点赞
                    likeNote2(currentPosition);
                } else {
                    cancelLikeNote(currentPosition);
                }
                Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.scale);
                likeImageView.startAnimation(animation);
            }
        });

        /** 举报和删除 **/
        holder.getViewById(R.id.layout_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked here through CacheManagerUtil, not through the stored user
                // bean. If the note's update user id equals the current alias id, the sheet offers
                // only Delete; for anyone else it offers only Report, which first loads the report
                // reasons.
                UserBean userBean = SPUtils.getUserBean(mContext);
                String userId = bean.getUpdateUserId();
                if (!CacheManagerUtil.getinstance().isLogin(mContext)) {
                    IntentJump.goLoginActivity(mContext);
                } else {
                    if (userId.equals(userBean.getAliasId()))
                        new ActionSheetDialog(mContext).builder()
                                .setTitle(null)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                deleteNote2(bean.getId() + "");
                                            }
                                        }).show();
                    else
                        new ActionSheetDialog(mContext).builder()
                                .setTitle(null)
                                .setCancelable(true)
                                .setCanceledOnTouchOutside(true)
                                .addSheetItem("举报", ActionSheetDialog.SheetItemColor.Red,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                getReportType(bean.getId() + "");
                                            }
                                        }).show();
                }

            }
        });

    }

    /**
     * Joins title and content with a blank line only when both are non-empty. Title A with content
     * B gives A, a blank line, then B; content alone gives just B; both empty give an empty
     * string.
     */
    @NonNull
    private String buildNoteText(JddVideoNoteBean bean) {
        String title = bean.getTitle();
        String content = bean.getContent();
        StringBuffer stringBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(title)) {
            stringBuffer.append(title);
        }

        if (stringBuffer.length() > 0 && !TextUtils.isEmpty(content))
            stringBuffer.append("\n\n");

        if (!TextUtils.isEmpty(content)) {
            stringBuffer.append(content);
        }

        return stringBuffer.toString();
    }

    private void likeNote2(final int position) {
        // The id is read while position is still current. The callbacks use only noteId, so a
        // shift in the list during the request does not matter.
        final String noteId = "" + mList.get(position).getId();
        JddNoteUtil.getInstance().likeNote(rxManager, noteId, new RxSubscriber<BaseMsgBean>(mContext) {
            @Override
            protected void _onNext(BaseMsgBean bean) {
                onLikeSuccess(bean);
            }

            protected void onLikeSuccess(BaseMsgBean bean) {
                // The id is the one the request was sent for.
                RxBus.getInstance().post("likeNote", noteId);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * Follows the same flow as likeNote2, but calls cancleLikeNote and posts the cancleLikeNote
     * event, whose handler lowers the count by one.
     */
    private void cancelLikeNote(final int position) {
        final String noteId = "" + mList.get(position).getId();
        JddNoteUtil.getInstance().cancleLikeNote(rxManager, noteId, new RxSubscriber<BaseMsgBean>(mContext) {
            @Override
            protected void _onNext(BaseMsgBean bean) {
                onCancelLikeSuccess(bean);
            }

            protected void onCancelLikeSuccess(BaseMsgBean bean) {
                RxBus.getInstance().post("cancleLikeNote", noteId);

            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * Takes an id rather than a position because the sheet that calls it was opened from a bound
     * bean. On success it shows a toast and posts deleteNote; the row itself is removed only by
     * the constructor's handler.
     */
    private void deleteNote2(final String noteId) {
        JddNoteUtil.getInstance().deleteNote(rxManager, noteId, new RxSubscriber<BaseMsgBean>(mContext, true) {
            @Override
            protected void _onNext(BaseMsgBean bean) {
                onDeleteSuccess(bean);
            }

            protected void onDeleteSuccess(BaseMsgBean bean) {
                ToastUitl.showShort("删除成功");
                RxBus.getInstance().post("deleteNote",noteId);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }


    /**
     * Loads the report reasons and opens the report dialog for noteId; a null list shows nothing.
     * The method is public, so code outside the adapter can start the same report flow.
     */
    public void getReportType(final String noteId) {
        JddNoteUtil.getInstance().getReportType(rxManager,"1", new RxSubscriber<List<SysDictionaryBean>>(mContext, false) {
            @Override
            protected void _onNext(List<SysDictionaryBean> beans) {
                onReportTypes(beans);
            }

            protected void onReportTypes(List<SysDictionaryBean> beans) {
                if (beans != null) {
                    showReportDialog(beans, noteId);
                }
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * 显示举报对话框
     */
    private void showReportDialog(final List<SysDictionaryBean> reportTypes, final String noteId) {
        // Names are added in the same order as reportTypes, so the index the dialog returns maps
        // straight back to the matching dictionary entry.
        ArrayList<String> typeNames = new ArrayList<>();
        for (SysDictionaryBean dictionaryBean : reportTypes) {
            typeNames.add(dictionaryBean.getName());
        }
        new ReportDialog(mContext).setData("举报原因", typeNames, new ReportDialog.OnSelectItemListener() {
            @Override
            public void onSelect(int which) {
                SysDictionaryBean dictionaryBean = reportTypes.get(which);
                // The feedback is a map holding the note id, a fixed feedback type, and the chosen
                // reason's code and name. It is serialized with GsonUtil and sent as an
                // application/json request body.
                HashMap map = new HashMap();
                map.put("resourceId", noteId);
                map.put("feedbackType", 0);
                map.put("reasonFlag", dictionaryBean.getCode());
                map.put("reason", dictionaryBean.getName());
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), GsonUtil.getInstance().toJson(map));
                JddNoteUtil.getInstance().feedback(rxManager,requestBody, new RxSubscriber<BaseMsgBean>(mContext, true) {
                    @Override
                    protected void _onNext(BaseMsgBean bean) {
                        onFeedbackSuccess(bean);
                    }

                    protected void onFeedbackSuccess(BaseMsgBean bean) {
                        ToastUitl.showShort("感谢反馈");
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
            }
        });
    }

    /**
     * Set after construction; without it, emptying the list by deletion has no further effect.
     */
    public void setRefreshViewListener(RefreshViewListener refreshViewListener) {
        this.refreshListener = refreshViewListener;
    }

    public interface RefreshViewListener{
        void refreshView();
    }
}
