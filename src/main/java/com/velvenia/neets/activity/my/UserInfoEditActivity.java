/*
 * Lets the user edit one profile text, the nickname or the signature, chosen by the "tag" intent
 * extra. initComponent binds the views and listeners, then getIntentData reads the passed user and
 * tag, which set maxLength, the input filter, the tip text and the prefilled value. Tapping finish
 * calls editNickName or editSign, which send the text by GET with the user's aliasId at the end of
 * the path. When the server answers with code "0", updateUserCache writes the new value into the
 * stored user, RxBus and EventBus each get a post, and the screen closes. The text watcher
 * switches the tip's colour and icon when the input length reaches maxLength.
 */
package com.velvenia.neets.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.activity.base.rx.RxBus;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.UserInfoEditSuccessEvent;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能描述：修改用户信息（昵称，签名）
 */
public class UserInfoEditActivity extends BaseActivity {

    private TextView cancelBtn, finishBtn,titleTextView;
    private LinearLayout clearBtn;
    private EditText inputEditText;
    private ImageView tipImageView;
    private TextView tipTextView;
    private UserBean userBean;
    /**
     * Only "nickname" and "sign" lead anywhere. For other non-null values no filter is set,
     * maxLength stays 0 and the finish button sends nothing.
     */
    private String tag;
    /**
     * Set in getIntentData to 12 for nickname or 20 for sign. The LengthFilter, the length check
     * in both edit methods and the text watcher all read it.
     */
    private int maxLength;
    /**
     * Shared by both edit methods: it is shown before the request and dismissed inside the
     * callback.
     */
    private CustomProgressDialog progressDialog;

    public void initData() {}

    /**
     * The views must be looked up before getIntentData runs, because it writes into tipTextView,
     * titleTextView and inputEditText.
     */
    @Override
    protected void initComponent() {

        //取消
        cancelBtn = findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(cancelClickListener);

        //完工
        finishBtn = findViewById(R.id.finishBtn);
        finishBtn.setOnClickListener(finishClickListener);

        clearBtn = findViewById(R.id.clearBtn);
        clearBtn.setOnClickListener(clearClickListener);

        inputEditText = findViewById(R.id.userInfoEditText);
        //通过文本监听来对当前是否输入超过限度进行判断
        inputEditText.addTextChangedListener(textWatcher);

        tipImageView = findViewById(R.id.tipImageView);
        tipTextView = findViewById(R.id.tipTextView);
        titleTextView=findViewById(R.id.titleTextView);

        //数据初始化
        initData();

        //获取传递过来的参数
        getIntentData();

    }

    /**
     * 获取传递过来的参数
     */
    public void getIntentData(){
        Intent it = getIntent();

        // Both tag branches below call getters on userBean, so the caller is expected to pass a
        // "user" extra along with the tag.
        userBean = (UserBean) it.getSerializableExtra("user");
        tag = it.getStringExtra("tag");

        // For a nickname, maxLength becomes 12 and the filter caps typed or set text at 12
        // characters. The title and the prefill are applied only when the current value is
        // non-empty.
        if("nickname".equals(tag)){
            maxLength = 12;
            tipTextView.setText("最多输入"+ maxLength +"个字符");
            //控制输入的长度
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

            String nickName = userBean.getNickName();
            if(!TextUtils.isEmpty(nickName)) {
                titleTextView.setText(getString(R.string.login_userinfo_nickname_edit));
                // The watcher is already attached, so this setText fires it. An existing
                // 12-character nickname shows the highlighted tip at once.
                inputEditText.setText(nickName);

            }

        }else if("sign".equals(tag)){
            maxLength = 20;
            tipTextView.setText("最多输入"+ maxLength +"个字符");
            //控制输入的长度
            inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

            String sign = userBean.getSign();
            if(!TextUtils.isEmpty(sign)) {
                titleTextView.setText(getString(R.string.login_userinfo_sign_edit));
                inputEditText.setText(sign);
            }
        }
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_userinfo_edit;
    }

