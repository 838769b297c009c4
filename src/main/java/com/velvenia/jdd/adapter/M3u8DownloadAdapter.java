/*
 * Renders m3u8 download tasks, each with a progress bar, a status message and one action button
 * whose label and click behavior follow the task's integer state. The button starts or pauses the
 * task through the shared M3U8Downloader, or opens playback, and accepts at most one tap per two
 * seconds. The owner pushes updates through progressRefresh and deleteRefresh, which match tasks
 * by local id. Edit mode shows checkboxes, and the checked flags live on the task beans
 * themselves. After each change to them, updateSelectAllState or selectAll reports the select-all
 * flag and selected count to the SelectAllListener.
 */
package com.velvenia.jdd.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velvenia.jdd.interfaces.SelectAllListener;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.http.m3u8.M3U8Downloader;
import com.velvenia.neets.http.m3u8.M3u8DownLoadBean;
import com.velvenia.neets.util.ClickUtil;
import com.velvenia.neets.util.ToastUitl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class M3u8DownloadAdapter extends BaseRvAdapter<BaseRvHolder, M3u8DownLoadBean> {

    /**
     * When false, binding hides every checkbox and clears its displayed tick, but leaves the
     * bean's flag as it is.
     */
    private boolean editMode;
    /**
     * Cached result of the last select-all check. It is set only by updateSelectAllState and
     * selectAll, not by progressRefresh, deleteRefresh or the edit toggles.
     */
    private boolean allSelected;
    private SelectAllListener selectAllListener;

    public M3u8DownloadAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_m3u8_download_task, parent, false);
        return new BaseRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        final M3u8DownLoadBean item = mList.get(position);
        // Progress is a fraction that is turned into a whole percent for the bar; see getPercent.
        final int percent = getPercent(item.getProgress());
        final int state = item.getState();
        final M3u8DownLoadBean.VideoBean videoBean = item.getVideoBean();
        final M3u8DownLoadBean.ResourceBean resourceBean = item.getResourceBean();

        CheckBox checkBox = (CheckBox) holder.getViewById(R.id.check_box);
        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isChecked());
        } else {
            checkBox.setVisibility(View.GONE);
            checkBox.setChecked(false);
        }
        // Flips the bean's flag directly without reading the checkbox's own state, so the bean is
        // what selection queries read. The listener is then told the new totals.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = item.isChecked();
                item.setChecked(!checked);
                updateSelectAllState();
            }
        });

        final String pic = videoBean.getVideoPic();
        final String itemType = videoBean.getItemType();
        ImageView pic1 = holder.getImageViewById(R.id.pic);
        // An empty or "1" item type shows the remote cover, and any other type shows a fixed local
        // image.
        if (TextUtils.isEmpty(itemType) || TextUtils.equals(itemType, "1")) {
            holder.setImage(R.id.pic, pic);
        } else {
            pic1.setImageResource(R.mipmap.resource_item_list);
        }

        // The title is the video name joined straight to the resource name, with no separator.
        holder.setText(R.id.title, videoBean.getVideoName() + resourceBean.getResourceName());
        ProgressBar pb = (ProgressBar) holder.getViewById(R.id.progressbar);
        pb.setProgress(percent);
        TextView action = holder.getTextViewById(R.id.action);
        // The state is captured at bind time, and the click below acts on that value. A changed
        // state takes effect only after the row is rebound, for example through progressRefresh.
        updateStatusViews(state, action, holder.getTextViewById(R.id.msg), item);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil lets through at most one tap per 2000 ms, and a rejected tap only
                // shows a toast.
                if (ClickUtil.clickEable(2 * 1000))
                    handleAction(state, item);
                else ToastUitl.showShort("操作过快");
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.equals("release", "test")) {
                    if (TextUtils.isEmpty(itemType) || TextUtils.equals(itemType, "1")) {
                        IntentJump.goVideoDetailActivity(mContext, videoBean.getVideoId(), videoBean.getVideoName());
                    } else {
                        IntentJump.goJddResourceDetailActivity(mContext, videoBean.getVideoId(), videoBean.getVideoName());
                    }
                }
            }
        });
    }

    /**
     * Rounds up and caps at 100. For example, 0.123 gives ceil(12.3) = 13, and 1.0 or more gives
     * 100. There is no lower bound, so a negative fraction gives a value of zero or less.
     */
    private int getPercent(float progress) {
        return Math.min((int) Math.ceil(progress * 100f), 100);
    }

    /**
     * Used only for text, so a task at 100 percent still reads 99, while the bar itself uses
     * getPercent.
     */
    private int getDisplayPercent(float progress) {
        return Math.min(getPercent(progress), 99);
    }

    /**
     * Resets the shared defaults first because holders are recycled, and each branch then
     * overrides only what differs. This keeps a previous row's disabled button, hidden views or
     * red text from carrying over into this one.
     */
    private void updateStatusViews(int state, TextView action, TextView msg, M3u8DownLoadBean item) {
        action.setVisibility(View.VISIBLE);
        action.setEnabled(true);
        action.setTextColor(mContext.getResources().getColor(R.color.common_title_text_color));
        msg.setVisibility(View.VISIBLE);
        msg.setTextColor(ContextCompat.getColor(mContext, R.color.common_context_text_color));

        if (state == -1) {
            action.setText("排队中");
            action.setBackgroundResource(R.drawable.shape_bg_e1e1e1_2dp_s);
            msg.setText("");
        } else if (state == 1) {
            action.setText("准备中");
            action.setBackgroundResource(R.drawable.shape_bg_e1e1e1_2dp_s);
            action.setEnabled(false);
            msg.setText("");
        } else if (state == 2) {
            action.setText("正在缓冲");
            action.setBackgroundResource(R.drawable.shape_bg_black_2dp_s);
            msg.setText(item.getSpeed());
        } else if (state == 5) {
            action.setText("暂停");
            action.setBackgroundResource(R.drawable.shape_bg_f1f1f1f1_2dp);
            msg.setText("已缓冲" + getDisplayPercent(item.getProgress()) + "%");
        } else if (state == 3) {
            action.setText("播放");
            action.setBackgroundResource(R.drawable.shape_bg_yellow_2dp);
            action.setTextColor(mContext.getResources().getColor(R.color.bt_text_color));
            msg.setText("已缓冲" + getDisplayPercent(item.getProgress()) + "%" + "    " + item.getSize());
        } else if (state == 4) {
            action.setText("重试");
            action.setBackgroundResource(R.drawable.shape_bg_black_2dp_s);
            msg.setText("缓冲失败，请点击重试");
            msg.setTextColor(ContextCompat.getColor(mContext, R.color.FF6160));
        } else if (state == 6) {
            action.setText("空间不足");
            action.setBackgroundResource(R.drawable.shape_bg_black_2dp_s);
            msg.setText("空间不足");
            msg.setTextColor(ContextCompat.getColor(mContext, R.color.FF6160));
        } else if (state == 7) {
            action.setText("错误");
            action.setVisibility(View.GONE);
            action.setBackgroundResource(R.drawable.shape_bg_black_2dp_s);
            msg.setText("失败，请删除后更换线路再缓冲");
            msg.setTextColor(ContextCompat.getColor(mContext, R.color.FF6160));
        } else {
            action.setVisibility(View.GONE);
            msg.setVisibility(View.GONE);
        }
    }

    /**
     * 处理点击事件
     *
     * @param state 任务状态
     * @param item  item
     */
    private void handleAction(int state, M3u8DownLoadBean item) {
        // Mirrors updateStatusViews: -1 and 2 pause, 5 and 4 start the download again, and 3
        // plays. States 1, 6, 7 and any unlisted value do nothing.
        if (state == -1) {
            pauseDownload(item);
        } else if (state == 1) {
            //no-op
        } else if (state == 2) {
            pauseDownload(item);
        } else if (state == 5) {
            startDownload(item);
        } else if (state == 3) {
            playTask(item);
        } else if (state == 4) {
            startDownload(item);
        }
    }

    /**
     * 跳转播放界面
     *
     * @param item item
     */
    private void playTask(M3u8DownLoadBean item) {
        final M3u8DownLoadBean.VideoBean videoBean = item.getVideoBean();
        final M3u8DownLoadBean.ResourceBean resourceBean = item.getResourceBean();
        // Opens the local player by local id. It passes the same combined title shown in the row,
        // plus the video id, name and item type.
        IntentJump.goJddM3u8PlayActivity(
                mContext,
                item.getLocalID(),
                videoBean.getVideoName() + resourceBean.getResourceName(),
                videoBean.getVideoId(),
                videoBean.getVideoName(),
                videoBean.getItemType());
    }

    /**
     * 开始下载
     */
    private void startDownload(M3u8DownLoadBean m3u8DownLoadBean) {
        final M3U8Downloader m3U8Downloader = M3U8Downloader.getInstance();
        // Starting uses the local id plus both beans, while pausing below identifies the task by
        // resource URL instead.
        m3U8Downloader.download(m3u8DownLoadBean.getLocalID(), m3u8DownLoadBean.getVideoBean(), m3u8DownLoadBean.getResourceBean());
    }

    /**
     * 暂停下载
     */
    private void pauseDownload(M3u8DownLoadBean m3u8DownLoadBean) {
        final M3U8Downloader m3U8Downloader = M3U8Downloader.getInstance();
        // Pause is keyed by the resource's URL, not by the local id used elsewhere in this
        // adapter.
        m3U8Downloader.pause(m3u8DownLoadBean.getResourceBean().getResourceUrl());
    }

    /**
     * 更新进度
     *
     * @param item 新的下载任务
     */
    public void progressRefresh(M3u8DownLoadBean item) {
        // Matches by local id. A known row is replaced by the new bean after its checked flag is
        // copied over, so a progress tick does not drop a selection. An unknown id is inserted at
        // the top.
        for (int i = 0; i < mList.size(); i++) {
            final M3u8DownLoadBean m3u8DownLoadBean = mList.get(i);
            if (TextUtils.equals(m3u8DownLoadBean.getLocalID(), item.getLocalID())) {
                item.setChecked(m3u8DownLoadBean.isChecked());
                mList.set(i, item);
                notifyItemChanged(i);
                return;
            }
        }

        mList.add(0, item);
        notifyItemInserted(0);
    }

    /**
     * 删除后刷新
     *
     * @param list items
     */
    public void deleteRefresh(List<M3u8DownLoadBean> list) {
        // A map of local ids gives constant-time membership checks; its values are unused.
        // Duplicate ids in the input collapse to one key.
        final HashMap<String, String> map = new HashMap<>();
        for (M3u8DownLoadBean item : list) {
            map.put(item.getLocalID(), "");
        }

        for (int i = 0; i < mList.size(); i++) {
            final M3u8DownLoadBean m3u8DownLoadBean = mList.get(i);
            if (map.containsKey(m3u8DownLoadBean.getLocalID())) {
                mList.remove(i);
                // Stepping i back after a removal re-checks the same index. After index 3 is
                // removed, the former index 4 slides to 3 and is examined next rather than
                // skipped.
                i--;
            }
        }

        // Rebinds everything instead of notifying each removal, and does not update allSelected or
        // the listener.
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return editMode;
    }

    /**
     * 开始编辑模式
     */
    public void startEdit() {
        // Entering edit mode always starts with nothing checked.
        editMode = true;
        for (M3u8DownLoadBean item : mList) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * 结束编辑模式，清除选中状态
     */
    public void endEdit() {
        editMode = false;
        for (M3u8DownLoadBean item : mList) {
            item.setChecked(false);
        }
        notifyDataSetChanged();
    }

    /**
     * All rows checked counts as select-all. An empty list also counts, because the loop never
     * finds an unchecked item.
     */
    private void updateSelectAllState() {
        boolean selectAll = true;
        for (M3u8DownLoadBean item : mList) {
            if (!item.isChecked()) {
                selectAll = false;
                break;
            }
        }
        allSelected = selectAll;
        if (null != selectAllListener) {
            if (allSelected) {
                selectAllListener.isSelectAll(true);
            } else {
                selectAllListener.isSelectAll(false);
            }
            // The count comes from a second full pass over mList.
            selectAllListener.selectedNum(getSelectdNum());
        }
    }

    public boolean isAll() {
        return allSelected;
    }

    /**
     * Sets every bean's flag and the cached flag together, then rebinds so the visible checkboxes
     * match.
     */
    public void selectAll(boolean selectAll) {
        for (M3u8DownLoadBean item : mList) {
            item.setChecked(selectAll);
        }
        allSelected = selectAll;
        notifyDataSetChanged();

        if (null != selectAllListener) {
            selectAllListener.isSelectAll(allSelected);
            selectAllListener.selectedNum(getSelectdNum());
        }
    }

    public ArrayList<M3u8DownLoadBean> getSelectedTask() {
        // Returns a new list holding the checked beans in display order.
        final ArrayList<M3u8DownLoadBean> list = new ArrayList<>();
        for (M3u8DownLoadBean item : mList) {
            if (item.isChecked()) list.add(item);
        }
        return list;
    }

    public int getSelectdNum() {
        int count = 0;
        for (M3u8DownLoadBean item : mList) {
            if (item.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public void setSelectAllListener(SelectAllListener selectAllListener) {
        this.selectAllListener = selectAllListener;
    }
}
