/*
 * Fills a subscribed sheet's horizontal strip with series tiles, ending with a see-all tile when
 * the sheet has more than 10 series. addVideoList stores the list, the total count and the sheet
 * id, and marks the extra tile with an entry titled "MySubsc". getItemViewType turns that title
 * into view type 1, and onCreateViewHolder picks the matching layout and SubscribeAdapter holder.
 * A series tile opens its video through IntentJump, and the see-all tile opens DramaSheetActivity
 * for the sheet with FLG "1".
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.model.MyVideoSriesResult;

import java.util.List;

public class MySubscribeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


	/**
	 * Stays null until addVideoList runs, which gives zero items. Every entry needs a non-null
	 * title, since getItemViewType calls equals on it.
	 */
	private List<MyVideoSriesResult.ListBean.SeriesVosBean> seriesVos;
	private String sheetId;
	/**
	 * The sheet's total series count as given by the caller. It is shown on the see-all tile and
	 * can be larger than the number of tiles.
	 */
	private int seriesCount;

	private Activity activity;

	public MySubscribeInfoAdapter(Activity activity) {
		this.activity = activity;
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(
			@NonNull ViewGroup parent, int viewType) {
		// getItemViewType only returns 0 or 1, so the null return below is never reached with this
		// adapter's data.
		switch (viewType) {
			case 0:
				View inflate = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.subscribe_item_activty, null, false);
				return new SubscribeAdapter.VideoViewHolder(inflate);
			case 1:
				View inflate1 = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.subscribe_item2_activty, null, false);
				return new SubscribeAdapter.MoreViewHolder(inflate1);

			default:
				break;
		}

		return null;
	}

	@Override
	public void onBindViewHolder(
			@NonNull final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof SubscribeAdapter.VideoViewHolder) {
			if (!seriesVos.get(position).getTitle().equals("MySubsc")) {
				final MyVideoSriesResult.ListBean.SeriesVosBean itemData = seriesVos
						.get(position);
				// The cover is loaded straight from the entry's URL with Glide, with no size
				// override.
				String coverImage = itemData.getImageUrl();
				RequestBuilder<Drawable> builder = Glide.with(activity)
						.load(coverImage);
				builder.into(((SubscribeAdapter.VideoViewHolder) holder).coverImage);
				String movieName = itemData.getTitle();
				((SubscribeAdapter.VideoViewHolder) holder).nameText.setText(movieName);
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The position is read from the holder at tap time, so the tile opens the
						// entry it currently shows.
						final int pos = holder.getLayoutPosition();
						MyVideoSriesResult.ListBean.SeriesVosBean vosBean = seriesVos.get(pos);

						IntentJump.goVideoDetailActivity(activity, vosBean.getId(), vosBean.getTitle());

					}
				});
			}
		} else if (holder instanceof SubscribeAdapter.MoreViewHolder) {
			((SubscribeAdapter.MoreViewHolder) holder).moreImage
					.setImageResource(R.mipmap.chakanall);
			((SubscribeAdapter.MoreViewHolder) holder).moreText.setText("");
			((SubscribeAdapter.MoreViewHolder) holder).countText.setText(seriesCount + "条内容");

			// The tile shows the sheet's total, for example 15条内容 for 15 series, while the strip
			// holds only the entries supplied. Tapping it opens the whole sheet with FLG "1".
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent();
					intent.putExtra("ID", sheetId);
					intent.putExtra("FLG", "1");
					intent.setClass(activity, DramaSheetActivity.class);
					activity.startActivity(intent);
				}
			});
		}
	}

	@Override
	public int getItemCount() {
		return seriesVos == null ? 0 : seriesVos.size();
	}

	public void addVideoList(
			List<MyVideoSriesResult.ListBean.SeriesVosBean> seriesVosBeans, int seriesCount, String sheetId) {
		// The count and id are stored before the notify below, so the see-all tile has them when
		// the strip rebinds.
		this.seriesCount = seriesCount;
		this.sheetId = sheetId;
		// more than 10 entries: append a "see all" placeholder item
		if (seriesCount > 10 && (seriesVosBeans.isEmpty()
				|| !"MySubsc".equals(seriesVosBeans.get(seriesVosBeans.size() - 1).getTitle()))) {
			// More than 10 series adds one placeholder titled "MySubsc", unless the list already
			// ends with one, which getItemViewType
			// turns into the "see all" tile. The placeholder is appended to the list passed in,
			// not to a copy, so the caller's list grows by one.
			MyVideoSriesResult.ListBean.SeriesVosBean itemData = new MyVideoSriesResult.ListBean.SeriesVosBean();
			// Example: seriesCount 15 with 10 entries gives 11 items, and position 10 becomes the
			// see-all tile. seriesCount 10 adds nothing. seriesVosBeans must be non-null whenever
			// seriesCount is above 10.
			itemData.setTitle("MySubsc");
			// MySubscribeAdapter passes the bean's own list on every bind, so the end-of-list
			// check is what stops each rebind from adding another placeholder.
			seriesVosBeans.add(itemData);
		}
		seriesVos = seriesVosBeans;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		// Only an exact, case-sensitive match on "MySubsc" selects the see-all tile. Every other
		// entry gets the series tile layout.
		if (seriesVos.get(position).getTitle().equals("MySubsc")) {
			return 1;
		} else {
			return 0;
		}
	}
}
