/*
 * Shows the episodes of one playable source as tappable names, limited to ten unless the adapter
 * was built for the full list. A tap opens the m3u8 player with a one-item list holding just that
 * episode, a title made of the video title and the episode name, and the current play tab. It then
 * records a play event with the episode's details, its one-based place in the list and whether the
 * full list was in use.
 */
package com.velvenia.neets.activity.detail.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvAdapter;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.model.PlayAbleSourcesBean;

import java.util.ArrayList;

import org.json.JSONObject;

public class JddSelectNumAdapter extends BaseRvAdapter<BaseRvHolder,PlayAbleSourcesBean.ResourceListBean> {
    private PlayAbleSourcesBean source;
    private String playTab;
    /**
     * Either fromItem or fromAll; any other value, null included, behaves like fromItem and caps
     * the list.
     */
    private String fromType = "";
    public static final String fromItem = "fromItem";
    public static final String fromAll = "fromAll";

    public JddSelectNumAdapter(Context context,PlayAbleSourcesBean source,String playTab,String fromType) {
        // source must not be null, because its resource list is read before anything else.
        super(context,source.getResourceList());
        this.source = source;
        this.playTab = playTab;
        this.fromType = fromType;
    }

    @Override
    public int getItemCount() {
        int count = super.getItemCount();
        if (TextUtils.equals(fromType,fromAll)){
            return  count;
        }else {
            // Outside the full view the count is capped: 25 episodes show 10, and 7 show 7.
            return count > 10 ? 10 : count;
        }

    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_jdd_select_num,parent,false);
        return new BaseRvHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, final int position) {
        final PlayAbleSourcesBean.ResourceListBean resource = mList.get(position);
        holder.setText(R.id.tv_num,resource.getResourceName());
        holder.getTextViewById(R.id.tv_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String itemId = source.getItemId();
                String name = source.getTitle();
                String sourceName = source.getSourceName();
                ArrayList<PlayAbleSourcesBean.ResourceListBean> list = new ArrayList<>();
                list.add(resource);
                IntentJump.goJddM3u8PlayActivity(mContext,list,name + "  "+resource.getResourceName(),itemId,name,"1",playTab);
                // sort counts from one, so the first episode sends 1, and all is 1 only in the
                // full view.
                sendPlayEvent(itemId,name,sourceName,resource.getResourceUrl(),resource.getResourceId(),resource.getResourceName(),position + 1,TextUtils.equals(fromType,fromAll)? 1:0);
            }
        });

    }

    private void sendPlayEvent(String videoId, String videoName, String videoSite, String videoUrl, String resourceId, String episode, int sort, int all) {
        JSONObject messageJSON = null;
        try {
            messageJSON = new JSONObject();
            messageJSON.put("videoId", videoId);
            messageJSON.put("videoName", videoName);
            messageJSON.put("videoSite", videoSite);
            messageJSON.put("videoUrl", videoUrl);
            messageJSON.put("resourceId", resourceId);
            messageJSON.put("episode", episode);
            messageJSON.put("tab", "m3u8");
            messageJSON.put("sort", sort);
            messageJSON.put("all", all);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageService.sendEvent("条目详情页", "JddVideoDetailActivity", "playM3", "", "选择M3链接", messageJSON);
    }
}
