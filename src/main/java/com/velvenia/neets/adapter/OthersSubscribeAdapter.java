/*
 * Shows another user's saved lists as vertical rows, each with a title, a remark line, a favorite
 * toggle button and a nested horizontal strip filled by OthersSubscribeInfoAdapter. Rows come from
 * addList, and every bind rebuilds the row's inner adapter and click handlers from that row's
 * ListBean. A button click checks the stored login, then picks add or remove from the button's
 * current label and sends one POST. The HTTP callback updates the bean's state and repaints the
 * button only if the button's tag still points to the same bean. CollectEvent records an analytics
 * event on each toggle attempt.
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
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.OthersSriesRessult;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Reuses MySubscribeAdapter's view holder type, so the row layout must contain the innerList,
 * titleView, remarkView and subscribeButton views that holder looks up.
 */
public class OthersSubscribeAdapter extends RecyclerView.Adapter<MySubscribeAdapter.MySubscribeViewHolder> {
    private Activity activity;
    /**
     * Null until addList is called; getItemCount reports 0 in that case, so no bind reads it
     * early.
     */
    private List<OthersSriesRessult.ListBean> items;

    public OthersSubscribeAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public MySubscribeAdapter.MySubscribeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_subscribe_item_activty, null, false);
        MySubscribeAdapter.MySubscribeViewHolder mySubscribeViewHolder = new MySubscribeAdapter.MySubscribeViewHolder(inflate);
        // The row was inflated with a null parent, so the root's XML layout params are dropped;
        // without these params the row would not stretch to the list's width.
        inflate.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return mySubscribeViewHolder;
    }


    @Override
    public void onBindViewHolder(@NonNull MySubscribeAdapter.MySubscribeViewHolder containerViewHolder, int pos) {
        OthersSriesRessult.ListBean listBean = items.get(pos);
        int seriesCount = listBean.getSeriesCount();
        // A fresh inner adapter per bind keeps a recycled row from showing the previous row's
        // series.
        OthersSubscribeInfoAdapter subscribeInfoAdapter = new OthersSubscribeInfoAdapter(activity);
        containerViewHolder.innerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        containerViewHolder.innerList.setAdapter(subscribeInfoAdapter);
        // The tag links the recycled button to the bean it now shows; the favorite callbacks
        // compare against it before repainting.
        containerViewHolder.subscribeButton.setTag(listBean);
        // State 0 means not yet favorited and shows the enabled "收藏" label; any other value shows
        // "已收藏", and the click handler later reads that label to choose add or remove.
        if (listBean.getState()==0)  {
            containerViewHolder.subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape));
            containerViewHolder.subscribeButton.setEnabled(true);
            containerViewHolder.subscribeButton.setTextColor(activity.getResources().getColor(R.color.select_text_color));
            containerViewHolder.subscribeButton.setTextColor(activity.getResources().getColor(R.color.umeng_white));
            containerViewHolder.subscribeButton.setText("收藏");
        }else {
            containerViewHolder.subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape_state));
            containerViewHolder.subscribeButton.setText("已收藏");
            containerViewHolder.subscribeButton.setTextColor(activity.getResources().getColor(R.color.select_text_color));

        }
        List<OthersSriesRessult.ListBean.SeriesVosBean> seriesVos = listBean.getSeriesVos();
        containerViewHolder.titleView.setText(items.get(pos).getTitle());
        // Title and remark taps open the same DramaSheetActivity page, passing the list ID and the
        // flag "1".
        containerViewHolder.titleView.setOnClickListener(v -> {
            String id = listBean.getId();
            Intent intent = new Intent();
            intent.putExtra("ID", id);
            intent.putExtra("FLG", "1");
            intent.setClass(activity, DramaSheetActivity.class);
            activity.startActivity(intent);
        });
        containerViewHolder.remarkView.setOnClickListener(v -> {
            String id = listBean.getId();
            Intent intent = new Intent();
            intent.putExtra("ID", id);
            intent.putExtra("FLG", "1");
            intent.setClass(activity, DramaSheetActivity.class);
            activity.startActivity(intent);
        });

        if (seriesVos != null) {
            String remark = listBean.getRemark();
            // A remark is shown only if it is non-empty and not the literal text "null"; otherwise
            // the count is shown, so seriesCount 12 gives "12条内容".
            if (remark != null && !TextUtils.isEmpty(remark)&& !remark.equals("null")) {
                containerViewHolder.remarkView.setText(remark);
            } else {
                containerViewHolder.remarkView.setText(seriesCount + "条内容");
            }
            // A copy is passed because addVideoList may append a "view all" marker entry, which
            // would otherwise be added to the bean's own list.
            subscribeInfoAdapter.addVideoList(new ArrayList<>(seriesVos), seriesCount,listBean.getId());
        } else {
            String remark = listBean.getRemark();
            if (remark != null && !TextUtils.isEmpty(remark)&& !remark.equals("null")) {
                containerViewHolder.remarkView.setText(remark);
            } else {
                containerViewHolder.remarkView.setText(seriesCount + "条内容");
            }
        }
        // A stored user that is logged in may toggle; a missing user or a failed login check sends
        // the user to the login screen instead.
        containerViewHolder.subscribeButton.setOnClickListener((View.OnClickListener) view -> {
            UserBean userBean = SPUtils.getUserBean(activity);
            if (userBean != null) {
                if (Boolean.valueOf(userBean.isLogin())) {
                    // The action follows the visible label rather than listBean's state, so the
                    // label must be kept in step with the state.
                    if (containerViewHolder.subscribeButton.getText().toString().equals("收藏")) {
                        String id = listBean.getId();
                        addFavorite( id,listBean,pos,containerViewHolder.subscribeButton);
                    } else {
                        String id = listBean.getId();
                        cancelFavorite(id,listBean,pos,containerViewHolder.subscribeButton);
                    }
                    // The event is sent as soon as the request starts, whether adding or removing
                    // and before any reply.
                    CollectEvent();
                } else {
                    IntentJump.goLoginActivity(activity);
                }
            } else {
                IntentJump.goLoginActivity(activity);
            }
        });

    }
    /**
     * Sends one analytics event with fixed page, source and label names plus a JSON body whose
     * "src" key holds the page name.
     */
    public void CollectEvent() {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("src", "个人主页");

        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("个人主页", "OthersPersonalActivity", "rlFavorite", "count", "推荐清单收藏", jsonObject);
    }
    /**
     * Removes the list from favorites and, on a reply, resets the button to the "收藏" look while it
     * still shows this list.
     */
    private void cancelFavorite(String id, OthersSriesRessult.ListBean listBean, int pos, Button  subscribeButton ) {
        // Each call uses its own HttpTask; the reply arrives through the callback below.
        HttpTask httpTask = new HttpTask(activity);
        String url = "https://videoapp.example/api/col-videos/remove-favorite/" + id;
        Log.i("TAG", "collectionDrama: "+url);
        httpTask.execute(url, "POST",
                new HttpTaskCallBack() {
                    @Override
                    public void callBack(HttpResult httpResult) {
                        // Code -1 marks a failed request and only shows the generic error toast;
                        // any other code is parsed, and a null parse result leaves state and
                        // button unchanged.
                        if (httpResult.code != -1) {
                            BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                            });

                            if (baseResult == null) {
                                return;
                            }

                            // The bean is updated even when the button now shows another row, so a
                            // later bind of this row paints the correct look.
                            listBean.setState(0);
                            // Reference comparison: if the holder was recycled for another list
                            // while the request ran, that row's button is left alone.
                            if (subscribeButton.getTag() == listBean) {
                                subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape));
                                subscribeButton.setEnabled(true);
                                subscribeButton.setTextColor(activity.getResources().getColor(R.color.umeng_white));
                                subscribeButton.setText("收藏");
                            }
                            // The toast shows the server's message, so an empty message gives an
                            // empty toast.
                            Toast.makeText(activity, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.common_interface_exception),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Mirrors cancelFavorite: on a parsed reply it sets state 1 and, if the button still shows
     * this list, paints the "已收藏" look.
     */
    private void addFavorite(String id,OthersSriesRessult.ListBean listBean, int pos,Button  subscribeButton) {
        HttpTask httpTask = new HttpTask(activity);
        String url = "https://videoapp.example/api/col-videos/add-favorite/" + id;
        Log.i("TAG", "collectionDrama: "+url);
        httpTask.execute(url, "POST",
                new HttpTaskCallBack() {
                    @Override
                    public void callBack(HttpResult httpResult) {
                        // Same rule as the remove path: -1 shows the generic error and a null
                        // parse result changes nothing.
                        if (httpResult.code != -1) {
                            BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                            });
                            if (baseResult == null) {
                                return;
                            }
                            listBean.setState(1);
                            if (subscribeButton.getTag() == listBean) {
                                subscribeButton.setBackground(activity.getResources().getDrawable(R.drawable.button_house_shape_state));
                                subscribeButton.setText("已收藏");
                                subscribeButton.setTextColor(activity.getResources().getColor(R.color.select_text_color));
                            }
                            Toast.makeText(activity, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(activity, activity.getString(R.string.common_interface_exception),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public int getItemCount() {

        return items == null ? 0 : items.size();
    }

    /**
     * The caller's list is kept by reference and the whole list is rebound; later changes to it
     * show only after another notify.
     */
    public void addList(List<OthersSriesRessult.ListBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }


}
