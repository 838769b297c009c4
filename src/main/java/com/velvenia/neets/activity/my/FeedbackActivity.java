/*
 * Collects a problem description and optional contact text and POSTs them to the report-problem
 * endpoint. Back closes the screen and submit calls submitFeedbckInfo. That method checks the
 * input, shows a progress dialog and sends the request. Its callback reads the BaseResult envelope
 * and dismisses the dialog on every path. On code "0" the screen finishes; otherwise the server
 * message or a generic error is shown. Both text fields carry watchers that only show a hint when
 * a length limit is reached.
 */
package com.velvenia.neets.activity.my;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

public class FeedbackActivity extends BaseActivity {
    private EditText contentEditText;
    private EditText contactEditText;
    private TextView submitButton;
    private RelativeLayout backButton;
    /**
     * Closes this screen without sending anything.
     */
    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedbackActivity.this.finish();
        }
    };

    /**
     * Delegates to submitFeedbckInfo, which does the input check and the request.
     */
    View.OnClickListener submitClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            submitFeedbckInfo();
        }
    };

    /**
     * The dialog is set by submitFeedbckInfo and read by its HTTP callback, so a second submit
     * replaces the reference the first callback will dismiss.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected int getTintColor() {
        // A white tint given to BaseActivity through getTintColor.
        return Color.parseColor("#ffffff");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_feedback;
    }

    @Override
    protected void initComponent() {
        // Views come from the layout returned by getContentView, so these ids must exist in
        // activity_my_feedback.
        backButton = (RelativeLayout)findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);
        submitButton = (TextView)findViewById(R.id.feedbackSubmitBtn);
        submitButton.setOnClickListener(submitClickListener);
        contentEditText=(EditText)findViewById(R.id.contentEditText);
        contactEditText=(EditText)findViewById(R.id.contactEditText);
        contactEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint fires only when the length equals exactly 50 after an edit. For
                // example, typing from 49 to 50 shows it, but a paste going from 45 to 55 in one
                // change does not.
                if(StringUtil.isNotEmpty(s) && s.length() == 50){
                    Toast.makeText(FeedbackActivity.this,"最多50个字符哦",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The same exact-length check as the contact field, at 500 characters.
                if(s.length() == 500){
                    Toast.makeText(FeedbackActivity.this,"最多500个字符哦",Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void submitFeedbckInfo() {

        String problem = contentEditText.getText().toString();
        String contact = contactEditText.getText().toString();

        // An empty problem stops here, before any dialog or request. The contact is not checked,
        // so an empty contact is sent as an empty string.
        if(TextUtils.isEmpty(problem)) {
            Toast.makeText(this, getString(R.string.mine_feedback_content_empty_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // Shown before the request starts; each branch of the callback below reaches a dismiss
        // call.
        progressDialog = CustomProgressDialog.show(this, "", true, null);
        HttpTask http = new HttpTask(this);

        // contact and problem are the user's text. remark and platform are fixed values, with
        // platform "1" marking Android per the comment above.
        http.addParam("contact", contact);
        http.addParam("problem", problem);
        //备注字段
        http.addParam("remark", "android");
        //平台字段，1为Android
        http.addParam("platform", "1");

        http.execute("https://app.example/api/reportproblem/create-problem", "POST", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A result code of -1 from HttpTask is treated as a transport failure and gets the
                // generic interface-error toast instead of parsing the body.
                if(result.code != -1){
                    // The body is parsed as a BaseResult with String data; only its code and
                    // message are used here.
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){});
                    // If the body does not parse into an envelope, the dialog is closed and
                    // nothing is shown to the user.
                    if(baseResult==null) { progressDialog.dismiss(); return; }
                    // Only the code "0" counts as success. It shows "反馈成功" and closes the screen;
                    // any other code shows the server's message in a long toast.
                    if(StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")){
                        Toast.makeText(FeedbackActivity.this, "反馈成功", Toast.LENGTH_SHORT).show();
                        FeedbackActivity.this.finish();
                    }else {
                        Toast.makeText(FeedbackActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(FeedbackActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // Reached after the success, server-error and transport-error branches, including
                // after finish on success.
                progressDialog.dismiss();
            }
        });
    }
}
