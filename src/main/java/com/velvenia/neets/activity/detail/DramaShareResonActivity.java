/*
 * Lets the user write a recommendation reason and add a video to a collection. The collection id
 * and video id come from the "colId" and "videoId" intent extras. The header's right button POSTs
 * them with the reason as a JSON body. On response code "0" it records the pairing in the local
 * Realm database, posts AddItemSuccessEvent, shows a toast and closes. The Realm instance opened
 * in initViews is closed in onDestroy, and the callback writes to it only while it is still open.
 */
package com.velvenia.neets.activity.detail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.ItemDataBase;
import com.velvenia.neets.activity.detail.model.ItemDramaBean;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.event.AddItemSuccessEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomToastView;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DramaShareResonActivity extends AppCompatActivity {
    private EditText reasonEdit;
    private TextView countText;
    private String collectionId;
    private String videoId;
    private Realm realm;

    private void initViews() {
        collectionId = getIntent().getStringExtra("colId");
        videoId = getIntent().getStringExtra("videoId");
        LinearLayout headerLeft = findViewById(R.id.public_heder_left);
        headerLeft.setOnClickListener(clickListener);
        Button headerRight =findViewById(R.id.public_header_right);
        headerRight.setOnClickListener(clickListener);
        reasonEdit = findViewById(R.id.edit_reson);
        reasonEdit.addTextChangedListener(textWatcher);
        countText = findViewById(R.id.tv_describe);
        // Opened here and closed in onDestroy; the transaction in submitReason runs on this
        // instance.
        realm=Realm.getDefaultInstance();
    }

    public View.OnClickListener  clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.public_header_right:
                    submitReason();
                    break;
                case R.id.public_heder_left:
                    finish();
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Shows the field's current length out of 80, read from the EditText rather than s;
            // for example, 12 characters give "12/80".
            countText.setText(reasonEdit.getText().length() + "/80");
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * 添加推荐理由，完成收藏
     */
    private void submitReason() {
        HttpTask httpTask=new HttpTask(this);
        Map<String,String> bodyMap=new HashMap<String,String>();
        bodyMap.put("colId",collectionId);
        bodyMap.put("videoId",videoId);
        bodyMap.put("recommendReason",reasonEdit.getText().toString());
        httpTask.setBodyStr(JSON.toJSONString(bodyMap));
        httpTask.execute("https://videoapp.example/api/col-videos/add-item","POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // A code of -1 means the request itself failed, so only the generic error toast is
                // shown.
                if (httpResult.code != -1){
                    BaseResult<String> result = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (result == null)
                        return;
                    if (StringUtil.isNotEmpty(result.getCode()) && result.getCode().equals("0")) {
                            // The callback can arrive after onDestroy has closed the instance, so
                            // the local write is skipped in that case, while the success event,
                            // toast and finish still happen.
                            if (!realm.isClosed()) {
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm r) {
                                    // Looks up the video's record by id. When there is none, it
                                    // creates the record with one entry for this collection.
                                    // Otherwise it adds the collection entry only if it is not
                                    // already in the list, so repeated adds of the same pair leave
                                    // one entry.
                                    ItemDataBase item = r.where(ItemDataBase.class).equalTo("id", videoId).findFirst();
                                    if (item == null) {
                                        ItemDataBase newItem = r.createObject(ItemDataBase.class) ;
                                        newItem.setId(videoId);
                                        ItemDramaBean itemDramaBean=r.createObject(ItemDramaBean.class);
                                        itemDramaBean.setId(collectionId);
                                        newItem.getDramalist().add(itemDramaBean);
                                    } else {
                                        ItemDramaBean dramaBean = item.getDramalist().where().equalTo("id", collectionId).findFirst();
                                        if (dramaBean == null) {
                                            ItemDramaBean itemDramaBean=r.createObject(ItemDramaBean.class);
                                            itemDramaBean.setId(collectionId);
                                            item.getDramalist().add(itemDramaBean);
                                        }
                                    }
                                }
                            });
                            }
                        // Posted only after a successful server response, whether or not the local
                        // write ran.
                        EventBus.getDefault().post(new AddItemSuccessEvent(true));
                        CustomToastView.showToast(DramaShareResonActivity.this, "收藏成功");
                        finish();
                    } else {
                        Toast.makeText(DramaShareResonActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                    }

                }else {
                    Toast.makeText(DramaShareResonActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drama_share_reson);
        initViews();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }
}
