/*
 * Lets the user name a new list and create it on the server. The header's left button closes the
 * screen and the right button sends the typed title; when StringUtil.isNotEmpty rejects the title,
 * a toast asks for input and nothing is sent. A successful create posts CreateDramaEvent(true) on
 * the default EventBus, returns result code 1 to the caller and closes the screen.
 */
package com.velvenia.neets.activity.inventory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.event.CreateDramaEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CreateNewDramaActivity extends AppCompatActivity {
    private EditText titleEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_drama);
        initView();
    }

    private void initView() {
        findViewById(R.id.public_heder_left).setOnClickListener(clickListener);
        ((TextView)findViewById(R.id.public_header_title)).setText("新建清单");
        findViewById(R.id.public_header_right).setOnClickListener(clickListener);
        titleEdit = (EditText)findViewById(R.id.drama_edit_text);
    }
    /**
     * One listener serves both header buttons and tells them apart by view id; any other id falls
     * through the switch with no effect.
     */
    private View.OnClickListener clickListener  = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.public_heder_left:

                    finish();
                    break;
                case R.id.public_header_right:
                    if(StringUtil.isNotEmpty(titleEdit.getText().toString()))
                    createDrama();
                    else {
                        Toast.makeText(CreateNewDramaActivity.this, "编辑不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 创建清单
     */
    private void createDrama() {
        HttpTask httpTask = new HttpTask(this);
        String createSubscribeUrl = "https://api.example"
                + "/api/col-videos/create";
        Map<String, String> map = new HashMap<>();
        map.put("title", titleEdit.getText().toString());
        // The title is sent as a one-key JSON body, so typing abc sends {"title":"abc"}.
        httpTask.setBodyStr(JSON.toJSONString(map));
        httpTask.execute(createSubscribeUrl, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // -1 means the request itself failed and gets the generic error toast; a body that
                // parses to null is dropped with no message.
                if (httpResult.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (null == baseResult) {
                        return;
                    }
                    // Success needs a non-empty code equal to "0"; any other code only shows the
                    // server message and keeps the screen open, so the title can be edited and
                    // sent again.
                    if(StringUtil.isNotEmpty(baseResult.getCode())&&baseResult.getCode().equals("0")) {
                        CreateDramaEvent createDramaEvent = new CreateDramaEvent(true);
                        EventBus.getDefault().post(createDramaEvent);
                        // setResult comes before finish so the caller's onActivityResult receives
                        // 1.
                        setResult(1);
                        finish();
                        Toast.makeText(CreateNewDramaActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(CreateNewDramaActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(CreateNewDramaActivity.this,
                            getString(R.string.common_interface_exception),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
