/*
 * Shows a vertical list of recommended series links for the series whose id is read from the
 * hosting NewVideoSeriesSubActivity, and opens a chosen link in VideoPlayActivity through a
 * five-second countdown dialog. The list fills when SeriesRecommendPresenter calls dataCallBack or
 * recommendDataCallBack, and both replace the contents of dataList in place. When a like count
 * changes here or comes back from the player, the bean is updated and its row redrawn.
 * updateZanState then copies the new count into the matching row of the AllFragment at index 1 of
 * the activity's fragment list. dex records which row was opened, so the player's result can be
 * applied to that row.
 */
package com.velvenia.neets.activity.detail.series.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.detail.NewVideoSeriesSubActivity;
import com.velvenia.neets.activity.detail.SeriesChildPresenter;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.detail.adapter.SeriesRecommendAdapter;
import com.velvenia.neets.activity.detail.series.model.ColLinkModel;
import com.velvenia.neets.activity.detail.series.model.GrabLinkModel;
import com.velvenia.neets.activity.detail.series.model.SeriesModel;
import com.velvenia.neets.activity.detail.series.model.SeriesRecommendResult;
import com.velvenia.neets.activity.detail.series.model.UserLinkModel;
import com.velvenia.neets.activity.detail.series.presenter.SeriesRecommendPresenter;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.util.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Both roles are registered in initView through static setters on the presenter and the adapter.
 */
public class RecommentFragment extends BaseFragment implements SeriesRecommendAdapter.ItemOnClickListener, SeriesRecommendPresenter.Presenter {
  private SeriesRecommendAdapter adapter;
  @BindView(R.id.seriesRecyclerView)
  RecyclerView recyclerview;
  @BindView(R.id.nodataLayout)
  LinearLayout nodataLayout;
  /**
   * Passed to the adapter's constructor in initView; the callbacks clear and refill this list and
   * then notify the adapter.
   */
  private ArrayList<SeriesChildBean> dataList = new ArrayList<>();
  /**
   * Position of the row last clicked; onActivityResult reads it to find the bean whose like count
   * the player reports.
   */
  public int dex = 0;
  /**
   * Together with tipDialog, holds the timer and dialog from the most recent showTipDialog call; a
   * newer call replaces both.
   */
  private CountDownTimer countDownTimer;
  private Dialog tipDialog;
  private String videoSeriesId;
  private String videoId;
  /**
   * Optional; when set, gotoPlayer notifies it before the player opens.
   */
  private recomItemClickListener itemClickListener;

  @Override
  protected int getContentView() {
    return R.layout.fragment_series_recomment;
  }

  @Override
  protected void initView(View view) {
    LinearLayoutManager manager = new LinearLayoutManager(getContext());
    manager.setOrientation(LinearLayoutManager.VERTICAL);
    recyclerview.setLayoutManager(manager);
    recyclerview.setItemAnimator(new DefaultItemAnimator());
    adapter = new SeriesRecommendAdapter(dataList, getActivity());
    recyclerview.setAdapter(adapter);
    // Both ids come from the hosting activity, so the cast fails unless this fragment sits in
    // NewVideoSeriesSubActivity.
    videoSeriesId = ((NewVideoSeriesSubActivity) getActivity()).getVideoSeriesId();
    videoId = ((NewVideoSeriesSubActivity) getActivity()).getVideoId();
    SeriesRecommendPresenter.getInstance().getRecommendData(getActivity(), videoSeriesId);
    SeriesRecommendPresenter.setPresenter(this);
    SeriesRecommendAdapter.setItemClickListener(this);

  }


