/*
 * Shows a list of websites in a ListView, one text row per WebSiteBean carrying its video name.
 */
package com.velvenia.neets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velvenia.neets.R;
import com.velvenia.neets.model.WebSiteBean;

import java.util.ArrayList;

public class WebSiteAdapter extends BaseAdapter {

    private ArrayList<WebSiteBean> sites;
    /**
     * Overwritten on each getView call, so it only refers to the row being bound.
     */
    private SiteHolder holder;
    private LayoutInflater inflater;

    public WebSiteAdapter(ArrayList<WebSiteBean> sites, Context context) {
        this.sites = sites;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sites.size();
    }

    @Override
    public Object getItem(int i) {
        return sites.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertview, ViewGroup viewGroup) {
        // Rows are recycled. A view is inflated, and its holder stored as the tag, only when no
        // view is passed in. Otherwise the holder is read back from the tag, so only the text is
        // reset for each row.
        if(convertview == null) {
            holder = new SiteHolder();
            convertview = inflater.inflate(R.layout.site_item, null);
            holder.nameText = (TextView) convertview.findViewById(R.id.tv_website_name);
            convertview.setTag(holder);
        } else {
            holder = (SiteHolder) convertview.getTag();
        }

        WebSiteBean site = sites.get(position);
        holder.nameText.setText(site.getVideoName());

        return convertview;
    }



    class SiteHolder {
        TextView nameText;

    }
}
