/*
 * Builds the community header list from two calls. addData flattens the topic and note modules of
 * a CommunityHomeBean into one list, and addPost sets an optional trailing title row. The row type
 * comes from the position alone, so module rows come first and the title row, when set, is last.
 * Each module row gets a fresh horizontal RecommendHorizontalAdapter, whose clicks open a note or
 * topic screen depending on the type of the clicked object.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseRvHolder;
import com.velvenia.neets.activity.community.NoteActivity;
import com.velvenia.neets.activity.community.TopicDetailsActivity;
import com.velvenia.neets.model.communitybean.CommunityHomeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Header of the community tab: one row per topic module and per note module of the home data (its
 * title and a horizontal strip of cards), then the title of the post list below. Tapping a note
 * card opens NoteActivity ("notesBean"), a topic card TopicDetailsActivity ("topicsBean").
 */
public class CommunityAdapter extends RecyclerView.Adapter<BaseRvHolder> {

    private static final int TYPE_MODULE = 0;
    private static final int TYPE_POST_TITLE = 1;

    private Activity activity;
    /**
     * Each entry is a TopicModulesBean or a NoteModulesBean.
     */
    private List<Object> modules = new ArrayList<>();
    /**
     * Null means there is no title row; once set, getItemCount counts one extra row for it.
     */
    private String postTitle;

    public CommunityAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the module rows with those of homeBean: topic modules first, then note modules.
     */
    public void addData(CommunityHomeBean homeBean) {
        // Clearing first makes repeated calls replace the modules instead of appending. A null
        // list of either kind is skipped, while a null homeBean throws at its first getter.
        modules.clear();
        if (homeBean.getTopicModules() != null) {
            modules.addAll(homeBean.getTopicModules());
        }
        if (homeBean.getNoteModules() != null) {
            modules.addAll(homeBean.getNoteModules());
        }
        notifyDataSetChanged();
    }

    /**
     * Shows title above the post list (the last row).
     */
    public void addPost(String title) {
        // Passing null removes the title row again.
        postTitle = title;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 modules and a title, positions 0 to 2 are modules and 3 is the title.
        return position < modules.size() ? TYPE_MODULE : TYPE_POST_TITLE;
    }

    @Override
    public int getItemCount() {
        return modules.size() + (postTitle == null ? 0 : 1);
    }

    @NonNull
    @Override
    public BaseRvHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_MODULE ? R.layout.item_community_module : R.layout.item_community_post_title;
        return new BaseRvHolder(activity.getLayoutInflater().inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRvHolder holder, int position) {
        if (getItemViewType(position) == TYPE_POST_TITLE) {
            holder.setText(R.id.tv_title, postTitle);
            return;
        }
        Object module = modules.get(position);
        RecommendHorizontalAdapter stripAdapter;
        // Every entry that is not a topic module is cast to a note module, so any other type in
        // modules throws ClassCastException.
        if (module instanceof CommunityHomeBean.TopicModulesBean) {
            CommunityHomeBean.TopicModulesBean topicModule = (CommunityHomeBean.TopicModulesBean) module;
            holder.setText(R.id.tv_title, topicModule.getTitle());
            // A topic strip passes null for notes and a note strip passes null for topics, so each
            // strip adapter gets one kind of card.
            stripAdapter = new RecommendHorizontalAdapter(activity, null, topicModule.getTopics());
        } else {
            CommunityHomeBean.NoteModulesBean noteModule = (CommunityHomeBean.NoteModulesBean) module;
            holder.setText(R.id.tv_title, noteModule.getTitle());
            stripAdapter = new RecommendHorizontalAdapter(activity, noteModule.getNotes(), null);
        }
        // A new strip adapter and listener are built on every bind, so a module row that scrolls
        // back into view gets a fresh strip.
        stripAdapter.setAdapterClickListener(new AdapterClickListener() {
            @Override
            public void ClickItem(View view, Object obj) {
                // Any object that is not a NotesBean is cast to TopicsBean. A null obj therefore
                // takes the else branch and starts TopicDetailsActivity with a null extra.
                if (obj instanceof CommunityHomeBean.NoteModulesBean.NotesBean) {
                    activity.startActivity(new Intent(activity, NoteActivity.class)
                            .putExtra("notesBean", (CommunityHomeBean.NoteModulesBean.NotesBean) obj));
                } else {
                    activity.startActivity(new Intent(activity, TopicDetailsActivity.class)
                            .putExtra("topicsBean", (CommunityHomeBean.TopicModulesBean.TopicsBean) obj));
                }
            }
        });
        RecyclerView strip = (RecyclerView) holder.getViewById(R.id.recyclerView);
        // A new horizontal layout manager is set on each bind, along with the new adapter, so the
        // strip starts again from its first card.
        strip.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        strip.setAdapter(stripAdapter);
    }
}
