/*
 * Adapter for personal_item rows that reports zero items, so a RecyclerView using it shows nothing
 * and never asks it to create or bind a holder.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvenia.neets.R;

public class PersonalAdapter extends RecyclerView.Adapter<PersonalAdapter.PersonalViewHolder> {
    private Activity activity;
    public PersonalAdapter(Activity  activity) {
            this.activity = activity;
    }

    @NonNull
    @Override
    public PersonalViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflating against the parent with attachToRoot false keeps the layout params from the
        // row's XML.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.personal_item, viewGroup, false);
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalViewHolder personalViewHolder, int i) {

    }

    @Override
    public int getItemCount() {
        // With a count of 0, RecyclerView never calls onCreateViewHolder or onBindViewHolder.
        return 0;
    }
    static class PersonalViewHolder extends RecyclerView.ViewHolder{

        public PersonalViewHolder(View itemView) {
            super(itemView);


        }

    }

    public void addData(){
    }
}
