/*
 * Shows topic keyword rows, each with a cover image, a one-line title and a participation label.
 * The list is replaced wholesale through addData. Row taps go to a public AdapterClickListener
 * field, which the setter or direct assignment can fill. When a keyword has no image URL, the
 * cover falls back to one of eight bundled images picked at random.
 */
package com.velvenia.neets.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.velvenia.neets.R;
import com.velvenia.neets.model.communitybean.SearchKeyWord;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Random;

public class HotTicAdapter extends RecyclerView.Adapter<HotTicAdapter.HotTicViewHolder> {
    private List<SearchKeyWord> keyWords;
    public  AdapterClickListener adapterClickListener;
    /**
     * Exactly eight ids. onBindViewHolder indexes this array with nextInt(8), which yields 0 to 7,
     * so the bound and the length must change together.
     */
    private int[] placeholderImages = {R.mipmap.one,R.mipmap.two,R.mipmap.three,R.mipmap.four,
                                        R.mipmap.five,R.mipmap.six,R.mipmap.seven,R.mipmap.nice};

    private Activity activity;
    public HotTicAdapter(Activity activity) {
        this.activity = activity;
    }


    public void addData(List<SearchKeyWord> keyWords){
        this.keyWords=keyWords;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public HotTicViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the root's layout_ attributes in search_item are not turned into
        // layout params at inflate time.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.search_item,null,false);
        HotTicViewHolder hotTicViewHolder = new HotTicViewHolder(view);
        return hotTicViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull HotTicViewHolder hotTicViewHolder, int i) {
        final SearchKeyWord keyWord = keyWords.get(i);
        String imageUrl = keyWord.getImageUrl();
        // Strips every CR and LF, so "A\r\nB" becomes "AB" and a title never wraps because of
        // embedded breaks. A null topic name would throw here.
        String title = keyWord.getTopicName().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)","");
        if (!TextUtils.isEmpty(imageUrl)){
            Glide.with(activity).load(imageUrl).into(hotTicViewHolder.coverView);
        }else{
            // A new Random on each bind means a row without a URL can show a different fallback
            // image every time it is rebound, for example after scrolling back to it.
            Random random = new Random();
            int a = random.nextInt(8);
            hotTicViewHolder.coverView.setImageResource(placeholderImages[a]);

        }

        // The label is chosen in order. A non-null joinCount is shown with the participant suffix;
        // a null count with a nonzero id shows zero participants; a null count with id 0 shows the
        // create-topic label instead.
        String joinCount = keyWord.getJoinCount();
        if(joinCount!=null){
            hotTicViewHolder.contentView.setText(joinCount+"人参与");
        }else{
            if (keyWord.getId()!=0){
                hotTicViewHolder.contentView.setText("0人参与");
            }else{
                hotTicViewHolder.contentView.setText("创建新话题");
            }

        }
        hotTicViewHolder.titleView.setText(title);
        // The listener is checked at tap time, so a keyword list bound before the listener was set
        // still reports taps once it is set.
        hotTicViewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(adapterClickListener != null){
                adapterClickListener.ClickItem(v,keyWord);
            }
            }
        });


    }

    @Override
    public int getItemCount() {
        return keyWords==null?0:keyWords.size();
    }
    public void setAdapterClickListener(AdapterClickListener adapterClickListener){
        this.adapterClickListener = adapterClickListener;
    }
    /**
     * Every position returns the default view type, so onCreateViewHolder always inflates the same
     * layout and never reads its type argument.
     */
    @Override
    public int getItemViewType(int position) {
        SearchKeyWord keyWord = keyWords.get(position);
        return super.getItemViewType(position);
    }

    static class HotTicViewHolder extends RecyclerView.ViewHolder{
        private TextView titleView;
        private TextView contentView;
        private RoundedImageView coverView;
        private RelativeLayout layout;
        public HotTicViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.rd_img);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
            layout = itemView.findViewById(R.id.rl_layout);
        }
    }
}