  @Override
  public void dataCallBack(List<SeriesChildBean> beans) {
    if (dataList != null && dataList.size() > 0) {
      dataList.clear();
    }
    if (beans != null && beans.size() > 0) {
      dataList.addAll(beans);
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void recommendDataCallBack(SeriesRecommendResult result) {
    // result itself must be non-null. A null or empty list hides the recycler view and shows
    // nodataLayout; visibility is changed only on that path.
    ArrayList<SeriesChildBean> beans = result.getList();
    if (dataList != null && dataList.size() > 0) {
      dataList.clear();
    }
    if (beans != null && beans.size() > 0) {
      dataList.addAll(beans);
    } else {
      recyclerview.setVisibility(View.GONE);
      nodataLayout.setVisibility(View.VISIBLE);
    }
    adapter.notifyDataSetChanged();

  }

  @Override
  public void MarkSign(boolean tag, int likeCount, int position) {
    int likeCount1;
    SeriesChildBean bean = dataList.get(position);
    if (tag) {
      likeCount1 = likeCount - 1;
      if (likeCount1 >= 0) {
        bean.setLikeCount(likeCount1);
      }
      String senderLinkType = String.valueOf(bean.getLinkType());
      if (senderLinkType.equals("1") || senderLinkType.equals("2") || senderLinkType.equals("0")) {
        updateZanState(bean.getUrl(), String.valueOf(bean.getLinkType()), String.valueOf(likeCount1 >= 0 ? likeCount1 : likeCount));
      }

    } else {
      int likeCount2 = likeCount + 1;
      bean.setLikeCount(likeCount2);
      String senderLinkType = String.valueOf(bean.getLinkType());
      if (senderLinkType.equals("1") || senderLinkType.equals("2") || senderLinkType.equals("0")) {
        updateZanState(bean.getUrl(), String.valueOf(bean.getLinkType()), String.valueOf(likeCount2));
      }

    }
    adapter.notifyItemChanged(position);
  }

  @Override
  public void setState(int state) {

  }

  @Override
  public void ItemClickListener(int position) {
    SeriesChildBean bean = dataList.get(position);
    SeriesChildPresenter.getInstance().markprint(getActivity(), bean);
    showTipDialog(bean);
    dex = position;
  }

  public void showTipDialog(final SeriesChildBean bean) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    View inflate = getLayoutInflater().inflate(R.layout.player_befor_dialog, null);
    builder.setView(inflate);
    final TextView domain_name_tv = inflate.findViewById(R.id.tv_domain_name);
    final TextView series_name_tv = inflate.findViewById(R.id.tv_series_name);
    final TextView url_tv = inflate.findViewById(R.id.tv_video_url);
    final TextView tvTime = inflate.findViewById(R.id.tv_time);
    // This button skips the countdown: it opens the player at once, stops the timer and closes the
    // dialog.
    Button cancel_btn = inflate.findViewById(R.id.next);
    cancel_btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        gotoPlayer(bean);
        countDownTimer.cancel();
        tipDialog.dismiss();
      }
    });

    // getDomainName must not return null, because its length is taken.
    String domainName = bean.getDomainName();
    int length = domainName.length();
    String tip = "正在用浏览器为你打开" + domainName + "网站";
    Spannable spannable = new SpannableString(tip);
    // The prefix before the domain is 10 characters long, so the red span covers exactly the
    // domain. A 7-character domain, for example, spans indexes 10 to 17.
    spannable.setSpan(new ForegroundColorSpan(Color.RED), 10, length + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    domain_name_tv.setText(spannable);
    series_name_tv.setText(bean.getLinkName() + bean.getSeriesName());
    url_tv.setText(bean.getUrl());
    final Dialog dialog = builder.create();

    // Five seconds in one-second ticks. onFinish opens the player only if the dialog is still
    // showing, so a dialog closed another way does not start playback from the timer.
    countDownTimer = new CountDownTimer(5000, 1000) {

      @Override
      public void onTick(long millisUntilFinished) {
        // The integer division happens before the float cast, so 4,999 ms shows as 4; the float
        // round trip does not change the value.
        float time = (float) (millisUntilFinished / 1000);
        int timei = (int) time;
        if (dialog.isShowing()) {
          tvTime.setText(String.valueOf(timei));
        } else {
          // Once the dialog is gone, the timer stops itself.
          cancel();
        }
      }

      @Override
      public void onFinish() {

        if (dialog.isShowing()) {
          gotoPlayer(bean);
          dialog.dismiss();
        }
      }
    };
    // Each timer reads only its own dialog. The timer callbacks run later on the main
    // thread, after this method returns.
    countDownTimer.start();
    tipDialog = dialog;
    tipDialog.show();
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // A countdown left running when the screen goes away would open the player from a
    // detached fragment, so it is cancelled here and its dialog closed.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      tipDialog.dismiss();
    }
  }

  /**
   * Records the URL as recently viewed for this series, then starts the player with REQUEST_CODE.
   * onActivityResult expects RESULT_ADD or RESULT_DELETE, with an int extra named "Total".
   */
  public void gotoPlayer(SeriesChildBean bean) {
    if (itemClickListener != null) {
      itemClickListener.ItemClick();
    }

    SeriesChildPresenter.getInstance().markrecently(getActivity(), bean.getUrl(), videoSeriesId);
    Intent intent = new Intent();
    intent.setClass(getActivity(), VideoPlayActivity.class);
    intent.putExtra("URL", bean.getUrl());
    intent.putExtra("videoId", videoId);
    intent.putExtra("videoName", bean.getItemTitle());
    intent.putExtra("videoSeriesName", bean.getSeriesName());
    intent.putExtra("urlType", String.valueOf(bean.getLinkType()));
    intent.putExtra("resourceId", bean.getId());
    intent.putExtra("Type", 2);
    intent.putExtra("Title", bean.getLinkName() + bean.getSeriesName());
    intent.putExtra("seriesNum", bean.getSeriesName());
    intent.putExtra("DomainName", bean.getDomainName());

    startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Only results for REQUEST_CODE that carry one of the two result codes below are handled.
   */
  public static final int REQUEST_CODE = 10;
  public static final int RESULT_ADD = 20;
  public static final int RESULT_DELETE = 30;

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both result codes are handled the same way. The returned total replaces the like count of
    // the row at dex, that row is redrawn, and the AllFragment copy is updated. Without the
    // "Total" extra nothing changes, and dex must still be a valid position in dataList.
    if (requestCode == REQUEST_CODE && resultCode == RESULT_ADD) {
      if (data != null && data.hasExtra("Total")) {
        int likeCount = data.getIntExtra("Total", 0);
        SeriesChildBean bean = dataList.get(dex);
        bean.setLikeCount(likeCount);
        adapter.notifyItemChanged(dex);
        updateZanState(bean.getUrl(), String.valueOf(bean.getLinkType()), String.valueOf(likeCount));
      }

    } else if (requestCode == REQUEST_CODE && resultCode == RESULT_DELETE) {
      if (data != null && data.hasExtra("Total")) {
        int likeCount = data.getIntExtra("Total", 0);
        SeriesChildBean bean = dataList.get(dex);
        bean.setLikeCount(likeCount);
        adapter.notifyItemChanged(dex);
        updateZanState(bean.getUrl(), String.valueOf(bean.getLinkType()), String.valueOf(likeCount));
      }
    }

  }

  /**
   * Uses the link type to pick a container in the AllFragment at index 1 of the activity's
   * fragment list. "1" searches the UserLinkModel list in seriesLayout, "2" the ColLinkModel list
   * in linkLayout, and "0" the GrabLinkModel modules in grabLayout; other types change nothing.
   * The index found in a model list is used directly as a child index, so each container must hold
   * one child per model in the same order.
   */
  public void updateZanState(String senderUrl, String senderLinkType, String likeCount) {
    LinearLayout container = null;
    View childView = null;
    if (senderLinkType.equals("1")) {
      AllFragment fragment = (AllFragment) ((NewVideoSeriesSubActivity) getActivity()).getFragmentList().get(1);
      View view = fragment.getView();
      // If the AllFragment has no view yet, this branch updates nothing.
      if (view != null) {
        container = view.findViewById(R.id.seriesLayout);
        ArrayList<UserLinkModel> modelList = fragment.getUserLinkModelList();
        if (modelList != null && modelList.size() > 0) {
          int pos = searchUserAddItem(modelList, senderUrl);
          if (pos > -1) {
            childView = container.getChildAt(pos);
            ImageView image_like = childView.findViewById(R.id.image_like);
            TextView tv_number = childView.findViewById(R.id.tv_number);
            // The stored flag is keyed by URL, then link type, then "like". It picks the icon and
            // colour, while the count text is set to likeCount in both cases.
            boolean marksign = SPUtils.readBoolean(getActivity(), senderUrl + senderLinkType + "like");
            if (!marksign) {
              image_like.setImageResource(R.mipmap.ic_great_press);
              tv_number.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
              tv_number.setText(likeCount);
            } else {
              image_like.setImageResource(R.mipmap.ic_great);
              tv_number.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
              tv_number.setText(likeCount);
            }
          }
        }
      }


    } else if (senderLinkType.equals("2")) {
      AllFragment fragment = (AllFragment) ((NewVideoSeriesSubActivity) getActivity()).getFragmentList().get(1);
      View view = fragment.getView();
      container = view.findViewById(R.id.linkLayout);
      ArrayList<ColLinkModel> modelList = fragment.getColLinkModelList();
      if (modelList != null && modelList.size() > 0) {
        int pos = searchColItem(modelList, senderUrl);
        if (pos > -1) {
          childView = container.getChildAt(pos);
          ImageView image_like = childView.findViewById(R.id.image_like);
          TextView tv_number = childView.findViewById(R.id.tv_number);
          boolean marksign = SPUtils.readBoolean(getActivity(), senderUrl + senderLinkType + "like");
          if (!marksign) {
            image_like.setImageResource(R.mipmap.ic_great_press);
            tv_number.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
            tv_number.setText(likeCount);
          } else {
            image_like.setImageResource(R.mipmap.ic_great);
            tv_number.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
            tv_number.setText(likeCount);
          }
        }
      }


    } else if (senderLinkType.equals("0")) {
      AllFragment fragment = (AllFragment) ((NewVideoSeriesSubActivity) getActivity()).getFragmentList().get(1);
      View view = fragment.getView();
      container = view.findViewById(R.id.grabLayout);
      ArrayList<GrabLinkModel> modelList = fragment.getGrabLinkModelList();
      if (modelList != null && modelList.size() > 0) {
        HashMap<String, String> map = searchGrabItem(modelList, senderUrl);
        if (map != null) {
          // Grab links have two levels: mpos selects the module child of grabLayout, and npos
          // selects the row inside that module's grabItemContainerLayout.
          int mpos = Integer.parseInt(map.get("modulePosition"));
          int npos = Integer.parseInt(map.get("position"));
          int childCount = container.getChildCount();
          childView = container.getChildAt(mpos);
          LinearLayout containerLayout = childView.findViewById(R.id.grabItemContainerLayout);

          // npos counts only untagged children. For example, children [row, tagged, row] with npos
          // 1 select the third child.
          ArrayList<View> listView = filterLineView(containerLayout);

          View filterChildView = listView.get(npos);

          ImageView image_like = filterChildView.findViewById(R.id.image_like);
          TextView tv_number = filterChildView.findViewById(R.id.tv_number);
          boolean marksign = SPUtils.readBoolean(getActivity(), senderUrl + senderLinkType + "like");
          if (!marksign) {
            image_like.setImageResource(R.mipmap.ic_great_press);
            tv_number.setTextColor(getActivity().getResources().getColor(R.color.theme_common_text_color));
            tv_number.setText(likeCount);

          } else {
            image_like.setImageResource(R.mipmap.ic_great);
            tv_number.setTextColor(getActivity().getResources().getColor(R.color.series_like_text_color));
            tv_number.setText(likeCount);
          }
        }
      }


    }


  }


  public ArrayList<SeriesChildBean> getMlist() {
    return dataList;
  }

  /**
   * Later callbacks fill whatever list is set here, but nothing here passes it to the adapter.
   */
  public void setMlist(ArrayList<SeriesChildBean> mlist) {
    this.dataList = mlist;
  }

  public SeriesRecommendAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(SeriesRecommendAdapter adapter) {
    this.adapter = adapter;
  }


  /**
   * Run by gotoPlayer each time the player is about to open.
   */
  public interface recomItemClickListener {
    public void ItemClick();
  }

  /**
   * Linear search that returns the index of the first model with an equal URL, or -1. Each model's
   * URL must be non-null, since equals is called on it.
   */
  public int searchUserAddItem(ArrayList<UserLinkModel> listModel, String senderUrl) {
    for (int i = 0; i < listModel.size(); i++) {
      UserLinkModel model = listModel.get(i);
      String url = model.getUrl();
      if (url.equals(senderUrl)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Same search as searchUserAddItem, over ColLinkModel entries.
   */
  public int searchColItem(ArrayList<ColLinkModel> listModel, String senderUrl) {
    for (int i = 0; i < listModel.size(); i++) {
      ColLinkModel model = listModel.get(i);
      String url = model.getUrl();
      if (url.equals(senderUrl)) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Returns the module index and the series index within that module as decimal strings under
   * "modulePosition" and "position", or null if nothing matches. A match at the third series of
   * the second module gives modulePosition "1" and position "2". Null modules, null series entries
   * and empty URLs are skipped, but each non-null module must return a non-null series list.
   */
  public HashMap<String, String> searchGrabItem(ArrayList<GrabLinkModel> listModel, String senderUrl) {
    for (int modulePosition = 0; modulePosition < listModel.size(); modulePosition++) {
      GrabLinkModel model = listModel.get(modulePosition);
      if (model != null) {
        ArrayList<SeriesModel> series = model.getSeries();
        for (int position = 0; position < series.size(); position++) {
          SeriesModel seriesModel = series.get(position);
          if (seriesModel != null) {
            String url = seriesModel.getSeriesUrl();
            if (!TextUtils.isEmpty(url) && url.equals(senderUrl)) {
              HashMap<String, String> map = new HashMap<>();
              map.put("modulePosition", modulePosition + "");
              map.put("position", position + "");
              return map;
            }
          }
        }
      }
    }
    return null;
  }

  /**
   * Keeps children whose tag is null, in their original order. A non-null tag must be a String, or
   * the cast throws.
   */
  public ArrayList<View> filterLineView(LinearLayout containerLayout) {
    ArrayList<View> listView = new ArrayList<>();

    for (int i = 0; i < containerLayout.getChildCount(); i++) {
      View childAt = containerLayout.getChildAt(i);
      String tag = (String) childAt.getTag();
      if (tag == null) {
        listView.add(childAt);
      }
    }
    return listView;
  }

  public void setItemClickListener(recomItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }


}
