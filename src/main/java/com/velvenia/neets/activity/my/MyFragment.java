/*
 * Drives the profile tab. It binds a set of row views to one shared click listener, fills the
 * header with the stored user's nickname, signature and avatar, and reports page entry, exit and
 * row taps to an analytics service. Each click reads the saved UserBean afresh. Six of the ten
 * rows open their screen only for a logged-in user and send everyone else to login. The header is
 * reloaded when a login or profile-edit event arrives on the EventBus, or when a started screen
 * returns result code 1. The fragment registers with the EventBus in initData and unregisters in
 * onDestroy.
 */
package com.velvenia.neets.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.community.NoticeCenterActivity;
import com.velvenia.neets.activity.detail.ProblemWebviewActivity;
import com.velvenia.neets.activity.personal.PersonalActivity;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.communitybean.MsgTypeNum;
import com.velvenia.neets.model.event.BadgeEvent;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.model.event.UserInfoEditSuccessEvent;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.UMengUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;

public class MyFragment extends BaseFragment {
    private RelativeLayout userInfoLayout;
    private RelativeLayout historyRecordLayout;
    private RelativeLayout feedbackLayout;
    private RelativeLayout settingLayout;
    private RelativeLayout aboutLayout;
    private RelativeLayout mobileLayout;
    private RelativeLayout responsiblyLayout;
    private RelativeLayout inviteLayout;
    private RelativeLayout marketLayout;
    private RelativeLayout searchLayout;
    private TextView nickNameTextView;
    private TextView signTextView;
    private RoundedImageView userLogoImageView;
    private ImageView badgeImage;
    /**
     * Copied from the "isNewMarket" preference in initView, defaulting to true. While it is true
     * the dot on the market row stays visible.
     */
    private boolean isNewMarket;

