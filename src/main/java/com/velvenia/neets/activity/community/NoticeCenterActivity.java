/*
 * Entry screen for message notifications, leading to the likes list, the replies list or
 * subscriptions, and to a settings screen. onCreate clears the stored "isHasNewMsg" flag and posts
 * BadgeEvent(false) on the default EventBus only when that flag was set. onResume rebuilds the
 * list every time the screen comes to the foreground, choosing one of two RecyclerViews by the
 * stored "AuditState" flag: when it is false, a two-column grid with NoticeCenterAdapter opens
 * NoticeActivity for position 0 and ReplyNoticeActivity for any other position. Otherwise a
 * one-row NoticeItemAdapter opens SubscribesActivity.
 */
package com.velvenia.neets.activity.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.neets.Interface.AdapterClickListener;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.NoticeCenterAdapter;
import com.velvenia.neets.model.event.BadgeEvent;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StatusBarUtil2;

import org.greenrobot.eventbus.EventBus;

public class NoticeCenterActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notive_centrt);
        StatusBarUtil2.myStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // A missing "isHasNewMsg" value reads as false, so no event is posted then.
        boolean ishasNewMsg = (boolean) SPUtils.get(NoticeCenterActivity.this, "isHasNewMsg", false);
        if (ishasNewMsg){
            SPUtils.put(NoticeCenterActivity.this,"isHasNewMsg",false);
            EventBus.getDefault().post(new BadgeEvent(false));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the AuditState check, adapters and click listeners are set up
        // again each time the user returns.
        setupItems();
    }

    private void setupItems() {
        TextView textView = (TextView) findViewById(R.id.searchBtn);
        RelativeLayout imageButton = (RelativeLayout) this.findViewById(R.id.img_back);
        textView.setOnClickListener(this);
        imageButton.setOnClickListener(this);
        // The two branches use different RecyclerView ids; only the one chosen here is made
        // visible.
        if (!SPUtils.readBoolean(NoticeCenterActivity.this,"AuditState")){
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
            recyclerView.setLayoutManager(new GridLayoutManager(NoticeCenterActivity.this, 2));
            NoticeCenterAdapter Adapter = new NoticeCenterAdapter(this);
            recyclerView.setAdapter(Adapter);
            recyclerView.setVisibility(View.VISIBLE);
            Adapter.setAdapterClickListener(new AdapterClickListener() {
                @Override
                public void ItemClickListener(int position, View view) {
                    // Position 0 is the likes entry; every other position opens the replies
                    // screen.
                    if (position == 0) {
                        startActivity(new Intent(NoticeCenterActivity.this, NoticeActivity.class));
                    }else{
                        startActivity(new Intent(NoticeCenterActivity.this, ReplyNoticeActivity.class));
                    }
                }
            });
        }else{
            RecyclerView recyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(NoticeCenterActivity.this, LinearLayoutManager.VERTICAL, false));
            // Local adapter class declared below, holding a single row.
            NoticeItemAdapter Adapter = new NoticeItemAdapter();
            recyclerView.setAdapter(Adapter);
            recyclerView.setVisibility(View.VISIBLE);
            Adapter.setAdapterClickListener(new AdapterClickListener() {
                @Override
                public void ItemClickListener(int position, View view) {
                        startActivity(new Intent(NoticeCenterActivity.this, SubscribesActivity.class));
                }
            });
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.searchBtn:
                startActivity(new Intent(NoticeCenterActivity.this, NoticeCenterSettingActivity.class));
                break;
        }
    }

    /**
     * Adapter with exactly one fixed row whose tap is forwarded to clickListener, if one has been
     * set.
     */
    static class NoticeItemAdapter extends RecyclerView.Adapter {
        AdapterClickListener clickListener;
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            return createItemHolder(viewGroup, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            bindItemHolder((NoticeItemViewHolder) viewHolder, position);
        }

        @Override
        public int getItemCount() {
            // Always shows a single row, whatever data exists.
            return 1;
        }
        /**
         * May be called before or after binding, because the click handler reads clickListener
         * only when the row is tapped.
         */
        public void setAdapterClickListener(AdapterClickListener adapterClickListener) {
            clickListener = adapterClickListener;
        }
        @NonNull
        public NoticeItemViewHolder createItemHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view;
            view = inflater.inflate(R.layout.notice_center_notice_item, parent, false);
            final NoticeItemViewHolder holder = new NoticeItemViewHolder(view);
            return holder;
        }

        /**
         * Sets the click handler on each bind; the position passed to the listener is read with
         * getLayoutPosition at tap time, not taken from the bound position.
         */
        public void bindItemHolder(@NonNull final NoticeItemViewHolder holder, int position) {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        final int pos = holder.getLayoutPosition();
                        clickListener.ItemClickListener(pos,v);
                    }
                }
            });
        }
    }

    /**
     * Caches the row's clickable layout so binding does not look it up again.
     */
    static class NoticeItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemLayout;

        public NoticeItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
        }
    }
}
