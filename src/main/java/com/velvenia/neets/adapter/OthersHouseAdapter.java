/*
 * Shows another user's collections as a vertical list. Each row has a title, a remark or a series
 * count, a favorite toggle and a nested horizontal OthersAllSubscribeInfoAdapter of the
 * collection's series. addVideoList swaps in the list and redraws. Each bind builds a new inner
 * adapter and sets up the click listeners. The toggle reads its own label to choose between adding
 * and removing a favorite, then posts through HttpTask. When the reply parses, the callback writes
 * the new state into the model and restyles the button if the button still belongs to that model.
 * Every toggle tap also sends an analytics event, and tapping the title or remark opens
 * DramaSheetActivity with the collection id.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.OthersVideoSriesResult;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OthersHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Activity activity;
    /**
     * Held as passed in, without copying. The favorite callbacks write state changes directly into
     * these objects.
     */
    private List<OthersVideoSriesResult.DataBean.ListBean> items;



    public OthersHouseAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_subscribe_item_activty, null, false);
        MySubscribeAdapter.MySubscribeViewHolder myDramaViewHolder = new MySubscribeAdapter.MySubscribeViewHolder(view);
        // The view was inflated without a parent, so it has no RecyclerView layout params of its
        // own. Setting them here makes the row fill the list's width.
        view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return myDramaViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        OthersVideoSriesResult.DataBean.ListBean dataBean = items.get(position);
        String title = dataBean.getTitle();
        String remark = dataBean.getRemark();
        int state = dataBean.getState();
        // onCreateViewHolder always returns a MySubscribeViewHolder, so this branch runs for every
        // row.
        if (holder instanceof MySubscribeAdapter.MySubscribeViewHolder) {
            int seriesCount = dataBean.getSeriesCount();
            MySubscribeAdapter.MySubscribeViewHolder myDramaViewHolder = (MySubscribeAdapter.MySubscribeViewHolder) holder;
            myDramaViewHolder.subscribeButton.setVisibility(View.VISIBLE);
            // The tag records which model the recycled button currently shows, so the async
            // callbacks can check it before restyling.
            myDramaViewHolder.subscribeButton.setTag(dataBean);
            myDramaViewHolder.innerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            // The remark is shown only when it is non-empty and not the literal text "null".
            // Otherwise the count is shown instead, for example 7 gives "7" followed by the
            // suffix. The title is set in both cases.
            if (remark != null && !TextUtils.isEmpty(remark) && !remark.equals("null")) {
                myDramaViewHolder.remarkView.setText(remark);
                myDramaViewHolder.titleView.setText(title);
            } else {
                myDramaViewHolder.remarkView.setText(seriesCount + "条内容");
                myDramaViewHolder.titleView.setText(title);
            }
            // State 0 gets the un-favorited style and label, and any other value gets the
            // favorited style. The label set here is what the click listener reads later.
            if (state == 0) {
                myDramaViewHolder.subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape));
                myDramaViewHolder.subscribeButton.setText("收藏");
                myDramaViewHolder.subscribeButton.setTextColor(activity.getResources().getColor(R.color.umeng_white));
            } else {
                myDramaViewHolder.subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape_state));
                myDramaViewHolder.subscribeButton.setTextColor(activity.getResources().getColor(R.color.select_text_color));
                myDramaViewHolder.subscribeButton.setText("已收藏");
            }
            // A new inner adapter replaces the old one each time the row is rebound, so no inner
            // state carries over between collections.
            OthersAllSubscribeInfoAdapter myLikeAdapter = new OthersAllSubscribeInfoAdapter(activity);
            myDramaViewHolder.innerList.setAdapter(myLikeAdapter);
            // A copy of the model's series list is handed over, and the inner adapter appends its
            // marker to it when seriesCount is 10 or more.
            myLikeAdapter.addVideoList(copyOf(dataBean.getSeriesVos()), seriesCount, dataBean.getId());
            myDramaViewHolder.subscribeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action depends on the button's label, not on dataBean's state. Both are
                    // kept in step here at bind time and again in the request callbacks.
                    if (((MySubscribeAdapter.MySubscribeViewHolder) holder).subscribeButton.getText().toString().equals("收藏")) {
                        String dataBeanId = dataBean.getId();
                        addFavorite(dataBeanId, dataBean, position, ((MySubscribeAdapter.MySubscribeViewHolder) holder).subscribeButton);
                    } else {
                        String id = dataBean.getId();
                        removeFavorite(id, dataBean, position, ((MySubscribeAdapter.MySubscribeViewHolder) holder).subscribeButton);
                    }
                    // The event is sent on every tap, before the request returns, whether the tap
                    // adds or removes and whether the request later succeeds or fails.
                    CollectEvent();
                }
            });
            myDramaViewHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //跳转到片单详情
                    String id = dataBean.getId();
                    Intent intent =new Intent();
                    intent.putExtra("ID",id);
                    intent.putExtra("FLG","1");
                    intent.setClass(activity, DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });
            // Does the same thing as tapping the title, so both texts lead to the same collection
            // screen.
            myDramaViewHolder.remarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String dataBeanId = dataBean.getId();
                    Intent intent=new Intent();
                    intent.putExtra("ID",dataBeanId);
                    intent.putExtra("FLG","1");
                    intent.setClass(activity, DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });
        }
    }


    /**
     * Makes a shallow copy, so the list is new but the beans are shared; a null input stays null.
     */
    private static <T> List<T> copyOf(List<T> list) {
        return list == null ? null : new ArrayList<T>(list);
    }

    /**
     * Builds a JSON object with a single src field. If put throws, the exception is printed and
     * the event is still sent with the object as it stands.
     */
    public void CollectEvent() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("src", "个人主页");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every argument is fixed, so each toggle tap records the same event whatever the outcome.
        SendMessageService.sendEvent("个人主页",
                "OthersPersonalActivity",
                "rlFavorite",
                "count",
                "推荐清单收藏",
                jsonObject
        );
    }

    /**
     * Sends a POST with the collection id appended to the path. The model, and the button while it
     * still shows this collection, are updated in place when the reply parses, without rebinding the row.
     */
    private void addFavorite(String id, OthersVideoSriesResult.DataBean.ListBean dataBean,int postion, Button btn) {
        HttpTask httpTask=new HttpTask(activity);
        String url = "https://service.example/api/col-videos/add-favorite/"+id;
        Log.i("TAG", "collectionDrama: " + url);
        httpTask.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 is treated as a failed request and shows the generic error toast;
                // any other code goes on to parse the body.
                if (result.code!=-1) {
                    BaseResult<String> s = JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    // If the body does not parse into a result, the method returns with no toast
                    // and no state change, so the button keeps its old label.
                    if (s == null) {
                        return;
                    } else {
                        dataBean.setState(1);
                        // The check compares object identity. If the button was rebound to another
                        // collection while the request ran, only the model is updated and the new
                        // row's button is left alone.
                        if (btn.getTag() == dataBean) {
                            btn.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape_state));
                            btn.setTextColor(activity.getResources().getColor(R.color.select_text_color));
                            btn.setText("已收藏");
                        }
                        // Shows the message that came back in the reply instead of a local string.
                        Toast.makeText(activity, s.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Works the same way as addFavorite but posts to the remove-favorite path. On a parsed reply
     * it sets state 0 and restores the un-favorited style.
     */
    private void removeFavorite(String id, OthersVideoSriesResult.DataBean.ListBean dataBean,int postion, Button btn) {
        HttpTask httpTask=new HttpTask(activity);
        String url = "https://service.example/api/col-videos/remove-favorite/"+id;
        Log.i("TAG", "collectionDrama: " + url);
        httpTask.execute(url, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code!=-1) {
                    BaseResult<String> s = JSON.parseObject(result.result,new TypeReference<BaseResult<String>>(){});
                    if (s == null) {
                        return;
                    } else {
                        // This is written to the shared model even if the row has scrolled away,
                        // so the next bind shows the "add" label.
                        dataBean.setState(0);
                        if (btn.getTag() == dataBean) {
                            btn.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape));
                            btn.setText("收藏");
                            btn.setTextColor(activity.getResources().getColor(R.color.umeng_white));
                        }
                        Toast.makeText(activity, s.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, activity.getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts only collections; each row's series and its more cell live in the inner adapter.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the whole list rather than appending to it. It redraws every row, and each rebind
     * creates new inner adapters.
     */
    public void addVideoList(List<OthersVideoSriesResult.DataBean.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


}
