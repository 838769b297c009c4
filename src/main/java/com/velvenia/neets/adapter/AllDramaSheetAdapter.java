/*
 * Lists drama sheets in a swipe-to-delete RecyclerView with title, item count and cover. The
 * delete button either deletes the sheet or removes it from favorites, depending on the type
 * string, by POSTing through HttpTask. On a "0" reply it posts EventBus events, shows the server
 * message, closes the open swipe menu and calls the static ItemClickListener. That listener is
 * shared by every instance.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.event.CollectionDramaEvent;
import com.velvenia.neets.model.event.DeleteEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HotListBean;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.SwipeMenuLayout;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AllDramaSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show only after a notify call.
     */
    private ArrayList<HotListBean> items = new ArrayList<>();
    private Context context;
    /**
     * Expected to be "Create" or "Collect". Any other value makes the delete button do nothing,
     * and null throws on tap.
     */
    private String type;
    public AllDramaSheetAdapter(Context context, ArrayList<HotListBean> items,String type) {
        this.items = items;
        this.context = context;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.swrap_view_item, parent, false);
        return new SheetViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final HotListBean item = items.get(position);
        final SheetViewHolder sheetHolder = ((SheetViewHolder) holder);
        sheetHolder.titleView.setText(item.getTitle());
        // The count text is the series count followed by a fixed suffix.
        sheetHolder.totalView.setText(String.valueOf(item.getSeriesCount()) + "条内容");

        sheetHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "Create" routes to delete and "Collect" to canclerCollection, each with the
                // sheet's id.
                if (type.equals("Create")){
                    delete(position,item.getId());
                }else if(type.equals("Collect")){
                    canclerCollection(position,item.getId());
                }

            }
        });

        sheetHolder.content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bean at the bound position again at click time and sends only its id,
                // when a listener is set.
                HotListBean bean = items.get(position);
                if (null != clickListener){
                    clickListener.itemClickListener(bean.getId());
                }
            }
        });


        if (holder != null || !StringUtil.isEmpty(item.getImageUrl())) {

            // Covers skip both memory and disk caching, so each bind fetches the image again. The
            // default icon serves as placeholder, error and fallback image.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.icon_video_default)
                    .error(R.mipmap.icon_video_default)
                    .fallback(R.mipmap.icon_video_default)
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.NONE);

            Glide.with(context)
                    .load(item.getImageUrl())
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(options)
                    .into(sheetHolder.image);

        }

    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SheetViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView image;
        TextView titleView;
        TextView totalView;
        Button deleteButton;
        ConstraintLayout content;
        public SheetViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.swipe_item_image);
            totalView = view.findViewById(R.id.swipe_item_tv_total);
            deleteButton = view.findViewById(R.id.btn_delete);
            content = view.findViewById(R.id.item_content);
            titleView = view.findViewById(R.id.swipe_item_tv_title);

        }
    }

    /**
     * POSTs to the delete endpoint with the id appended to the path. If HttpTask returns code -1,
     * a generic interface-error toast is shown. Otherwise the body is parsed as
     * BaseResult<String>, and a null parse or an empty code ends silently.
     */
    public void delete(final int position,String id) {

        new HttpTask(context).execute("https://videos.example/api/col-videos/delete/"

                + id, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult baseBean = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {});

                    if (baseBean == null) {
                        return;
                    }

                    if (StringUtil.isNotEmpty(baseBean.getCode())) {
                        // Only code "0" counts as success; any other code shows nothing.
                        if (baseBean.getCode().equals("0")) {
                            EventBus.getDefault().post(new DeleteEvent(true));
                            Toast.makeText(context, baseBean.getMessage(), Toast.LENGTH_SHORT).show();

                            SwipeMenuLayout view_cache = SwipeMenuLayout.getViewCache();
                            if (view_cache != null) {
                                view_cache.smoothClose();
                            }
                            // The list itself is not changed here, so removing the row is left to
                            // itemDeleteListener or a DeleteEvent subscriber.
                            if (null != clickListener){
                                clickListener.itemDeleteListener();
                            }
                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Same flow as delete but against the remove-favorite endpoint. A success also posts
     * CollectionDramaEvent after the DeleteEvent, so subscribers to either event are told.
     */
    public void canclerCollection(final int position,String id) {

        new HttpTask(context).execute("https://videos.example/api/col-videos/remove-favorite/" + id, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult baseBean = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseBean == null) {
                        return;
                    }

                    if (StringUtil.isNotEmpty(baseBean.getCode())) {
                        if (baseBean.getCode().equals("0")) {

                            EventBus.getDefault().post(new DeleteEvent(true));
                            Toast.makeText(context, baseBean.getMessage(), Toast.LENGTH_SHORT).show();

                            EventBus.getDefault().post(new CollectionDramaEvent(true));

                            SwipeMenuLayout view_cache = SwipeMenuLayout.getViewCache();
                           if (view_cache != null) {
                               view_cache.smoothClose();
                           }

                            if (null != clickListener){
                                clickListener.itemDeleteListener();
                            }

                        }
                    }
                } else {
                    Toast.makeText(context, context.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Static, so the listener set last receives clicks and deletes from every
     * AllDramaSheetAdapter.
     */
    private static ItemClickListener clickListener;
    public static void setItemCLickListener(ItemClickListener listener) {

        clickListener = listener;
    }

    public  interface ItemClickListener{
        /**
         * Receives the tapped sheet's id.
         */
        void itemClickListener(String id);
        /**
         * Called after a successful delete or unfavorite, with no id.
         */
        void itemDeleteListener();
    }

}
