/*
 * Shows the episodes of one video series in a vertical list and lets the user toggle whether the
 * series is watched. onCreate binds the views, wires the adapter to seriesList and reads the
 * launch extras. It then asks the shared SeriesChildPresenter instance for data keyed by
 * videoSeriesId, and the presenter answers through dataCallBack, setState and MarkSign. Tapping an
 * episode marks it through the presenter and opens VideoPlayActivity for a result, remembering the
 * row in dex so the like total that comes back is written to that row. Both a watch-state change
 * and an episode tap set result code 2 with "State" and "WatchState" extras for the caller.
 */
package com.velvenia.neets.activity.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.SeriesChildAdapter;
import com.velvenia.neets.model.SeriesChildBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVideoSeriesChildActivity extends AppCompatActivity implements SeriesChildPresenter.Presenter, SeriesChildAdapter.ItemOnClickListener {
    @BindView(R.id.image_back)
    ImageView imageBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sub_title)
    TextView subTitle;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.image_state)
    ImageView imageState;
    String videoId;//视频ID
    String videoName;//视频名称
    String videoSeriesId;//合集ID

    private SeriesChildAdapter adapter;
    private ArrayList<SeriesChildBean> seriesList = new ArrayList<>();
    /**
     * Watch state as a string: "0" or "1", taken from the "State" extra or rewritten by setState.
     * An empty value is shown the same as "0".
     */
    private String state;

    /**
     * Stays false until an episode is opened. From then on it is sent as true with every later
     * result.
     */
    private boolean watchState = false;

    /**
     * REQUEST_CODE is used only for the player launch; RESULT_ADD and RESULT_DELETE are the two
     * result codes whose "Total" extra is applied to a row.
     */
    public static final int REQUEST_CODE=10;
    public static final int RESULT_ADD=20;
    public static final int RESULT_DELETE=30;
    /**
     * Position of the episode last opened. onActivityResult writes the returned like count to this
     * row, so it must still match the same entry in seriesList.
     */
    public int dex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_video_series_child);
        // Binding must come before initView and initIntentExtras, because both use the bound views
        // at once.
        ButterKnife.bind(this);

        // initView registers this activity with the presenter and creates the adapter before any
        // request is made. initIntentExtras must run before the two presenter calls, since it is
        // what sets videoSeriesId.
        initView();
        initIntentExtras();
        // dataCallBack appends rather than replaces, so every list delivered for these two
        // requests is added to seriesList in arrival order.
        SeriesChildPresenter.getInstance().getData(this, videoSeriesId);
        SeriesChildPresenter.getInstance().getAllData(this, videoSeriesId);

        // The listener is set through a static method on the adapter class, not on the adapter
        // instance built in initView.
        SeriesChildAdapter.setItemClickListener(this);
    }

    private void initIntentExtras() {
        //视频名称
        if (getIntent().hasExtra("videoName")) {
            videoName = getIntent().getStringExtra("videoName");

            tvTitle.setText(videoName);
        }
        //视频ID
        if (getIntent().hasExtra("videoId")) {
            videoId = getIntent().getStringExtra("videoId");
        }
        //合集ID
        if (getIntent().hasExtra("videoSeriesId")) {
            videoSeriesId = getIntent().getStringExtra("videoSeriesId");
        }
        //状态
        if (getIntent().hasExtra("State")) {
            state = getIntent().getStringExtra("State");
        }
        // An empty state or "0" shows 未看 and "1" shows 已看. Any other value leaves the label and
        // icon as the layout set them.
        if (StringUtil.isEmpty(state) || state.equals("0")) {
            tvState.setText("未看");
            imageState.setBackgroundResource(R.mipmap.icon_watch2);
        } else if (state.equals("1")) {
            tvState.setText("已看");
            imageState.setBackgroundResource(R.mipmap.icon_watched2);
        }
    }

    public void initView() {
        // Registered through a static setter before any request, so the presenter has a callback
        // target when its results arrive.
        SeriesChildPresenter.setPresenter(this);

        imageBack.setOnClickListener(clickListener);
        imageState.setOnClickListener(clickListener);

        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setItemAnimator(new DefaultItemAnimator());
        // The adapter holds this same seriesList, so appending to it and notifying is enough to
        // refresh the rows.
        adapter = new SeriesChildAdapter(seriesList,this);
        recyclerview.setAdapter(adapter);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.image_back:
                    finish();
                    break;
                case R.id.image_state:
                    // Users with no stored UserBean, or not logged in, are sent to login instead.
                    // Otherwise the current label picks the value: 未看 sends 0 and 已看 sends 1, and
                    // setState later flips the header from the presenter's answer.
                    UserBean userBean = SPUtils.getUserBean(NewVideoSeriesChildActivity.this);
                    if (userBean != null) {
                        if (Boolean.valueOf(userBean.isLogin())) {
                            if (tvState.getText().toString().equals("未看")) {
                                SeriesChildPresenter.getInstance().setWatched(NewVideoSeriesChildActivity.this, videoSeriesId, 0);
                            } else if (tvState.getText().toString().equals("已看")){
                                SeriesChildPresenter.getInstance().setWatched(NewVideoSeriesChildActivity.this, videoSeriesId, 1);
                            }
                        } else{
                            IntentJump.goLoginActivity(NewVideoSeriesChildActivity.this);
                        }
                    } else {
                        IntentJump.goLoginActivity(NewVideoSeriesChildActivity.this);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both result codes are handled the same way: the row at dex gets the "Total" like count,
        // which defaults to 0. For example, if row 3 was opened and the player returns Total 12,
        // seriesList[3] gets a like count of 12 and row 3 is redrawn.
        if (requestCode==REQUEST_CODE&&resultCode==RESULT_ADD){
            if (data!=null){
                if (data.hasExtra("Total")){
                    int total = data.getIntExtra("Total", 0);
                    seriesList.get(dex).setLikeCount(total);
                    adapter.notifyItemChanged(dex);
                }
            }
        }else if (requestCode==REQUEST_CODE&&resultCode==RESULT_DELETE){
            if (data!=null){
                if (data.hasExtra("Total")){
                    int total = data.getIntExtra("Total", 0);
                    seriesList.get(dex).setLikeCount(total);
                    adapter.notifyItemChanged(dex);
                }
            }
        }

    }

    @Override
    public void dataCallBack(List<SeriesChildBean> dataList) {
        // Appends to the existing list; nothing here clears it first.
        seriesList.addAll(dataList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setState(int state) {
        // 0 turns the button to 已看 and any other value to 未看. The result (code 2) carries the
        // state under "State" as the screen reads it: "1" for 已看 and "0" for 未看.
        this.state = state == 0 ? "1" : "0";
        if (state == 0) {
            imageState.setBackgroundResource(R.mipmap.icon_watched2);
            tvState.setText("已看");
        } else {
            imageState.setBackgroundResource(R.mipmap.icon_watch2);
            tvState.setText("未看");
        }
        Intent intent = new Intent();
        intent.putExtra("State", this.state);
        intent.putExtra("WatchState", watchState);
        setResult(2, intent);
    }

    @Override
    public void MarkSign(boolean isLike, int likeCount, int positon) {
        // isLike true lowers the count by one and false raises it by one. A drop below zero is
        // skipped: likeCount 0 gives -1, so the stored count stays as it was, while likeCount 5
        // gives 4. The row is redrawn in every case.
        SeriesChildBean bean = seriesList.get(positon);
        if (isLike) {
            int i = likeCount - 1;
            if (i >= 0) {
                bean.setLikeCount(i);
            }
        } else {
            int i = likeCount + 1;
            bean.setLikeCount(i);
        }
        adapter.notifyItemChanged(positon);
    }

    @Override
    public void ItemClickListener(int dex) {
        // The parameter dex shadows the field of the same name; the field is updated only at the
        // end.
        SeriesChildBean bean = seriesList.get(dex);
        //标记
        SeriesChildPresenter.getInstance().markprint(this, bean);
        SeriesChildPresenter.getInstance().markrecently(this, bean.getUrl(), videoSeriesId);

        Intent intent=new Intent();
        intent.setClass(this, VideoPlayActivity.class);
        intent.putExtra("URL", bean.getUrl());//视頻連接
        intent.putExtra("videoId", videoId);//视频ID
        intent.putExtra("videoName", bean.getItemTitle());//影视名称--videoname
        intent.putExtra("videoSeriesName", bean.getSeriesName());//该集名称
        intent.putExtra("urlType", String.valueOf(bean.getLinkType()));//渠道类型
        intent.putExtra("resourceId", bean.getId());
        intent.putExtra("Type", 2);//用于来源
        intent.putExtra("Title", bean.getLinkName() + bean.getSeriesName());//播放来源+第几集
        intent.putExtra("seriesNum", bean.getSeriesName());//标记第几集
        intent.putExtra("DomainName",bean.getDomainName());
        // Started for a result so that onActivityResult can receive the updated "Total" like
        // count.
        startActivityForResult(intent,REQUEST_CODE);
        watchState = true;
        Intent intent1 = new Intent();
        // state is passed on as it stands. If no "State" extra arrived and setState has not run
        // yet, it is null.
        intent1.putExtra("State", state);
        intent1.putExtra("WatchState", watchState);
        setResult(2, intent1);
        // Stored after the launch; the result arrives later, so dex still points to the row that
        // was opened.
        this.dex=dex;
    }
}