    /**
     * 修改昵称
     */
    public void editNickName(){
        // If userBean is null, aliasId stays empty and the request path ends at the trailing
        // slash.
        String aliasId = "";
        final String content = inputEditText.getText().toString();
        if(userBean != null) {
            aliasId = userBean.getAliasId();
        }
        // The LengthFilter already caps input at maxLength, so this guard only trips if longer
        // text reaches the field. It then toasts and makes no request.
        if (!TextUtils.isEmpty(content) && content.length() > maxLength){
            Toast.makeText(this, getString(R.string.login_userinfo_most_letters), Toast.LENGTH_SHORT).show();
            return;
        }
        //进度条
        progressDialog = CustomProgressDialog.show(this, "", true, null);
        //修改昵称接口
        StringBuilder sb = new StringBuilder();
        sb.append("https://app.example/api/users/updateNickName/");
        sb.append(aliasId);
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("nickName",content);
        httpTask.execute(sb.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A result code of -1 leads to the generic interface-error toast. Any other code
                // has its body parsed as BaseResult<String>.
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // An unparsable or empty body closes the dialog and returns without any toast.
                    if (baseResult == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    // Success means only the string code "0". Any other code shows the server's
                    // message and leaves the screen open so the user can retry.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                       // The stored user is written first. Then RxBus posts "changeUserInfo" with
                       // 1 and EventBus posts the success event; editSign makes the same two posts
                       // in the opposite order.
                       updateUserCache(content);

                       RxBus.getInstance().post("changeUserInfo",1);

                       EventBus.getDefault().post(new UserInfoEditSuccessEvent(true));

                        Toast.makeText(UserInfoEditActivity.this, "修改昵称成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        Toast.makeText(UserInfoEditActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UserInfoEditActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                // This line is reached on success and on failure. finish() does not tear the
                // activity down at once, so dismissing here still closes the dialog.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * 修改签名
     */
    public void editSign(){
        // Works the same way as editNickName, except for the placeholder handling of empty content
        // below.
        String aliasId = "";
        final String content = inputEditText.getText().toString();
        if(userBean != null) {
            aliasId = userBean.getAliasId();
        }
        if (!TextUtils.isEmpty(content) && content.length() > maxLength){
            Toast.makeText(this, getString(R.string.login_userinfo_most_letters), Toast.LENGTH_SHORT).show();
            return;
        }
        //进度条
        progressDialog = CustomProgressDialog.show(this, "", true, null);

        //修改个性签名接口
        StringBuilder sb = new StringBuilder();
        sb.append("https://app.example/api/users/updateSign/");
        sb.append(aliasId);

        HttpTask httpTask = new HttpTask(this);
        // Empty content sends a fixed placeholder to the server, and updateUserCache below stores
        // the same placeholder, so the cache matches the server.
        if (content==null) {
            httpTask.addParam("sign", "这个人太懒，什么也没留下~");
        } else if (content.equals("")) {
            httpTask.addParam("sign", "这个人太懒，什么也没留下~");
        } else {
            httpTask.addParam("sign",content);
        }
        httpTask.execute(sb.toString(), "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // Logs the whole HttpResult for every response, before its code is checked.
                Log.i("TAG", "callBack: resp=="+result);
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        progressDialog.dismiss();
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        // content comes from toString and is never null. This maps an empty string
                        // to the same placeholder text that was sent, e.g. "" is cached as the
                        // placeholder.
                        updateUserCache(content.equals("") ? "这个人太懒，什么也没留下~" : content);

                        EventBus.getDefault().post(new UserInfoEditSuccessEvent(true));
                        RxBus.getInstance().post("changeUserInfo",1);
                        Toast.makeText(UserInfoEditActivity.this, "修改个性签名成功", Toast.LENGTH_SHORT).show();
                        finish();

                    } else {
                        Toast.makeText(UserInfoEditActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(UserInfoEditActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
                progressDialog.dismiss();
            }
        });


    }

    /**
     * 修改后  用户信息
     */
    public void updateUserCache(String  str) {
        // Reads the user from SPUtils rather than the intent's userBean, so only the edited field
        // changes in the stored copy.
        UserBean userBean = SPUtils.getUserBean(this);
        // The tag picks the field to set. With any other tag nothing is set, but the unchanged
        // user is still written back.
        if (tag.equals("nickname")) {
             userBean.setNickName(str);

        } else if (tag.equals("sign")) {
            userBean.setSign(str);
        }
        SPUtils.setUserBean(this,userBean);
    }

    View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    View.OnClickListener finishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // An empty nickname is refused with a toast. The signature is sent whether or not it
            // is empty, since both branches call editSign, and editSign turns an empty one into
            // the placeholder.
            if (tag.equals("nickname")) {
                //修改昵称
                if (inputEditText.getText().toString().isEmpty()) {
                    Toast.makeText(UserInfoEditActivity.this, "昵称不能为空", Toast.LENGTH_LONG).show();
                } else {
                    editNickName();
                }
            } else if (tag.equals("sign")) {
                //修改签名
                if (inputEditText.getText().toString().isEmpty()) {
                    editSign();
                } else {
                    editSign();
                }

            }
        }
    };

    View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clearing fires the watcher, but the watcher skips empty text, so the tip keeps
            // whatever colour and icon it had last.
            inputEditText.setText("");
        }
    };

    //文本监听
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String temp = s.toString();
            // Example with maxLength 12: a length of 12 switches to the highlight colour and icon,
            // and 11 switches back to normal. An empty field changes neither.
            if (!TextUtils.isEmpty(temp)) {
                if (temp.length() == maxLength) {
                    //如果达到最大值，则字达到限制颜色就要发生一个变化
                    tipTextView.setTextColor(getResources().getColor(R.color.userinfo_edit_tip_highlight));
                    //提示
                    tipImageView.setImageResource(R.mipmap.common_import_hightlight);
                } else {
                    // Any non-empty length other than maxLength restores the normal colour and
                    // icon. The filter keeps the length from going above maxLength.
                    tipTextView.setTextColor(getResources().getColor(R.color.userinfo_edit_tip_normal));
                    //提示
                    tipImageView.setImageResource(R.mipmap.common_important_normal);

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
}
