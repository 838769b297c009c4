/*
 * Hosts the inventory screen. Signed-out users see a login prompt. Signed-in users see a two-page
 * ViewPager: page 0 is their own inventory (MyInventoryFragment) and page 1 is recommended videos
 * (NewRecommendVideoFragment). The pager is built in initView when the stored user is logged in,
 * and rebuilt when a LoginSuccessEvent arrives; the EventBus registration made in initView is
 * undone in onDestroy. The styling of the two tab labels is kept in step with the pager both from
 * tab clicks and from swipes. Page enter and exit statistics are reported on resume, pause and
 * hide/show changes, but only while the fragment is visible.
 */
package com.velvenia.neets.activity.inventory;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.BaseFragment;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.adapter.ViewPagerAdapter;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.model.event.LoginOutEvent;
import com.velvenia.neets.model.event.LoginSuccessEvent;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.UMengUtils;
import com.velvenia.neets.views.video.VideoScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InventoryFragment extends BaseFragment implements VideoScrollView.ClickListener {

    /**
     * Shown by the layout until a logged-in state is detected, then set to GONE.
     */
    private RelativeLayout unloginLayout;
    private TextView loginOnceButton;
    private ViewPager inventoryViewPager;
    /**
     * Page list handed to the pager adapter. It is cleared and refilled on each rebuild, so it
     * always holds exactly two pages in a fixed order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private LinearLayout inventoryLayout;
    private ViewPagerAdapter pagerAdapter;
    private TextView myTabView;
    private TextView recTabView;
    private LinearLayout  myTabLayout;
    private LinearLayout recTabLayout;

    @Override
    protected void initView(View view) {
        // The listener is set through a static setter on VideoScrollView, so the listener is not
        // tied to any one view instance.
        VideoScrollView.setClickListener(this);
        // initView can run again for the same instance, and EventBus throws if an already
        // registered subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        unloginLayout = view.findViewById(R.id.unloginLayout);
        loginOnceButton = view.findViewById(R.id.loginOnceBtn);
        // tabClickListener is a field initializer, so it is already assigned here even though it
        // is declared further down.
        loginOnceButton.setOnClickListener(tabClickListener);
        loginOnceButton.setEnabled(true);
        inventoryViewPager = view.findViewById(R.id.inventory_viewpager);
        inventoryLayout = view.findViewById(R.id.inventory_linearlayout);
        myTabView = view.findViewById(R.id.my_tv);
        // The "my" tab starts bold. Once the pager switches to page 1, the page-change listener
        // restyles both tabs.
        myTabView.getPaint().setFakeBoldText(true);
        recTabView = view.findViewById(R.id.rec_tv);
        myTabLayout = view.findViewById(R.id.linear_my);
        recTabLayout = view.findViewById(R.id.linear_rec);
        myTabLayout.setOnClickListener(tabClickListener);
        recTabLayout.setOnClickListener(tabClickListener);

        inventoryViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 marks the "my" tab as active with black, bold text. Any other
                // position, which here can only be 1, marks the recommendation tab as active,
                // using the same styling that tabClickListener applies.
                if (position == 0){
                    myTabView.setTextColor(getResources().getColor(R.color.umeng_black));
                    myTabView.getPaint().setFakeBoldText(true);
                    recTabView.setTextColor(getResources().getColor(R.color.gold_color));
                    recTabView.getPaint().setFakeBoldText(false);

                }else{
                    myTabView.setTextColor(getResources().getColor(R.color.gold_color));
                    myTabView.getPaint().setFakeBoldText(false);
                    recTabView.setTextColor(getResources().getColor(R.color.umeng_black));
                    recTabView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Only a stored user that reports logged in builds the pager. If the user bean is null or
        // the user is logged out, the login prompt stays visible.
        UserBean userBean = SPUtils.getUserBean(getActivity());
        if (userBean != null) {
            if (Boolean.valueOf(userBean.isLogin())) {
                unloginLayout.setVisibility(View.GONE);
                // Clearing first keeps the list at two pages if initView runs again for the same
                // instance.
                fragments.clear();
                inventoryLayout.setVisibility(View.VISIBLE);
                fragments.add(MyInventoryFragment.newInstance("", ""));
                fragments.add(NewRecommendVideoFragment.newInstance("", ""));
                pagerAdapter = new ViewPagerAdapter(getFragmentManager(), fragments);
                inventoryViewPager.setAdapter(pagerAdapter);
                // The pager opens on the recommendation page rather than the user's own lists.
                inventoryViewPager.setCurrentItem(1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Repeats the logged-in setup from initView after a login finishes elsewhere. A new adapter
     * replaces any previous one, and the list is cleared so repeated events still give exactly two
     * pages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginSuccess(LoginSuccessEvent event) {
        if (event.isLoginSuccess()) {
            unloginLayout.setVisibility(View.GONE);
            inventoryLayout.setVisibility(View.VISIBLE);
            fragments.clear();
            fragments.add(MyInventoryFragment.newInstance("", ""));
            fragments.add(NewRecommendVideoFragment.newInstance("", ""));
            pagerAdapter = new ViewPagerAdapter(getFragmentManager(), fragments);
            inventoryViewPager.setAdapter(pagerAdapter);
            inventoryViewPager.setCurrentItem(1);
        }
    }

    @Override
    public void clickListener(String id,int flag) {
        Intent intent = new Intent();
        intent.putExtra("ID", id);
        intent.putExtra("FLG", String.valueOf(flag));
        intent.setClass(getActivity(), DramaSheetActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Shared by both tab layouts and the login button, and dispatched on the clicked view's id.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.linear_my:
                    //我的
                    myTabView.setTextColor(getResources().getColor(R.color.umeng_black));
                    myTabView.getPaint().setFakeBoldText(true);
                    recTabView.setTextColor(getResources().getColor(R.color.gold_color));
                    recTabView.getPaint().setFakeBoldText(false);
                    // Selecting the page also fires onPageSelected, which applies the same styling
                    // again.
                    inventoryViewPager.setCurrentItem(0);
                    break;
                case R.id.linear_rec:
                    myTabView.setTextColor(getResources().getColor(R.color.gold_color));
                    myTabView.getPaint().setFakeBoldText(false);
                    recTabView.setTextColor(getResources().getColor(R.color.umeng_black));
                    recTabView.getPaint().setFakeBoldText(true);
                    inventoryViewPager.setCurrentItem(1);
                    break;
                case R.id.loginOnceBtn:
                    // Only opens the login screen; the pager appears after the LoginSuccessEvent
                    // that follows a successful login.
                    IntentJump.goLoginActivity(getActivity());
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLoginOut(LoginOutEvent event) {
        event.isLoginOut();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_index_inventory;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start is reported on every resume. The enter event is sent only when the fragment
        // is not hidden, because fragments hidden with show/hide still receive onResume.
        UMengUtils.onPageStart("InventoryFragment");
        if (!isHidden()){
            SendMessageService.EnterPager("InventoryFragment");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Covers show/hide switches between tabs, which do not trigger onResume or onPause, so
        // that each visible period gets one enter and one exit.
        if (hidden){
            SendMessageService.ExitPager();
        }else{
            SendMessageService.EnterPager("InventoryFragment");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Mirrors onResume: page end is always reported, while the exit event is sent only when
        // the matching enter was sent.
        UMengUtils.onPageEnd("InventoryFragment");
        if (!isHidden()){
            SendMessageService.ExitPager();
        }
    }

}
