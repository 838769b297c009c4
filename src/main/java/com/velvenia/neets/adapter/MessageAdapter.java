/*
 * Supplies rows from a list of Message objects to an AdapterView through BaseAdapter. It inflates
 * message_listview_item for new rows and reuses recycled rows through a holder kept in each row's
 * tag.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.Message;

import java.util.ArrayList;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private MessageViewHolder viewHolder;
    private LayoutInflater inflater;
    private ArrayList<Message> messages;

    /**
     * context must be an Activity because its layout inflater is obtained through that cast.
     */
    public MessageAdapter(Context context, ArrayList<Message> messages) {
        this.context = context;
        inflater = ((Activity) context).getLayoutInflater();
        this.messages = messages;
    }


    /**
     * Swaps the backing list without notifying; callers must call notifyDataSetChanged for the
     * view to show the new list.
     */
    public void setList(ArrayList<Message> list){
        this.messages = list;
    }


    @Override
    public int getCount() {
        // The list must be non-null because size is called on it.
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids change whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated and tagged with a fresh holder only when there is nothing to recycle;
        // a recycled row returns the holder stored on it.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.message_listview_item,null);
            viewHolder = new MessageViewHolder();
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (MessageViewHolder) convertView.getTag();
        }
        return convertView;
    }

    public static class MessageViewHolder {
        public TextView imageView;
        public TextView titleTextView;
        public TextView timeTextView;
        public TextView updateSeriesTextView;
    }

}
