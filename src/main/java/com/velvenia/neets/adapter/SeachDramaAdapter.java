/*
 * Lists drama-list search results from a caller-supplied ArrayList of HotListBean. Each row shows
 * a cover, title, item count and creator, plus a collect toggle whose look comes from the bean's
 * state, where 1 means collected. A toggle tap needs a stored, logged-in user, or else the login
 * screen opens. It then calls addFavorite or canclerCollection, depending on the label currently
 * shown. Both calls follow one pattern: POST, parse a BaseResult, and on success set the static
 * isclect flag, post a CollectionDramaEvent on the default EventBus, change the bean's state and
 * rebind that row.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Drama list search results. Each row has a collect/uncollect toggle that posts to the favorite
 * service and redraws the row after a reply with a success code.
 */
public class SeachDramaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor replaces this empty list, so the adapter works on the caller's own list, and
     * state changes made after a request are visible through it too.
     */
    private ArrayList<HotListBean> items = new ArrayList<>();
    /**
     * Shared by every instance and readable from anywhere. It is set to true after either request
     * succeeds, and nothing in this class sets it back to false.
     */
    public static boolean isclect = false;

    public SeachDramaAdapter(Context context, ArrayList<HotListBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        return new SearchDramaViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_drama_item, parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
         final HotListBean bean = items.get(position);

        // Both branches set the icon and the label, so a recycled holder never keeps the look of
        // the row it showed before.
        if (bean.getState()==1){
            ((SearchDramaViewHolder) holder).collectImageView.setBackgroundResource(R.mipmap.icon_video_collectioned_active);
            ((SearchDramaViewHolder) holder).collectTextView.setText("已收藏");
        }else {
            ((SearchDramaViewHolder) holder).collectImageView.setBackgroundResource(R.mipmap.icon_video_collect);
            ((SearchDramaViewHolder) holder).collectTextView.setText("收藏");
        }

        if (StringUtil.isNotEmpty(bean.getTitle())){
            ((SearchDramaViewHolder) holder).titleView.setText(bean.getTitle());
        }else {
            ((SearchDramaViewHolder) holder).titleView.setText("");
        }

        // A count of 12 gives "12条内容", while a count of 0 shows the label with no number.
        if (bean.getSeriesCount()!=0){
            ((SearchDramaViewHolder) holder).countView.setText(bean.getSeriesCount()+"条内容");
        }else {
            ((SearchDramaViewHolder) holder).countView.setText("条内容");
        }
        ((SearchDramaViewHolder) holder).creatorView.setText("@"+bean.getCreateName());

        ((SearchDramaViewHolder) holder).buttonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A missing stored user and a stored user whose isLogin is false both lead to the
                // login screen.
                UserBean userBean = SPUtils.getUserBean(context);
                if (userBean != null) {
                    Boolean isLogin = userBean.isLogin();
                    if (isLogin){ //已登录状态
                        // The choice reads the label text, which the bind above derives from
                        // getState. So "收藏" means not yet collected, and the tap sends the add
                        // request.
                        if (((SearchDramaViewHolder) holder).collectTextView.getText().toString().equals("收藏")){
                            addFavorite(bean.getId(),position);
                            // The analytics event goes out as soon as the add request is issued,
                            // before any reply and whatever the reply turns out to be.
                            CollectEvent();
                        }else {
                            canclerCollection(bean.getId(),position);
                        }
                    }else {
                        // 跳转登录页面
                        IntentJump.goLoginActivity(context);
                    }
                }else {
                    IntentJump.goLoginActivity(context);
                }
            }
        });



        RequestOptions options;
        if (holder ==null && StringUtil.isEmpty(bean.getImageUrl())){
            return;
        }else {
            // One default icon serves as the placeholder while loading, as the error image, and as
            // the fallback when the URL is null. Both original and transformed images are cached
            // on disk.
            options = new RequestOptions().centerCrop()
                    .placeholder(R.mipmap.icon_video_default)
                    .error(R.mipmap.icon_video_default)
                    .fallback(R.mipmap.icon_video_default).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context)
                    .load(bean.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(((SearchDramaViewHolder) holder).coverView);
        }
    }

    /**
     * Sends one count event to SendMessageService with a JSON payload holding a single "src"
     * field. If put throws, the event is still sent with the empty object created just before.
     */
    public void CollectEvent() {
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("src", "搜索剧单");
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("搜索剧单", "SeachDramaActivity", "rlFavorite", "count", "推荐清单收藏", object);
    }

    @Override
    public int getItemCount() {
        // items comes from the constructor and must not be null, since this count has no null
        // check.
        return items.size();
    }

    static class SearchDramaViewHolder extends RecyclerView.ViewHolder{

        TextView titleView,countView,creatorView,collectTextView;
        LinearLayout buttonLayout;
        ImageView coverView,collectImageView;
        /**
         * Holds the same view as the base class's itemView.
         */
        View itemView;

        public SearchDramaViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.drama_pic);
            titleView = itemView.findViewById(R.id.tv_drama_title);
            countView = itemView.findViewById(R.id.tv_item);
            creatorView = itemView.findViewById(R.id.tv_creater);
            buttonLayout = itemView.findViewById(R.id.linearLayout_btn);
            collectImageView = itemView.findViewById(R.id.iamge_collect);
            collectTextView = itemView.findViewById(R.id.tv_drama_collect);
            this.itemView = itemView;
        }
    }

    /**
     * 添加收藏
     */
    private void addFavorite(String videoId, final int position) {
        // The endpoint is the add-favorite path with the video id appended. position is the
        // adapter index captured when the row was bound.
        String url = "https://video-service.example/api/col-videos/add-favorite/" + videoId;
        HttpTask httpTask1 = new HttpTask(context);
        httpTask1.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // Code -1 from HttpTask marks a failed call, which shows a short toast and leaves
                // the row unchanged.
                if (result.code == -1) {
                    Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                    return;
                }
                String returnJson = result.result;
                // The TypeReference keeps the generic String type for fastjson. A null parse
                // result ends the callback with nothing shown.
                BaseResult<String> baseResult = JSON.parseObject(returnJson, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult == null) {
                    return;
                } else if (!(StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0"))) {
                    // Only code "0" counts as success. Any other code leaves the row as it was and
                    // shows the server's message.
                    Toast.makeText(context,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                } else {
                    // The server message is shown as it comes.
                    isclect = true;
                    //刷新剧集合
                    EventBus.getDefault().post(new CollectionDramaEvent(true));
                    // For position 3 with state 0, the bean becomes state 1 in place, and
                    // notifyItemChanged(3) rebinds only that row, so its icon and label switch to
                    // collected.
                    final HotListBean hotListBean = items.get(position);
                    hotListBean.setState(1);
                    items.set(position,hotListBean);
                    notifyItemChanged(position);
                    Toast.makeText(context,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void canclerCollection(String videoId, final int position) {
        // Same flow as addFavorite but against the remove-favorite path, and no analytics event is
        // sent for it.
        String url = "https://video-service.example/api/col-videos/remove-favorite/" + videoId;
        HttpTask httpTask1 = new HttpTask(context);
        httpTask1.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code == -1) {
                    Toast.makeText(context,context.getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                    return;
                }
                String returnJson = result.result;
                BaseResult<String> baseResult = JSON.parseObject(returnJson, new TypeReference<BaseResult<String>>() {
                });
                if (baseResult == null) {
                    return;
                } else if (!(StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0"))) {
                    Toast.makeText(context,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                } else {
                    // The flag is set to true on removal as well, and the same event with true is
                    // posted, so listeners learn only that the collection changed.
                    isclect = true;
                    //刷新剧集合
                    EventBus.getDefault().post(new CollectionDramaEvent(true));
                    final HotListBean hotListBean = items.get(position);
                    // State 0 makes the next bind show the uncollected icon and "收藏", so the next
                    // tap sends an add request again.
                    hotListBean.setState(0);
                    items.set(position,hotListBean);
                    notifyItemChanged(position);
                    Toast.makeText(context,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                }
            }
        });
    }

}
