/*
 * Shows search keywords as plain strings, optionally with rank badges, and reports the tapped
 * keyword through one listener shared by every instance. setList copies the strings into the
 * adapter's own list and sets the display type. Type "1" turns badges on for all rows.
 */
package com.velvenia.neets.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvenia.neets.R;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyWordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Static, so setItemOnClickListener replaces the listener for every instance of this adapter
     * at once.
     */
    private static ItemOnClickListener itemClickListener;
    private ArrayList<String> keywords = new ArrayList<>();
    private String type;

    /**
     * An empty list is ignored, and the previous keywords and type stay shown. Non-empty input is
     * copied, so later changes to the caller's list do not reach the adapter. list must be
     * non-null.
     */
    public void setList(List<String> list,String type){
        if (list.size() > 0) {
            this.type = type;
            keywords.clear();
            keywords.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new KeyWordViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.key_word_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String keyword = keywords.get(position);

        // type is non-null whenever a row binds, because rows exist only after a non-empty
        // setList, which also sets it. The other branch hides the badge with GONE, so a recycled
        // holder that once showed a badge drops it.
        if (type.equals("1")){
            ((KeyWordViewHolder)holder).numberView.setVisibility(View.VISIBLE);
            // The first three positions get distinct badge backgrounds. The badge text is position
            // + 1, so position 4 shows "5".
            if (position == 0){
                ((KeyWordViewHolder)holder).numberView.setBackgroundResource(R.mipmap.search_hot_first);
            }else if (position == 1){
                ((KeyWordViewHolder)holder).numberView.setBackgroundResource(R.mipmap.search_hot_second);
            }else if (position == 2){
                ((KeyWordViewHolder)holder).numberView.setBackgroundResource(R.mipmap.search_hot_third);
            }else {
                ((KeyWordViewHolder)holder).numberView.setBackgroundResource(R.mipmap.search_hot_other);
            }
            ((KeyWordViewHolder)holder).numberView.setText(String.valueOf(position+1));
        }else {
            ((KeyWordViewHolder)holder).numberView.setVisibility(View.GONE);
        }

        ((KeyWordViewHolder)holder).titleView.setText(keyword);

        ((KeyWordViewHolder)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static listener is read at tap time, so a listener set later still receives
                // taps on rows bound earlier.
                if (itemClickListener != null){
                    itemClickListener.ItemOnClickListener(keyword);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return keywords.size();
    }

    static class KeyWordViewHolder extends RecyclerView.ViewHolder{
        TextView numberView,titleView;
        /**
         * Holds the same view as the base class's itemView.
         */
        View itemView;

        public KeyWordViewHolder(View itemView) {
            super(itemView);
            numberView = itemView.findViewById(R.id.numberLogoTextView);
            titleView = itemView.findViewById(R.id.titleTextView);
            this.itemView = itemView;
        }
    }

    public static void setItemOnClickListener(ItemOnClickListener onClickListener){
        itemClickListener = onClickListener;
    }

    public interface ItemOnClickListener{
        void ItemOnClickListener(String keyword);
    }
}
