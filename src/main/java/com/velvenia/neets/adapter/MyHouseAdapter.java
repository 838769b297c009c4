/*
 * Shows a vertical list of series groups. Each row reuses MySubscribeAdapter's row holder with its
 * subscribe button hidden, and a horizontal nested list is fed by a new MyAllSubscribeInfoAdapter.
 * addVideoList swaps in the data and triggers a full rebind; until then getItemCount reports zero.
 * Tapping a row, its title or its remark starts DramaSheetActivity with the item id under "ID" and
 * "FLG" set to "1".
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.MySriesResult;

import java.util.List;

public class MyHouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    /**
     * Serves as the nested list's context and also starts DramaSheetActivity, so it must outlive
     * the views this adapter binds.
     */
    private Activity activity;
    /**
     * Stays null until addVideoList runs; getItemCount guards against that, so binding is not
     * requested before data arrives.
     */
    private List<MySriesResult.ListBean> items = null;

    public MyHouseAdapter(Activity activity) {
        this.activity=activity;

    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        // Inflated without a parent, so the layout's own root params are dropped; the lines below
        // set full width and wrapped height explicitly.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.my_subscribe_item_activty,null,false);
        // Every row is created as MySubscribeAdapter's holder, so for rows made here the
        // instanceof check in binding always passes.
        MySubscribeAdapter.MySubscribeViewHolder viewHolder = new MySubscribeAdapter.MySubscribeViewHolder(view);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(lp);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        MySriesResult.ListBean mySriesResult=items.get(position);
        String title = mySriesResult.getTitle();
        String remark = mySriesResult.getRemark();
        if(holder instanceof MySubscribeAdapter.MySubscribeViewHolder){
            ((MySubscribeAdapter.MySubscribeViewHolder) holder).subscribeButton.setVisibility(View.GONE);
            ((MySubscribeAdapter.MySubscribeViewHolder) holder).innerList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false));
            // A remark counts as missing when it is null, empty or the literal text "null". In
            // that case the remark slot shows the series count instead, e.g. a count of 12 gives
            // "12条内容".
            if(remark!=null && !TextUtils.isEmpty(remark) && !remark.equals("null")) {
                ((MySubscribeAdapter.MySubscribeViewHolder) holder).remarkView.setText(remark); // 备注1
                ((MySubscribeAdapter.MySubscribeViewHolder) holder).titleView.setText(title); //  标题2
            }else{
                int anInt = mySriesResult.getSeriesCount();
                ((MySubscribeAdapter.MySubscribeViewHolder) holder).remarkView.setText(anInt+"条内容"); // 备注1
                ((MySubscribeAdapter.MySubscribeViewHolder) holder).titleView.setText(title); //  标题2
            }
            // A new nested adapter is built on every bind, so a recycled row never keeps the
            // previous item's inner videos.
            MyAllSubscribeInfoAdapter adapter=new MyAllSubscribeInfoAdapter(activity);
            ((MySubscribeAdapter.MySubscribeViewHolder) holder).innerList.setAdapter(adapter);
            // The nested adapter gets the item's videos together with its series count and id.
            adapter.addVideoList(mySriesResult.getSeriesVos(),mySriesResult.getSeriesCount(),mySriesResult.getId());

            ((MySubscribeAdapter.MySubscribeViewHolder) holder).remarkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id is read from items at click time, at the position captured when the
                    // row was bound.
                    String id= items.get(position).getId();
                    Intent intent=new Intent();
                    intent.putExtra("ID",id);
                    intent.putExtra("FLG","1");
                    intent.setClass(activity,DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });
            ((MySubscribeAdapter.MySubscribeViewHolder) holder).titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String id= items.get(position).getId();
                    Intent intent=new Intent();
                    intent.putExtra("ID",id);
                    intent.putExtra("FLG","1");
                    intent.setClass(activity,DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });

            // Whole-row taps open the same screen with the same extras as the title and remark
            // taps.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String id= items.get(position).getId();
                    Intent intent=new Intent();
                    intent.putExtra("ID",id);
                    intent.putExtra("FLG","1");
                    intent.setClass(activity,DramaSheetActivity.class);
                    activity.startActivity(intent);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return items==null? 0:items.size();
    }

    /**
     * Keeps the caller's list reference rather than copying it. The previously held list is
     * emptied first, then every row is rebound.
     */
    public void addVideoList(List<MySriesResult.ListBean> list){
        if(items!=null) {
            this.items.clear();
        }
        this.items=list;
        notifyDataSetChanged();
    }
}
