/*
 * Shows the user's messages in pages, grouped by date. initComponent wires the views, registers a
 * scroll-to-bottom listener for paging and requests page 1. Each reply adds one dated group view
 * per ListBeanX, with a clickable row per message that opens the video detail screen. messageItems
 * holds every item received, and its size compared with the server's total decides whether another
 * page is requested. lastScrollTime limits those requests to one per second. An empty reply shows
 * the empty-state image only when nothing has been listed yet.
 */
package com.velvenia.neets.activity.my;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.MessageRecord;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomScollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class Message2Activity extends BaseActivity {

    private RelativeLayout backBtnLayout;
    private LinearLayout messageLayout,imageLayout;
    private CustomScollView scrollView;
    /**
     * pageNo starts at 1 and is raised before each further request. pageSize is fixed at 10. total
     * is overwritten by every successful reply.
     */
    private int pageNo = 1,pageSize = 10,total;
    /**
     * Used only for its size, which is compared with total to decide on paging.
     */
    private ArrayList<MessageRecord.ListBeanX.ListBean> messageItems = new ArrayList();

    @Override
    protected int getTintColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_message2;
    }

    @Override
    protected void initComponent() {
        backBtnLayout = (RelativeLayout) findViewById(R.id.backBtn);
        backBtnLayout.setOnClickListener(backClickListener);
        imageLayout = (LinearLayout) findViewById(R.id.linearLayout_iamge);
        messageLayout = (LinearLayout) findViewById(R.id.messageLayout);
        scrollView = (CustomScollView) findViewById(R.id.messageScrollView);
        scrollView.setOnScollToBottomListener(new CustomScollView.OnScollToBottomListener() {
            @Override
            public void scrollBottom() {
                // With total 25, reaching the bottom after 10 items asks for page 2 and after 20
                // items asks for page 3. Once all 25 are loaded, no further request is sent.
                // Within one second of the last request, scrolling to the bottom is ignored.
                if(total > messageItems.size() && System.currentTimeMillis() - lastScrollTime > 1000) {
                    lastScrollTime = System.currentTimeMillis();
                    pageNo ++;
                    getMessages();
                    Log.e("pageNo","pageNo" + pageNo);
                }
            }
        });
        // Loads page 1 when the screen opens. Later pages come only from the scroll listener.
        getMessages();
    }

    /**
     * Holds the time of the last paging request, in milliseconds. 0 lets the first bottom scroll
     * through at once.
     */
    private long lastScrollTime = 0;

    //返回点击事件
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Sends pageNo, pageSize and platform 0 as GET parameters, then adds the reply's groups after
     * whatever is already shown.
     */
    public void getMessages() {
        HttpTask httpTask = new HttpTask(Message2Activity.this);
        httpTask.addParam("pageNo",pageNo);
        httpTask.addParam("pageSize",pageSize);
        httpTask.addParam("platform",0);
        httpTask.execute("https://app.example/api/jmessage/list-messages", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // Code -1 means the request failed and shows a generic toast. For any other code,
                // the reply is parsed.
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    } else {
                        // Only the code "0" is success. Any other code shows the server's message
                        // as a long toast.
                        if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                            String data = baseResult.getData();
                            // Empty data leaves the screen unchanged.
                            if(!TextUtils.isEmpty(data)) {
                                MessageRecord messageRecord = JSON.parseObject(data,new TypeReference<MessageRecord>() {
                                });
                                total = messageRecord.getTotal();
                                List<MessageRecord.ListBeanX> listBeanXList = messageRecord.getList();
                                if(listBeanXList!=null&&listBeanXList.size()>0) {
                                    for(int i=0;i<listBeanXList.size();i++) {
                                        MessageRecord.ListBeanX listBeanX = listBeanXList.get(i);
                                        List<MessageRecord.ListBeanX.ListBean> listBeanList = listBeanX.getList();
                                        long dateTime = listBeanX.getDateTime();
                                        // DateFormat accepts a Number as epoch milliseconds and
                                        // formats it in the device's time zone, so 0 becomes
                                        // "1970-01-01" in UTC.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                                        String time = sdf.format(dateTime);
                                        View timeView = LayoutInflater.from(Message2Activity.this).inflate(R.layout.message_item,null);

                                        LinearLayout messageItemLayout = (LinearLayout) timeView.findViewById(R.id.messageItemLayout);
                                        TextView timeTextView = (TextView) timeView.findViewById(R.id.timeTextView);
                                        if(!TextUtils.isEmpty(time)) {
                                            timeTextView.setText(time);
                                        }
                                        if(listBeanList!=null&&listBeanList.size()>0) {
                                            // Items are counted here, before their rows are built,
                                            // so the paging check covers every item received.
                                            messageItems.addAll(listBeanList);
                                            //添加视频数据
                                            for(int j=0;j<listBeanList.size();j++) {
                                                // Final so the click listener can use this item
                                                // after the loop has moved on.
                                                final MessageRecord.ListBeanX.ListBean item = listBeanList.get(j);
                                                String url = item.getImageUrl();
                                                String videoName = item.getVideoName();
                                                String videoSeriesName = item.getVideoSeriesName();
                                                View videoItemView = LayoutInflater.from(Message2Activity.this).inflate(R.layout.message_video_item, null);
                                                ImageView videoImageView = (ImageView)videoItemView.findViewById(R.id.videoImageView);
                                                TextView videoNameTextView = (TextView) videoItemView.findViewById(R.id.videoNameTextView);
                                                TextView videoSeriesNameTextView = (TextView) videoItemView.findViewById(R.id.videoSeriesNameTextView);
                                                // An empty field leaves the text or image that the
                                                // layout already shows.
                                                if(!TextUtils.isEmpty(url)) {
                                                    GlideCacheUtil.getInstance().loadImage(Message2Activity.this,url,videoImageView);
                                                }
                                                if(!TextUtils.isEmpty(videoName)) {
                                                    videoNameTextView.setText(videoName);
                                                }
                                                if(!TextUtils.isEmpty(videoSeriesName)) {
                                                    videoSeriesNameTextView.setText(videoSeriesName);
                                                }
                                                messageItemLayout.addView(videoItemView);
                                                videoItemView.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        IntentJump.goVideoDetailActivity(Message2Activity.this, item.getVideoId(), item.getVideoName());
                                                    }
                                                });
                                            }
                                        }
                                        // The group view is added after its rows are filled, so
                                        // groups appear in the order the replies arrive.
                                        messageLayout.addView(timeView);
                                    }
                                } else if (messageLayout.getChildCount() == 0) {
                                    scrollView.setVisibility(View.GONE);
                                    imageLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            Toast.makeText(Message2Activity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                } else {
                    Toast.makeText(Message2Activity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
