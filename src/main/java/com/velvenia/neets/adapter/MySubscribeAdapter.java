/*
 * Lists subscribed sheets. Each row shows a title, a remark line and a horizontal strip of that
 * sheet's series, filled by a new MySubscribeInfoAdapter. Rows come from addList, which swaps in a
 * new list and redraws everything. Tapping a row's title, remark or background opens
 * DramaSheetActivity for that sheet with FLG "0", while the strip's tiles handle their own taps.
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
import android.widget.Button;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.MyVideoSriesResult;

import java.util.List;

public class MySubscribeAdapter extends RecyclerView.Adapter<MySubscribeAdapter.MySubscribeViewHolder> {


  /**
   * Stays null until addList is first called, which gives zero rows.
   */
  private List<MyVideoSriesResult.ListBean> items;


  private Activity activity;

  public MySubscribeAdapter(Activity activity) {
    this.activity = activity;
  }


  @NonNull
  @Override
  public MySubscribeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // Inflated with no parent, so the row's size comes from the params set below and not from the
    // XML root.
    View inflate = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.my_subscribe_item_activty, null, false);
    MySubscribeViewHolder viewHolder = new MySubscribeViewHolder(inflate);

    inflate.setLayoutParams(new RecyclerView.LayoutParams(
        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));

    return viewHolder;
  }

  @Override
  public void onBindViewHolder(
      @NonNull final MySubscribeViewHolder holder, final int position) {
    // Hidden on every bind, so the subscribe button never shows in this list.
    holder.subscribeButton.setVisibility(View.GONE);

    final List<MyVideoSriesResult.ListBean.SeriesVosBean> mData = items.get(position)
        .getSeriesVos();
    // A new inner adapter and layout manager are created on every bind, so a recycled row's strip
    // always starts from this row's own data.
    MySubscribeInfoAdapter hotVideoAdapter = new MySubscribeInfoAdapter(activity);

    holder.innerList
        .setLayoutManager(
            new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    holder.innerList.setAdapter(hotVideoAdapter);

    holder.titleView.setText(items.get(position).getTitle());

    // Without series data the strip keeps an adapter with no list, which reports zero items. Both
    // branches fill the remark line the same way.
    if (mData != null) {
      int seriesCount = items.get(position).getSeriesCount();
      // The remark is used only if it is non-null, non-empty and not the literal text "null".
      // Otherwise the line shows the count, for example 12条内容 for twelve series.
      if (items.get(position).getRemark() != null && !TextUtils
          .isEmpty(items.get(position).getRemark()) && !items.get(position).getRemark()
          .equals("null")) {
        holder.remarkView.setText(items.get(position).getRemark());
      } else {
        holder.remarkView.setText(items.get(position).getSeriesCount() + "条内容");

      }
      // mData is the bean's own list and is passed again on every bind. MySubscribeInfoAdapter's
      // end-of-list check keeps repeated binds from adding more than one see-all placeholder.
      hotVideoAdapter.addVideoList(mData, seriesCount, items.get(position).getId());
    } else {
      if (items.get(position).getRemark() != null && !TextUtils
          .isEmpty(items.get(position).getRemark()) && !items.get(position).getRemark()
          .equals("null")) {
        holder.remarkView.setText(items.get(position).getRemark());
      } else {
        holder.remarkView.setText(items.get(position).getSeriesCount() + "条内容");

      }
    }

    // All three listeners read items at the position captured in this bind and open the sheet with
    // FLG "0". The strip's see-all tile opens the same activity with FLG "1".
    holder.titleView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String sheetId = items.get(position).getId();

        Intent intent = new Intent();
        intent.putExtra("ID", sheetId);
        intent.putExtra("FLG", "0");
        intent.setClass(activity, DramaSheetActivity.class);
        activity.startActivity(intent);
      }
    });
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String sheetId = items.get(position).getId();

        Intent intent = new Intent();
        intent.putExtra("ID", sheetId);
        intent.putExtra("FLG", "0");
        intent.setClass(activity, DramaSheetActivity.class);
        activity.startActivity(intent);
      }
    });
    holder.remarkView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String sheetId = items.get(position).getId();

        Intent intent = new Intent();
        intent.putExtra("ID", sheetId);
        intent.putExtra("FLG", "0");
        intent.setClass(activity, DramaSheetActivity.class);
        activity.startActivity(intent);
      }
    });
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  /**
   * Replaces all rows at once. The old list is cleared before the reference is swapped, so the
   * caller's previous list is emptied. Passing the same list object as last time clears it and
   * leaves zero rows.
   */
  public void addList(List<MyVideoSriesResult.ListBean> list) {
    if (items != null) {
      items.clear();
    }
    items = list;
    notifyDataSetChanged();
  }

  /**
   * remarkView is bound to R.id.tv_name and innerList to R.id.mRecyclerView, so the row layout
   * must define these ids along with tv_title and button_sc.
   */
  static class MySubscribeViewHolder extends RecyclerView.ViewHolder {

    public RecyclerView innerList;
    public TextView titleView;
    public TextView remarkView;
    public Button subscribeButton;

    public MySubscribeViewHolder(View itemView) {
      super(itemView);
      innerList = (RecyclerView) itemView.findViewById(R.id.mRecyclerView);
      titleView = (TextView) itemView.findViewById(R.id.tv_title);
      remarkView = (TextView) itemView.findViewById(R.id.tv_name);
      subscribeButton = (Button) itemView.findViewById(R.id.button_sc);
    }
  }
}
