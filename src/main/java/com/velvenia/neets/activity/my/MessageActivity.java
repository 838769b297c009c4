/*
 * Shows a screen with a back button that closes it, and during setup builds a list of ten empty
 * Message objects wrapped in a MessageAdapter. The two getters supply the layout and a white tint,
 * and initComponent wires the back button before calling initData.
 */
package com.velvenia.neets.activity.my;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.adapter.MessageAdapter;
import com.velvenia.neets.model.Message;

import java.util.ArrayList;

public class MessageActivity extends BaseActivity {

    private RelativeLayout backButton;

    private String filterType = "1";

    private int pageNum;

    private int pageSize;

    private ArrayList<Message> messages;

    private MessageAdapter adapter;

    /**
     * Kept as a field so the back button's listener is the same object for the activity's whole
     * life; tapping it simply finishes the activity.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    protected void initComponent() {

        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);

        initData();
    }

    public void initData(){

        pageNum = 1;

        pageSize = 10 ;

        messages = new ArrayList<>();
        // Each pass adds a default-constructed Message, so the list always starts with exactly ten
        // entries no matter what pageSize holds.
        for (int i = 0; i < 10 ; i++) {
            Message message = new Message();
            messages.add(message);
        }

        adapter = new MessageAdapter(this,messages);
    }
}
