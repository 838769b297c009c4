/*
 * Binds a vertical list of drama rows, each with a title, a nested grid of videos, an optional
 * total-count label and a collect toggle. Taps on a video, the toggle and the row itself go to
 * OnListClickListener, with row numbers given as position + 1. The toggle calls JddDramaUtil and,
 * on success, posts an event by name. The constructor subscribes through the RxManager to those
 * same names, so the matching row's state flips and only that row is rebound. The RxManager passed
 * in serves both those subscriptions and every collect or cancel request.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.jdd.bean.BannerAndListBean;
import com.velvenia.jdd.presenter.JddDramaUtil;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.base.api.RxSubscriber;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.activity.base.rx.RxManager;
import com.velvenia.neets.model.BaseMsgBean;
import com.velvenia.neets.util.CacheManagerUtil;
import com.velvenia.neets.util.ToastUitl;

import java.util.List;

import rx.functions.Action1;

public class JddMainListAdapter extends BaseRvAdapter<BaseRvHolder, BannerAndListBean.ListBean> {

    /**
     * Used right away by the constructor to subscribe and later passed to every collect call, so
     * it must not be null when the adapter is built.
     */
    private RxManager rxManager;
    /**
     * Optional; every click path checks it for null before calling it.
     */
    private OnListClickListener clickListener;

    public JddMainListAdapter(Context context, RxManager rxManager) {
        super(context);
        this.rxManager = rxManager;
        // Sets the row's state to 1 after a successful collect. Only the first row whose id
        // matches is changed, and if no row matches nothing is redrawn.
        this.rxManager.on("collectDrama", new Action1<String>() {
            @Override
            public void call(String dramaId) {
                updateState(dramaId);
            }

            private void updateState(String dramaId) {
                // Linear scan of mList. TextUtils.equals treats two nulls as equal, so a null id
                // would match a row whose id is also null.
                for (int i = 0; i < mList.size(); i++) {
                    BannerAndListBean.ListBean listBean = mList.get(i);
                    if (TextUtils.equals(dramaId, listBean.getId())) {
                        listBean.setState(1);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        });

        // Mirror of the collect handler: it sets state back to 0, so the next bind draws the
        // uncollected style again.
        this.rxManager.on("cancelCollectDrama", new Action1<String>() {
            @Override
            public void call(String dramaId) {
                updateState(dramaId);
            }

            private void updateState(String dramaId) {
                for (int i = 0; i < mList.size(); i++) {
                    BannerAndListBean.ListBean listBean = mList.get(i);
                    if (TextUtils.equals(dramaId, listBean.getId())) {
                        listBean.setState(0);
                        notifyItemChanged(i);
                        break;
                    }
                }
            }
        });
    }

    public void setOnListClickListener(OnListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jdd_main_list, parent, false);
        return new BaseRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseRvHolder holder, final int position) {
        final BannerAndListBean.ListBean listBean = mList.get(position);
        holder.setText(R.id.title, listBean.getTitle());

        // Each bind builds a fresh nested adapter from this row's series list, so the inner click
        // listener always closes over the current row and position.
        List<BannerAndListBean.SeriesVosBean> videos = listBean.getSeriesVos();

        RecyclerView rv = (RecyclerView) holder.getViewById(R.id.list);
        JddMainListItemAdapter adapter = new JddMainListItemAdapter(mContext, videos);
        rv.setAdapter(adapter);
        adapter.setOnListItemClickListener(new JddMainListItemAdapter.OnListItemClickListener() {
            @Override
            public void clickListItem(String id, String name, int listNum) {
                // Joins the outer row's id and title with the inner video's id, name and one-based
                // index. Any non-zero state is reported as 1, and the row number is position + 1.
                if (clickListener != null)
                    clickListener.clickListItem(listBean.getId(), listBean.getTitle(), id, name,
                            listBean.getState() == 0 ? 0 : 1, position + 1, listNum);
            }
        });

        final TextView tv_total = holder.getTextViewById(R.id.tv_total);
        int seriesCount = listBean.getSeriesCount();
        // The count label appears only for seven or more series. For example, 6 hides it and 12
        // shows it with 12 in the text. The row click handler below depends on this visibility.
        if (seriesCount < 7) {
            tv_total.setVisibility(View.GONE);
        } else {
            tv_total.setVisibility(View.VISIBLE);
            tv_total.setText("查看" + seriesCount + "部 >");
        }

        final TextView collect = holder.getTextViewById(R.id.collect);
        // State 0 draws the uncollected style and any other value draws the collected style. The
        // click handler uses the same split to choose between collect and cancel.
        if (listBean.getState() == 0) {
            collect.setText("收藏");
            collect.setTextColor(ContextCompat.getColor(mContext, R.color.common_title_text_color));
            collect.setBackgroundResource(R.drawable.shape_bg_yellow_2dp);
        } else {
            collect.setText("已收藏");
            collect.setTextColor(ContextCompat.getColor(mContext, R.color.common_context_text_color));
            collect.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
        }
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When not logged in it opens login and stops, so neither the listener nor the
                // network call sees the tap.
                if (!CacheManagerUtil.getinstance().isLogin(mContext)) {
                    IntentJump.goLoginActivity(mContext);
                    return;
                }

                // The listener learns which action is being requested before the result is known.
                // It is called even if the request later fails.
                if (clickListener != null)
                    clickListener.clickCollect(listBean.getState() == 0 ? "collect" : "cancelCollect",
                            listBean.getId(), listBean.getTitle(), position + 1);

                // State is not changed here. It flips only when the success callback posts the
                // event that the constructor's handler picks up.
                if (listBean.getState() == 0)
                    collect2(listBean.getId());
                else cancelCollect2(listBean.getId());
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows whose count label is hidden, those with fewer than seven series, ignore
                // taps on the row itself.
                if (tv_total.getVisibility() == View.GONE) return;

                if (clickListener != null)
                    clickListener.clickAllList(listBean.getId(), listBean.getTitle(), position + 1);
            }
        });
    }

    /**
     * Requests a collect. On success it toasts the server message and posts collectDrama with the
     * id, which the constructor's handler turns into state 1 for the matching row. An error only
     * shows a toast and leaves the state unchanged.
     */
    private void collect2(final String dramaId) {
        JddDramaUtil.getInstance().collect(rxManager, dramaId, new RxSubscriber(mContext, true) {
            @Override
            protected void _onNext(Object o) {
                BaseMsgBean baseMsgBean = (BaseMsgBean) o;
                handleResult(baseMsgBean);
            }

            protected void handleResult(BaseMsgBean baseMsgBean) {
                ToastUitl.showShort(baseMsgBean.getMessage());
                RxBus.getInstance().post("collectDrama", dramaId);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * Same flow as collect2, but it posts cancelCollectDrama, which resets the matching row to
     * state 0.
     */
    private void cancelCollect2(final String dramaId) {
        JddDramaUtil.getInstance().cancelCollect(rxManager, dramaId, new RxSubscriber(mContext, true) {
            @Override
            protected void _onNext(Object o) {
                BaseMsgBean baseMsgBean = (BaseMsgBean) o;
                handleResult(baseMsgBean);
            }

            protected void handleResult(BaseMsgBean baseMsgBean) {
                ToastUitl.showShort(baseMsgBean.getMessage());
                RxBus.getInstance().post("cancelCollectDrama", dramaId);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }
        });
    }

    /**
     * Callbacks for the three tap targets. dramaNum and dramaNumber are one-based row positions,
     * and videoNum is the one-based position inside the nested grid.
     */
    public interface OnListClickListener {
        void clickListItem(String id, String name, String videoId, String videoName, int state, int dramaNum, int videoNum);

        void clickCollect(String collect, String id, String name, int dramaNumber);

        void clickAllList(String id, String name, int dramaNumber);
    }
}
