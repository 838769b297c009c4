/*
 * Collects a phone number and, when opened with FLG 0, asks the server to unbind it. The next
 * button is enabled only while the input is exactly 11 characters, and taps on it are limited to
 * one per second. A successful reply clears the phone in the cached user, returns result code 1
 * and closes the screen. Other replies show the server's message or a generic error, and the
 * progress dialog is dismissed once the reply is handled.
 */
package com.velvenia.neets.activity.my;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

public class BindMobileInputMobileActivity extends BaseActivity {
    private EditText mobileEditText;
    private Button nextStepButton;
    private CustomProgressDialog progressDialog;
    /**
     * Stays null when the intent has no FLG extra, and then the next button does nothing.
     */
    private String flag = null;
    /**
     * Time of the last accepted next tap in epoch milliseconds; it starts at 0, so the first tap
     * passes.
     */
    private long lastClickTime = 0;
    @Override
    protected void initComponent() {
        if(getIntent().hasExtra("FLG")){
            flag = getIntent().getStringExtra("FLG");
        }
        findViewById(R.id.cancel_Btn).setOnClickListener(clickListener);
        mobileEditText = (EditText)findViewById(R.id.mobile_EditText);
        nextStepButton = (Button)findViewById(R.id.next_StepBtn);
        nextStepButton.setOnClickListener(clickListener);
        mobileEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String nub = charSequence.toString();
                // Length is counted in characters, not digits: 10 or 12 characters disable the
                // button, and any 11 enable it.
                if(!TextUtils.isEmpty(nub)&&nub.length()==11){
                    nextStepButton.setEnabled(true);
                }else{
                    nextStepButton.setEnabled(false);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bindmobile_inputmobile;
    }
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.cancel_Btn:
                    finish();
                    break;
                case R.id.next_StepBtn:
                    if(StringUtil.isNotEmpty(flag) && flag.equals("0")) {
                        // Drops taps within 1000 ms of the last accepted one. Taps at 0 ms and 600
                        // ms send one request, and a third at 1200 ms sends another.
                        if (System.currentTimeMillis() - lastClickTime > 1000) {
                            lastClickTime = System.currentTimeMillis();
                            unbindMobile();
                        }
                    }
                    break;
            }
        }
    };
    /**
     * 调用解绑服务器接口
     * 解绑手机号
     */
    public void unbindMobile(){
        // Empty input shows a toast and sends no request.
        if(StringUtil.isEmpty(mobileEditText.getText().toString())){
            Toast.makeText(this,"手机号不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        progressDialog = CustomProgressDialog.show(this, "", true, null);
        HttpTask httpTask = new HttpTask(BindMobileInputMobileActivity.this);
        httpTask.execute("https://host.example/api/register/unbind/"+mobileEditText.getText().toString()
                , "GET", new HttpTaskCallBack() {
                    @Override
                    public void callBack(HttpResult result) {
                        // A code of -1 from HttpTask means the request itself failed. Any other
                        // code is parsed as a BaseResult, and a null parse closes the dialog
                        // without a message.
                        if (result.code != -1) {
                            BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {});
                            if (baseResult == null) {
                                progressDialog.dismiss();
                                return;
                            }
                            //解绑成功
                            if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                                updateCache();
                                Toast.makeText(BindMobileInputMobileActivity.this,"解绑成功",Toast.LENGTH_SHORT).show();
                                setResult(1);
                                finish();
                            } else{
                                Toast.makeText(BindMobileInputMobileActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(BindMobileInputMobileActivity.this
                                    , getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                        }
                        // Reached after success, a server error and a failed request alike.
                        progressDialog.dismiss();
                    }
                });
    }
    /**
     * 手机号字段 清空
     */
    public void updateCache(){
        // Reads the saved user, blanks its phone and writes the same object back, with only the
        // phone changed here.
        UserBean userBean = SPUtils.getUserBean(this);
        userBean.setPhone("");
        SPUtils.setUserBean(this, userBean);
    }
}
