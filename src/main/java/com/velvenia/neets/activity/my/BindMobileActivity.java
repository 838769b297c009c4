/*
 * Shows whether the user has a phone number bound and offers to bind or unbind it. The starting
 * state comes from the isBindMobile and mobile extras. The button opens either an unbind screen or
 * a login screen, both started for result with request code 0. onActivityResult redraws the state
 * from the result code, reading the saved user again when that code is 0.
 */
package com.velvenia.neets.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.jdd.ui.LoginHanjddActivity;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseActivity;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.MobileUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;

public class BindMobileActivity extends BaseActivity {

    private RelativeLayout backButton;
    private TextView bindMobileButton;
    private TextView mobileTextView;
    private ImageView mobileImageView;
    private boolean isBindMobile;
    private String mobile;

    @Override
    protected void initComponent() {
        backButton = (RelativeLayout) findViewById(R.id.backBtn);
        backButton.setOnClickListener(backClickListener);
        bindMobileButton = (TextView) findViewById(R.id.bindMobileBtn);
        bindMobileButton.setOnClickListener(bindClickListener);
        mobileImageView = (ImageView) findViewById(R.id.mobileImageView);
        mobileTextView = (TextView) findViewById(R.id.mobileTextView);
        getIntentData();
    }

    /**
     * Three states. Flagged as bound shows the unbind label, the bound icon and the number. Not
     * flagged but with a number shows the number under a different tip and hides the button.
     * Otherwise it shows the bind label and the no-number text.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        isBindMobile = intent.getBooleanExtra("isBindMobile", false);
        mobile = intent.getStringExtra("mobile");
        if(isBindMobile){
            bindMobileButton.setText(getString(R.string.bind_mobile_unbind));
            mobileImageView.setImageResource(R.mipmap.bindmobile_bind);
            mobileTextView.setText(getString(R.string.bind_mobile_bindtip)+ MobileUtil.getStarString2(mobile, 3, 4));
        }else{
            if(StringUtil.isNotEmpty(mobile)) {
                mobileImageView.setImageResource(R.mipmap.bindmobile_bind);
                mobileTextView.setText(getString(R.string.mobile_bindtip) + MobileUtil.getStarString2(mobile, 3, 4));
                bindMobileButton.setVisibility(View.GONE);
            }else {
                bindMobileButton.setText(getString(R.string.bind_mobile_bind));
                mobileImageView.setImageResource(R.mipmap.bindmobile_unbind);
                mobileTextView.setText(getString(R.string.bind_mobile_nomobile));
            }
        }
    }

    @Override
    protected int getTintColor() {
        return Color.parseColor("#ffffff");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_mobile;
    }
    View.OnClickListener bindClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //解绑
            if(bindMobileButton.getText().toString().equals("解绑手机号")){
                Intent intent = new Intent();
                intent.setClass(BindMobileActivity.this, BindMobileInputMobileActivity.class);
                // FLG 0 is what makes the next screen call the unbind endpoint, and its success
                // reply returns result code 1.
                intent.putExtra("FLG","0");
                BindMobileActivity.this.startActivityForResult(intent, 0);
            }else{
                //绑定
                Intent intent = new Intent();
                intent.setClass(BindMobileActivity.this, LoginHanjddActivity.class);
                // FLG 1 is passed to the login screen for the bind flow.
                intent.putExtra("FLG","1");
                BindMobileActivity.this.startActivityForResult(intent, 0);
            }
        }
    };

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            // The request code is not checked; only the result code picks the state. Code 1 means
            // the number was unbound. Code 0, which a screen closed with Back also returns, reads
            // the saved user again and shows the bound state if it has a non-empty phone. Any
            // other code leaves the screen as it was.
            if(resultCode==1){
                bindMobileButton.setText(getString(R.string.bind_mobile_bind));
                mobileImageView.setImageResource(R.mipmap.bindmobile_unbind);
                mobileTextView.setText(getString(R.string.bind_mobile_nomobile));
            }else if(resultCode==0){
                UserBean userBean = SPUtils.getUserBean(this);
                if(userBean != null && StringUtil.isNotEmpty(userBean.getPhone())){
                    bindMobileButton.setText(getString(R.string.bind_mobile_unbind));
                    mobileImageView.setImageResource(R.mipmap.bindmobile_bind);
                    mobileTextView.setText(getString(R.string.bind_mobile_bindtip)+ MobileUtil.getStarString2(userBean.getPhone(), 3, 4));
                }else{
                    bindMobileButton.setText(getString(R.string.bind_mobile_bind));
                    mobileImageView.setImageResource(R.mipmap.bindmobile_unbind);
                    mobileTextView.setText(getString(R.string.bind_mobile_nomobile));
                }
            }
    }
}
