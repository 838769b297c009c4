/*
 * Lets the user rename a list and change its remark. onCreate fills both fields and the cover from
 * the launching intent. The right header button checks the trimmed title and calls updateDrama,
 * which posts both texts as JSON. Only a server answer with code "0" sets the result and closes
 * the screen; every other answer leaves it open.
 */
package com.velvenia.neets.activity.inventory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑清单: edits the title and the description of the list "ID" (shown from the extras "Title",
 * "Remark", cover "ImageUrl"). A saved edit returns result 1, on which DramaSheetActivity reloads.
 */
public class EditDramaSheetActivity extends AppCompatActivity {

    /**
     * Read once in onCreate and appended to the update URL. When the "ID" extra is missing it is
     * null, and string concatenation makes the URL end in "null".
     */
    private String dramaId;
    private EditText titleEdit;
    private EditText remarkEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_drama_sheet);
        dramaId = getIntent().getStringExtra("ID");
        findViewById(R.id.public_heder_left).setOnClickListener(clickListener);
        findViewById(R.id.public_header_right).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.public_header_title)).setText("编辑清单");
        titleEdit = findViewById(R.id.drama_edit_text);
        remarkEdit = findViewById(R.id.ed_remark);
        // A missing extra passes null, which the EditText shows as an empty field.
        titleEdit.setText(getIntent().getStringExtra("Title"));
        remarkEdit.setText(getIntent().getStringExtra("Remark"));
        GlideCacheUtil.getInstance().loadImgview(this, getIntent().getStringExtra("ImageUrl"), (ImageView) findViewById(R.id.iv_cover));
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.public_heder_left:
                    finish();
                    break;
                case R.id.public_header_right:
                    // The title is trimmed before the check, so a title of only spaces counts as
                    // empty and shows the toast instead of saving. The remark has no check and may
                    // be empty.
                    if (StringUtil.isNotEmpty(titleEdit.getText().toString().trim())) {
                        updateDrama();
                    } else {
                        Toast.makeText(EditDramaSheetActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 修改清单: POST {"title","remark"} to col-videos/update/{id}.
     */
    private void updateDrama() {
        HttpTask httpTask = new HttpTask(this);
        Map<String, String> map = new HashMap<>();
        // Both values are trimmed again here, so the server gets the same text the emptiness check
        // saw.
        map.put("title", titleEdit.getText().toString().trim());
        map.put("remark", remarkEdit.getText().toString().trim());
        // Serialised into a JSON object with the keys title and remark, which becomes the raw
        // request body.
        httpTask.setBodyStr(JSON.toJSONString(map));
        httpTask.execute("https://api.example/api/col-videos/update/" + dramaId, "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult httpResult) {
                // Code -1 marks a failed request; the body is not parsed in that case, so the user
                // only sees the generic error.
                if (httpResult.code == -1) {
                    Toast.makeText(EditDramaSheetActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The anonymous TypeReference subclass keeps the generic BaseResult<String> type,
                // which fastjson needs to build the right result class.
                BaseResult<String> baseResult = JSON.parseObject(httpResult.result, new TypeReference<BaseResult<String>>() {
                });
                // fastjson returns null for an empty body, and in that case the screen stays open
                // with no message.
                if (baseResult == null) {
                    return;
                }
                // The server's message is shown whatever the code, so refused saves are reported
                // as well as successful ones.
                Toast.makeText(EditDramaSheetActivity.this, baseResult.getMessage(), Toast.LENGTH_SHORT).show();
                // Comparing from the literal means a null code just fails the test instead of
                // throwing.
                if ("0".equals(baseResult.getCode())) {
                    // Result 1 is the value the caller checks before reloading; finish follows so
                    // that result is delivered.
                    setResult(1);
                    finish();
                }
            }
        });
    }
}