    private Badge badge;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The user is read on every click rather than cached, so a login or logout since the
            // view was built is taken into account. A null user and a logged-out user are handled
            // alike: both go to login.
            UserBean user = SPUtils.getUserBean(getActivity());
            switch (v.getId()) {
                case R.id.userInfoLayout:
                    if (user != null) {
                        if (user.isLogin()) {
                            Intent intent = new Intent(getActivity(), PersonalActivity.class);
                            intent.putExtra("user", user);
                            // onActivityResult ignores this request code and reloads the header
                            // only when the result code is 1.
                            startActivityForResult(intent,1005);
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }

                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }


                    break;
                case R.id.historyRecordLayout:
                    if (user != null) {
                        if (user.isLogin()) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(),NewFootPrintActivity.class);
                            startActivity(intent);
                            // Each tracked row passes its own label to dramaEvent, which becomes
                            // the "tab" value of the analytics event.
                            dramaEvent("足迹");
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }

                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }

                    break;
                case R.id.feedbackLayout:
                    // Feedback, about, market and the disclaimer open without any login check.
                    Intent intent = new Intent(getActivity(), FeedbackActivity.class);
                    startActivity(intent);
                    dramaEvent("反馈");
                    break;
                case R.id.settingLayout:
                    if (user != null) {
                        if (user.isLogin()) {
                            Intent settingIntent = new Intent(getActivity(), SettingActivity.class);
                            startActivity(settingIntent);
                            dramaEvent("设置");
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }

                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }

                    break;
                case R.id.aboutLayout:
                    Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(aboutIntent);
                    dramaEvent("关于");
                    break;
                case R.id.inviteLayout:
                    if (user != null) {
                        if (user.isLogin()){
                            Intent inviteIntent = new Intent(getActivity(),InviteFriendActivity.class);
                            startActivity(inviteIntent);
                        }else {
                            IntentJump.goLoginActivity(getActivity());
                        }

                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }


                    break;
                case R.id.market:
                    // The preference is written false and the dot hidden, so later view creations
                    // keep the dot hidden. The in-memory isNewMarket is not updated, so every
                    // later tap in this view repeats the write and the hide.
                    if (isNewMarket){
                        SPUtils.put(getActivity(),"isNewMarket",false);
                        badgeImage.setVisibility(View.GONE);
                    }
                    Intent intent1 = new Intent(getActivity(), MarketActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.mobileLayout:
                    if (user != null) {
                        String mobile = user.getPhone();
                        String unionid = user.getUnionid();
                        if (user.isLogin()) {
                            // The four branches cover each combination of unionid and phone being
                            // present. isBindMobile is true only when both exist, and the phone is
                            // passed as "mobile" whenever it is non-empty. For example, a user
                            // with a unionid but no phone gets isBindMobile false and no mobile
                            // extra.
                            if (StringUtil.isNotEmpty(unionid) && StringUtil.isNotEmpty(mobile)) {
                                Intent bindmobile = new Intent(getActivity(), BindMobileActivity.class);
                                bindmobile.putExtra("isBindMobile", true);
                                bindmobile.putExtra("mobile", mobile);
                                startActivity(bindmobile);
                            } else if (StringUtil.isNotEmpty(unionid) && StringUtil.isEmpty(mobile)) {
                                Intent bindmobile = new Intent(getActivity(), BindMobileActivity.class);
                                bindmobile.putExtra("isBindMobile", false);
                                startActivity(bindmobile);
                            } else if (StringUtil.isEmpty(unionid) && StringUtil.isNotEmpty(mobile)) {
                                Intent bindmobile = new Intent(getActivity(), BindMobileActivity.class);
                                bindmobile.putExtra("isBindMobile", false);
                                bindmobile.putExtra("mobile", mobile);
                                startActivity(bindmobile);
                            } else {
                                Intent bindmobile = new Intent(getActivity(), BindMobileActivity.class);
                                bindmobile.putExtra("isBindMobile", false);
                                startActivity(bindmobile);
                            }
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }

                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }


                    break;
                case R.id.responsibly:
                    Intent problemsIntent = new Intent(getActivity(), ProblemWebviewActivity.class);
                    // The page's address and heading travel as the "URL" and "Title" extras of the
                    // web view screen.
                    problemsIntent.putExtra("URL", "https://vendor.example/jddv-disclaimer");
                    problemsIntent.putExtra("Title", "免责声明");
                    startActivity(problemsIntent);
                    break;
                case R.id.searchBtn://跳转到通知页面
                    if (user != null){
                        if (user.isLogin()){
                            Intent intent2 = new Intent(getActivity(), NoticeCenterActivity.class);
                            startActivity(intent2);
                            // The unread state is reported after the notice screen has been
                            // started, using the counters stored under msgTypeNum and msgTypeMsg.
                            messageEvent();
                        } else {
                            IntentJump.goLoginActivity(getActivity());
                        }
                    } else {
                        IntentJump.goLoginActivity(getActivity());
                    }

                    break;
            }
        }
    };


    @Override
    protected int getContentView() {
        return R.layout.fragment_index_my;
    }

    @Override
    protected void initView(View v) {
        userInfoLayout = (RelativeLayout) v.findViewById(R.id.userInfoLayout);
        userInfoLayout.setOnClickListener(clickListener);

        historyRecordLayout = (RelativeLayout) v.findViewById(R.id.historyRecordLayout);
        historyRecordLayout.setOnClickListener(clickListener);

        feedbackLayout = (RelativeLayout) v.findViewById(R.id.feedbackLayout);
        feedbackLayout.setOnClickListener(clickListener);

        settingLayout = (RelativeLayout) v.findViewById(R.id.settingLayout);
        settingLayout.setOnClickListener(clickListener);

        aboutLayout = (RelativeLayout) v.findViewById(R.id.aboutLayout);
        aboutLayout.setOnClickListener(clickListener);

        mobileLayout = (RelativeLayout) v.findViewById(R.id.mobileLayout);
        mobileLayout.setOnClickListener(clickListener);

        responsiblyLayout = (RelativeLayout) v.findViewById(R.id.responsibly);
        responsiblyLayout.setOnClickListener(clickListener);

        inviteLayout = (RelativeLayout) v.findViewById(R.id.inviteLayout);
        inviteLayout.setOnClickListener(clickListener);

        marketLayout = (RelativeLayout) v.findViewById(R.id.market);
        marketLayout.setOnClickListener(clickListener);
        badgeImage = (ImageView) v.findViewById(R.id.badge);

         // The default of true means the dot shows until the market row has been tapped once.
         // After that the stored false hides it on every view creation.
         isNewMarket = (boolean) SPUtils.get(getActivity(),"isNewMarket",true);
         if (!isNewMarket){
             badgeImage.setVisibility(View.GONE);
         }
        String Constant_market_state = "StoreState";
              String  stogetString = com.velvenia.neets.util.SPUtils.readString(getActivity(),Constant_market_state);
                if (StringUtil.isNotEmpty(stogetString)){

            if (stogetString.equals("1")){
            }else if (stogetString.equals("3")){
            }
         }

        nickNameTextView = (TextView) v.findViewById(R.id.nickNameTextView);
        signTextView = (TextView) v.findViewById(R.id.signTextView);
        userLogoImageView = (RoundedImageView) v.findViewById(R.id.userLogoImageView);
        searchLayout = (RelativeLayout) v.findViewById(R.id.searchBtn);
        searchLayout.setOnClickListener(clickListener);
        setBadge();
        // This must come after every view lookup, because loadUserInfo writes into the text and
        // image views found above.
        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void initData() {
        loadUserInfo();
        // Registration lasts until onDestroy, so this check stops a repeated initData from
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Nothing changes when no user is stored, so the layout's defaults stay. An empty nickname
     * leaves the current text in place, while an empty signature is replaced by a fixed
     * placeholder line.
     */
    public void loadUserInfo() {
        UserBean user = SPUtils.getUserBean(getActivity());
        if (user != null) {
            String nickName = user.getNickName();
            String sign = user.getSign();
            String logo = user.getAvatar();
            if (!TextUtils.isEmpty(nickName)) {
                nickNameTextView.setText(nickName);
            }
            if (!TextUtils.isEmpty(sign)) {
                signTextView.setText(sign);
            } else {
                signTextView.setText("这个人太懒，什么也没留下~");
            }
            if (!TextUtils.isEmpty(logo)) {
                // Appending the current time as a query makes each load a distinct URL, so a cache
                // keyed by URL cannot return the previous avatar. For example, a.jpg becomes
                // a.jpg?1700000000000.
                logo = logo + "?" + String.valueOf(System.currentTimeMillis());
                GlideCacheUtil.getInstance().loadImageNoPic(getActivity(), logo, userLogoImageView);
            }
        }
    }

    /**
     * Reports unreaded 0 when both stored counters (default 0) are zero, and 1 when either is
     * positive. For example, num 0 and msg 3 give 1. Negative values match neither branch and
     * leave unreaded out. If a put fails, the event is still sent with whatever the object already
     * holds.
     */
    public void messageEvent(){
       int num = (Integer) SPUtils.get(getActivity(),"msgTypeNum",0);
       int msg = (Integer) SPUtils.get(getActivity(),"msgTypeMsg",0);
        JSONObject object = null;
        try {
            object = new JSONObject();
            object.put("scr","我的");
            if (num == 0 && msg == 0){
                object.put("unreaded",0);
            }else if (num > 0 || msg > 0){
                object.put("unreaded",1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        SendMessageService.sendEvent("我的", "MyFragment", "messageBox", "count", "消息箱", object);

    }

    /**
     * Delivery on the main thread is needed because loadUserInfo touches views. Events whose
     * isLoginSuccess is false are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        if (event.isLoginSuccess()) {
            loadUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUserInfoEditSuccess(UserInfoEditSuccessEvent event) {
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1){
            loadUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEventMsgTypeNum(MsgTypeNum num){

    }


    /**
     * UMeng gets a page start on every resume. The other analytics service is told only when the
     * fragment is actually visible, so hidden tabs are not counted.
     */
    @Override
    public void onResume() {
        super.onResume();
        UMengUtils.onPageStart("MyFragment");
        if (!isHidden()) {
            SendMessageService.EnterPager("MyFragment");
        }


    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            SendMessageService.ExitPager();
        } else {
            SendMessageService.EnterPager("MyFragment");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @Override
    public void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("MyFragment");
        if (!isHidden()) {
            SendMessageService.ExitPager();
        }
    }

    /**
     * Acts only on hide requests; events asking to show the badge are ignored. The null check
     * avoids touching a badge that was never created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BadgeEvent(BadgeEvent badge){
        if (!badge.IsShow()){
            if (this.badge != null){
                this.badge.hide(true);
            }

        }
    }
    public void setBadge(){
    }

    /**
     * Sends one count event per tap. The page, tag and event names are fixed strings, and only the
     * "tab" value tells the rows apart.
     */
    public void dramaEvent(String tag){
        String TAG = "PersonalActivity";
        String page = "个人中心";
        JSONObject objData = null;
        try {
            objData = new JSONObject();
            objData.put("tab",tag);
        }catch (Exception e){
            e.printStackTrace();
        }
        SendMessageService.sendEvent(page,TAG,"My","count","我的",objData);

    }
}
