/*
 * Shows the user's footprint history as a tree grouped by year, loaded page by page, and lets the
 * user select entries and delete them or clear all of them. getData fetches one page, stamps
 * display flags on every level of the nested beans, merges the page into dataBeans by year and
 * day, and rebuilds treeItems for the adapter. updataview and updateView repeat that rebuild after
 * icons change. Item clicks arrive in MClickListener, which keeps selectedItems in step with the
 * icons, and jump requests arrive in GetIntent, which opens detail, search, list, theme or player
 * screens. The flags editMode, selectAll, lineVisible and allChecked are shared by all these
 * paths, so every reload and redraw uses their current values.
 */
package com.velvenia.neets.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.velvenia.neets.Interface.CallBackUtils;
import com.velvenia.neets.Interface.IntentListener;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.api.IntentJump;
import com.velvenia.neets.activity.detail.VideoAllSeriesChildActivity;
import com.velvenia.neets.activity.detail.VideoPlayActivity;
import com.velvenia.neets.activity.detail.WebSourceChildActivity;
import com.velvenia.neets.activity.inventory.DramaSheetActivity;
import com.velvenia.neets.activity.search.SearchResultActivity;
import com.velvenia.neets.activity.search.UnAuditSeachActivity;
import com.velvenia.neets.adapter.TreeRecyclerAdapter;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.dialog.DeleteFootPrintDialog;
import com.velvenia.neets.views.recyclerview.ItemHelperFactory;
import com.velvenia.neets.views.recyclerview.TreeItem;
import com.velvenia.neets.views.recyclerview.TreeRecyclerType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives two kinds of callbacks through static registrations: item icon clicks through
 * MClickListener and jump requests through GetIntent. Whichever instance registered last gets
 * them, which is why onResume registers again.
 */
public class NewFootPrintActivity extends AppCompatActivity implements IntentListener, ItemOneParent.OnClicklistener{

    private LRecyclerView recyclerView;
    private TreeRecyclerAdapter treeAdapter;
    /**
     * Flattened tree rows handed to treeAdapter. Every render clears this same list and refills it
     * from the beans, so the adapter always holds one list object and only its contents change.
     */
    private ArrayList<TreeItem> treeItems = new ArrayList<>();
    /**
     * Wraps treeAdapter so the LRecyclerView can add its load-more footer around the tree rows.
     * The recycler gets this wrapper, and redraws are still sent through treeAdapter.
     */
    private LRecyclerViewAdapter wrapperAdapter;
    /**
     * Holds every page fetched so far, merged by year. Each tree rebuild reads it, and both the
     * batch delete and the clear empty it before anything else is shown.
     */
    private ArrayList<FootPrintBean.DataBean> dataBeans = new ArrayList<>();//所有元素
    /**
     * Raised by the load-more listener before each request and set back to 1 after a successful
     * batch delete.
     */
    private int pageNo = 1;//页码
    private int pageSize = 10;//行数
    private Button headerRightButton;
    private TextView totalNumberText;
    private LinearLayout emptyLayout;
    private Dialog tipDialog;
    private LinearLayout bottomToolbar;
    /**
     * Copied into every item's selection flag through setIsSelecte. It is true only while edit
     * mode is on. Unlike allChecked, it does not say which entries are chosen.
     */
    private boolean selectAll = false;
    private boolean editMode = false;//编辑状态
    private boolean lineVisible = true;//是否显示时间轴竖线
    private boolean allChecked = false;//是否全部选中
    /**
     * The icon id also serves as the selection state. MClickListener compares a clicked item's id
     * with normalImageId to decide whether the click selects or deselects.
     */
    private int normalImageId = R.mipmap.footprint_normal;//默认未选中图标
    private int selectedImageId = R.mipmap.footprint_selected;//选中图标
    /**
     * Shared by showTipDialog, the dialog's button and onDestroy. It stays null until a tip dialog
     * has been shown, and each new dialog replaces it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Each entry holds an item's startMills and endMills as strings. The list's text form becomes
     * the body of the batch-delete request.
     */
    private List<JSONObject> selectedItems = new ArrayList<>();//每个选中的item

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_foot_print);
        // initView must run before getData, because the request callback writes to the views, the
        // recycler and the adapter that initView looks up and creates.
        initView();
        getData();



    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registers again on every resume, so this screen gets item clicks and jump requests once
        // it is in front again, even if another instance registered while it was paused.
        ItemOneParent.setOnClickListener(this);
        CallBackUtils.setmIntentlistener(this);
    }

    @Override
    protected void onDestroy() {
        // Clears the static registrations so they no longer point at this destroyed activity.
        ItemOneParent.setOnClickListener(null);
        CallBackUtils.setmIntentlistener(null);
        // A countdown left running when the screen goes away would open the player after the
        // user has left, so it is cancelled here and its dialog closed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            tipDialog.dismiss();
        }
        super.onDestroy();
    }

    private void initView(){
        // Both registrations are static calls, so the most recently created or resumed instance receives item
        // clicks and jump requests. They are made before getData so the first rendered items
        // already report here.
        ItemOneParent.setOnClickListener(this);
        CallBackUtils.setmIntentlistener(this);
        emptyLayout = (LinearLayout)findViewById(R.id.linearLayout_iamge);
        totalNumberText = (TextView)findViewById(R.id.new_tv_total_number);
        TextView headerTitle = (TextView)findViewById(R.id.public_header_title);//标题
        headerTitle.setText("足迹");
        headerRightButton = (Button)findViewById(R.id.public_header_right);//编辑按钮
        headerRightButton.setText("编辑");
        bottomToolbar = (LinearLayout)findViewById(R.id.bottom_toolbar);//底部全选
        LinearLayout allSelect = (LinearLayout)findViewById(R.id.linearLayout_foot_right);
        final ImageView editFootImage =(ImageView)findViewById(R.id.image_edit_foot);
        Button clearButton = (Button)findViewById(R.id.btn_clear);//清空或批量删除按钮
        // Toggles edit mode only when something has been loaded; with an empty list neither branch
        // runs. Entering sets selectAll and hides the timeline line on every item. Leaving also
        // resets select-all, its icon and selectedItems, so no earlier choice carries into the
        // next edit session.
        headerRightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点击事件
                if (!editMode && dataBeans.size()>0) {//不是编辑状态

                    editMode = true;//改为编辑状态
                    bottomToolbar.setVisibility(View.VISIBLE);
                    headerRightButton.setText("完成");
                    bottomToolbar.setAnimation(AnimationUtils.loadAnimation(NewFootPrintActivity.this,R.anim.bar_push_in));
                    selectAll = true;
                    lineVisible = false;
                    recyclerView.setNoMore(false);//使用点击事件更新时会执行加载更多，使用false来取消
                    updataview(dataBeans,normalImageId);//变为编辑状态，全部恢复为未选中
                }else if (dataBeans.size()>0){
                    editMode = false;
                    bottomToolbar.setVisibility(View.GONE);
                    headerRightButton.setText("编辑");
                    bottomToolbar.setAnimation(AnimationUtils.loadAnimation(NewFootPrintActivity.this,R.anim.bar_push_out));
                    selectAll = false;
                    lineVisible = true;
                    recyclerView.setNoMore(false);
                    editFootImage.setBackgroundResource(R.mipmap.footprint_normal);
                    allChecked = false;
                    selectedItems.clear();
                    updataview(dataBeans,normalImageId);//默认全不选中

                }
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {//批量删除或清空数据
            @Override
            public void onClick(View v) {
                recyclerView.setNoMore(false);//使用点击事件更新时会执行加载更多，使用false来取消
                // Select-all goes straight to the clear endpoint with no confirmation. A partial
                // selection first asks through showDeleteFpDialog and then sends only
                // selectedItems. With nothing chosen, only a toast appears.
                if (allChecked){
                    clearFootPrints();
                }else if (selectedItems !=null && selectedItems.size()>0){
                    showDeleteFpDialog();
                }else if (selectedItems == null || selectedItems.size() == 0){
                    Toast.makeText(NewFootPrintActivity.this, "请选择一条足迹", Toast.LENGTH_SHORT).show();
                }
            }
        });
        allSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling select-all changes icons through updataview. Turning it off also
                // empties selectedItems, as every item then shows unselected. With allChecked
                // set, the clear button uses the clear endpoint instead.
                if (!allChecked) {//未被勾选过
                    allChecked = true;
                    editFootImage.setBackgroundResource(R.mipmap.footprint_selected);
                    updataview(dataBeans,selectedImageId);
                }else {//被勾选了
                    allChecked = false;
                    selectedItems.clear();
                    editFootImage.setBackgroundResource(R.mipmap.footprint_normal);
                    updataview(dataBeans,normalImageId);
                }




            }
        });
        findViewById(R.id.public_heder_left).setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View v) {
                NewFootPrintActivity.this.finish();
            }
        });
        recyclerView = (LRecyclerView) findViewById(R.id.new_foot_print_recycler);



        // Overridden so that rows created without their own layout params fill the list's width
        // and wrap their height.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());//给recyclerview设置默认的item动画
        treeAdapter = new TreeRecyclerAdapter();
        wrapperAdapter = new LRecyclerViewAdapter(treeAdapter);//设置wrapper对原来的adapter进行包装，使我们能对其添加头部数据
        recyclerView.setAdapter(wrapperAdapter);
        recyclerView.setPullRefreshEnabled(false);//禁用下拉刷新功能
        //添加滑动到底部自动加载监听器
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is raised before the check, so only pages 2 to 10 are requested
                // here. When the listener fires with pageNo at 10, it becomes 11 and the footer
                // switches to no more. With pageSize 10, that allows at most ten pages of ten
                // entries.
                pageNo++;
                if (pageNo < 11){
                    getData();

                } else {
                    recyclerView.setNoMore(true);
                }
            }
        });
        recyclerView.setFooterViewColor(R.color.category_select_color,R.color.category_select_color,android.R.color.white);
        recyclerView.setFooterViewHint("正在为您加载中...","对不起，没有更多了...","对不起，网络不给力...");
        recyclerView.setLoadingMoreProgressStyle(23);//设置加载动画。





    }

    /**
     * 获取足迹数据
     */

    public void getData(){
        // Sends one request for the page in pageNo. The callback runs the whole parse, decorate,
        // merge and render sequence, then ends the recycler's loading state.
        final HttpTask task = new HttpTask(this);
        task.addParam("pageNo",pageNo);
        task.addParam("pageSize",pageSize);
        task.execute("https://api.example/api/footprint-logs/list","GET",new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // A code of -1 marks a failed request. Any other response is parsed as a
                // BaseResult whose data is itself JSON text, which is decoded a second time into
                // FootPrintBean.
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    // Only the server code "0" counts as success. Any other code shows the
                    // server's own message as a long toast.
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        //成功回调
                        String createTypeResult = baseResult.getData();
                        if (!TextUtils.isEmpty(createTypeResult)) {
                            FootPrintBean footPrintBean = JSON.parseObject(createTypeResult, new TypeReference<FootPrintBean>(){});
                            int total =footPrintBean.getTotal();
                            List<FootPrintBean.DataBean> newDataBeans = footPrintBean.getData();
                            // An empty page leaves dataBeans and the rows unchanged. Only the
                            // empty-state check below still runs.
                            if (newDataBeans != null && newDataBeans.size()>0){

                                // The count comes from the server's total, not from the number of
                                // loaded rows. A total of 57 is shown as 57, while 100 or more is
                                // shown as 99+.
                                if (total< 100){
                                    totalNumberText.setText("共"+total+"条足迹");
                                }else {
                                    totalNumberText.setText("共99+条足迹");
                                }
                                //设置线
                                int ii = 0;
                                for (FootPrintBean.DataBean dataBean : newDataBeans){
                                    dataBean.setLineshow(lineVisible);
                                    newDataBeans.set(ii,dataBean);
                                    ii+=1;
                                    List<FootPrintBean.DataBean.ListBeanX> dataMidList = dataBean.getList();
                                    if (dataMidList !=null && dataMidList.size() >0){
                                        int k =0;
                                        for(FootPrintBean.DataBean.ListBeanX dataMid :dataMidList){
                                            dataMid.setLineshow(lineVisible);
                                            dataMidList.set(k,dataMid);
                                            k+=1;
                                            List<FootPrintBean.DataBean.ListBeanX.ListBean>dataMidList2 = dataMid.getList();
                                            if (dataMidList2 != null && dataMidList2.size()>0){
                                                int j=0;
                                                for(FootPrintBean.DataBean.ListBeanX.ListBean dataMid2 :dataMidList2){
                                                    dataMid2.setLineshow(lineVisible);
                                                    dataMidList2.set(j,dataMid2);
                                                    j+=1;
                                                    // The operate text, operate type and start and end
                                                    // times belong to this group. They are copied onto
                                                    // each child item below, so a clicked item can
                                                    // report them without reaching its parent.
                                                    String operateTxt = dataMid2.getOperateTxt();
                                                    int operateType = dataMid2.getOperateType();
                                                    long startMills = dataMid2.getStartMills();
                                                    long endMills = dataMid2.getEndMills();
                                                    List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> items = dataMid2.getItems();
                                                    if (items!=null && items.size()>0){
                                                        for (int i =0;i < items.size();i++){
                                                            FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX item = items.get(i);
                                                            // An item with an empty subtitle hides its series
                                                            // text, and any other item shows it.
                                                            if (StringUtil.isEmpty(item.getSubTitle())){
                                                                item.setSeriesvisible(false);
                                                            }else {
                                                                item.setSeriesvisible(true);
                                                            }

                                                            List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> listItems = item.getItems();
                                                            if (listItems !=null && listItems.size()>0){

                                                                for (int j2=0 ;j2<listItems.size();j2 ++){
                                                                    FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean item2 = listItems.get(j2);
                                                                    List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> listSon = item2.getItems();
                                                                    // A child with its own sub-items hides its time, and
                                                                    // a leaf child shows it. The item itself follows the
                                                                    // same rule, based on whether it has any child list.
                                                                    if (listSon !=null && listSon.size()>0){

                                                                        for (int j3 = 0;j3 < listSon.size();j3++){
                                                                            FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon nik =listSon.get(j3);
                                                                            nik.setLineshow(lineVisible);
                                                                            listSon.set(j3,nik);


                                                                        }
                                                                        item2.setTimevisible(false);
                                                                    }else {
                                                                        item2.setTimevisible(true);
                                                                    }
                                                                    item2.setLineshow(lineVisible);
                                                                    listItems.set(j2,item2);
                                                                }
                                                                item.setTimevisible(false);
                                                            }else {
                                                                item.setTimevisible(true);

                                                            }

                                                            item.setOperateTxt(operateTxt);
                                                            item.setOperateType(operateType);
                                                            item.setStartMills(startMills);
                                                            item.setEndMills(endMills);
                                                            //设置选中状态
                                                            item.setIsSelecte(selectAll);
                                                            if (allChecked){
                                                                item.setImageId(selectedImageId);
                                                            }else {
                                                                item.setImageId(normalImageId);
                                                            }


                                                            item.setLineshow(lineVisible);
                                                            items.set(i,item);

                                                        }

                                                    }
                                                }
                                            }
                                        }

                                    }
                                }
                                // Later pages can continue a year and a day that are already
                                // loaded, so matching groups are merged rather than added as
                                // duplicates. Inside a matching year, day groups are compared by
                                // getDateTime. A new group with the same value has its entries
                                // appended to the old group and is then removed from the new list.
                                if (dataBeans != null && dataBeans.size() >0){//新数据要加在原数据上
                                    for (FootPrintBean.DataBean dataBean : dataBeans){
                                        String yearOne = dataBean.getYear();
                                        for (FootPrintBean.DataBean newBean :newDataBeans){
                                            if (yearOne.equals(newBean.getYear())){
                                                List<FootPrintBean.DataBean.ListBeanX> dataMidList = dataBean.getList();
                                                List<FootPrintBean.DataBean.ListBeanX> newDataMidList = newBean.getList();
                                                if (dataMidList != null && dataMidList.size() >0){
                                                    long oldDays = 0;
                                                    long newDays = 0;
                                                    //合并起始日期相同的数据，然后再合并
                                                    //通过日期合并每个月的日期
                                                    for (FootPrintBean.DataBean.ListBeanX dataMid :dataMidList){
                                                        oldDays = dataMid.getDateTime();
                                                        if (newDataMidList !=null && newDataMidList.size() >0){
                                                            Iterator<FootPrintBean.DataBean.ListBeanX> newDataMidList2 = newDataMidList.iterator();
                                                            while (newDataMidList2.hasNext()){
                                                                FootPrintBean.DataBean.ListBeanX newDataMid = newDataMidList2.next();
                                                                newDays = newDataMid.getDateTime();
                                                                if (oldDays == newDays){
                                                                    //合并dataMid2
                                                                    List<FootPrintBean.DataBean.ListBeanX.ListBean> newJlDataList2 = newDataMid.getList();
                                                                    dataMid.getList().addAll(newJlDataList2);
                                                                    //合并了删原来的
                                                                    newDataMidList2.remove();

                                                                }

                                                            }

                                                            for (FootPrintBean.DataBean.ListBeanX newDataMid :newDataMidList){
                                                                newDays = newDataMid.getDateTime();

                                                                if (oldDays == newDays){
                                                                    //合并dataMid2
                                                                    List<FootPrintBean.DataBean.ListBeanX.ListBean> newJlDataList2 = newDataMid.getList();
                                                                    dataMid.getList().addAll(newJlDataList2);
                                                                    //合并了删原来的
                                                                    newDataMidList.remove(newDataMid);

                                                                }

                                                            }

                                                        }

                                                    }
                                                    // oldDays and newDays keep the values from the last
                                                    // comparison. Example: old days A and B, new days B
                                                    // and C. B's entries join old B and new B is
                                                    // removed. The last pair compared is B against C, so
                                                    // the values differ and the remaining C group is
                                                    // appended to the year.
                                                    if (oldDays != newDays){
                                                        dataMidList.addAll(newDataMidList);
                                                    }
                                                }

                                            }

                                        }

                                    }
                                    // A year that the earlier pages do not have becomes its own
                                    // year group after them.
                                    for (FootPrintBean.DataBean newBean :newDataBeans){
                                        // hasYear checks dataBeans after the merge. A new year
                                        // bean whose year was already present is skipped, because
                                        // its day groups were handled above.
                                        if (!hasYear(newBean.getYear())){
                                            dataBeans.add(newBean);
                                        }
                                    }
                                }else {
                                    // The first page, or the first page after a delete emptied
                                    // dataBeans, is used as it stands.
                                    dataBeans.addAll(newDataBeans);
                                }
                                //刷新
                                List<TreeItem> list = ItemHelperFactory.createTreeItemList(dataBeans, YearsItemParent.class,null);//YearsItemParent为第一级
                                treeItems.clear();//清空原有对象，重新赋值
                                treeItems.addAll(list);

                                treeAdapter.setType(TreeRecyclerType.SHOW_ALL);
                                treeAdapter.setDatas(treeItems);
                                treeAdapter.notifyDataSetChanged();



                            }
                            //没数据显示无内容
                            if (dataBeans ==null || dataBeans.size() ==0){
                                totalNumberText.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                headerRightButton.setVisibility(View.GONE);

                            }




                        }else {
                            // Empty data text only hides the edit button. The list and the empty
                            // layout keep their current visibility.
                            headerRightButton.setVisibility(View.GONE);
                        }
                    } else {
                        //error
                        Toast.makeText(NewFootPrintActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                    }

                } else {//获取数据失败
                    Toast.makeText(NewFootPrintActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
                // Ends the loading state after both success and failure responses, so the
                // load-more footer can fire again.
                recyclerView.refreshComplete(pageSize);
            }
        });
    }

    /**
     * 更新全选或取消全选状态时，重置item
     * @param dataMids
     * @param imageId
     */
    public void updataview(List<FootPrintBean.DataBean> dataMids,int imageId){//把所有都更新到两个未选中或选中
        // Walks the whole tree like the decoration pass in getData, but sets the given imageId on
        // every item. This is how select-all and the edit toggle change all icons at once. It also
        // reapplies lineVisible and selectAll. A null or empty list changes nothing and triggers
        // no redraw.
        if (dataMids !=null && dataMids.size()>0){

            int ii = 0;
            for (FootPrintBean.DataBean dataBean : dataMids){
                dataBean.setLineshow(lineVisible);
                dataMids.set(ii,dataBean);
                ii+=1;
                List<FootPrintBean.DataBean.ListBeanX> dataMidList = dataBean.getList();
                if (dataMidList !=null && dataMidList.size() >0){
                    int k =0;
                    for(FootPrintBean.DataBean.ListBeanX dataMid :dataMidList){
                        dataMid.setLineshow(lineVisible);
                        dataMidList.set(k,dataMid);
                        k+=1;
                        List<FootPrintBean.DataBean.ListBeanX.ListBean>dataMidList2 = dataMid.getList();
                        if (dataMidList2 != null && dataMidList2.size()>0){
                            int j=0;
                            for(FootPrintBean.DataBean.ListBeanX.ListBean dataMid2 :dataMidList2){
                                dataMid2.setLineshow(lineVisible);
                                dataMidList2.set(j,dataMid2);
                                j+=1;
                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> items = dataMid2.getItems();
                                if (items!=null && items.size()>0){
                                    for (int i =0;i < items.size();i++){
                                        FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX item = items.get(i);
                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> listItems = item.getItems();
                                        if (listItems !=null && listItems.size()>0){

                                            for (int j2=0 ;j2<listItems.size();j2 ++){
                                                FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean item2 = listItems.get(j2);
                                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> listSon = item2.getItems();
                                                if (listSon !=null && listSon.size()>0){

                                                    for (int j3 = 0;j3 < listSon.size();j3++){
                                                        FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon nik =listSon.get(j3);
                                                        nik.setLineshow(lineVisible);
                                                        listSon.set(j3,nik);
                                                    }


                                                }
                                                item2.setLineshow(lineVisible);
                                                listItems.set(j2,item2);
                                            }

                                        }
                                        // Every item gets the same selection flag and icon, so
                                        // after this call the icons match allChecked only if the
                                        // caller passed the matching id.
                                        item.setIsSelecte(selectAll);
                                        item.setLineshow(lineVisible);
                                        item.setImageId(imageId);

                                        items.set(i,item);

                                    }
                                }
                            }
                        }
                    }

                }
            }

            // Rebuilds the rows from the changed beans. The adapter reads only treeItems, so
            // without this rebuild the new flags would not appear on screen.
            List<TreeItem> list = ItemHelperFactory.createTreeItemList(dataMids, YearsItemParent.class,null);//YearsItemParent为第一级
            treeItems.clear();//清空原有对象，重新赋值
            treeItems.addAll(list);

            treeAdapter.setType(TreeRecyclerType.SHOW_ALL);
            treeAdapter.setDatas(treeItems);
            treeAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 获取每个item的图标状态
     * @param imageId
     * @param dateTime
     * @param startMills
     * @param endMills
     */
    @Override
    public void MClickListener(int imageId, long dateTime, long startMills, long endMills) {

        // The pair of times identifies an entry for the batch delete. They are stored as strings,
        // and the removal below compares them in the same string form.
        JSONObject jsonObject = new JSONObject();//将需要删除的项目放入json中，再整理如list中
        try {
            jsonObject.put("startMills",String.valueOf(startMills));
            jsonObject.put("endMills",String.valueOf(endMills));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The item's current icon is the state. A normal icon means the click selects it; any
        // other id means the click deselects it.
        if (imageId == normalImageId){//如果没选中，选中
            updateView(dataBeans,selectedImageId,dateTime);//更新item图标,未选改为选中
            selectedItems.add(jsonObject);//添加至待删除列表

        }else {
            // Deselecting one item while select-all is on cancels select-all completely. Every
            // icon goes back to normal and selectedItems is emptied, so afterwards none of the
            // items stays selected, not only the clicked one.
            if (allChecked){
                allChecked = false;
                selectedItems.clear();
                findViewById(R.id.image_edit_foot).setBackgroundResource(R.mipmap.footprint_normal);
                updataview(dataBeans,normalImageId);
            }
            //取消选中时移除该项目对应的记录
            if (selectedItems != null && selectedItems.size() >0){
                // Scans from the end and removes only the first match. One deselect therefore
                // undoes one earlier select, even if the same pair of times was added twice.
                for (int i = selectedItems.size() - 1; i >= 0; i--) {
                    JSONObject selected = selectedItems.get(i);
                    if (String.valueOf(startMills).equals(selected.optString("startMills"))
                            && String.valueOf(endMills).equals(selected.optString("endMills"))) {
                        selectedItems.remove(i);
                        break;
                    }
                }
            }
            // updateView changes every item whose dateTime equals the clicked one, across all
            // years and groups.
            updateView(dataBeans,normalImageId,dateTime);//更新item图标
        }


    }

    /**
     * 更新图标为选中或取消
     * @param dataMids
     * @param imageId
     * @param dateTime
     */
    public void updateView(List<FootPrintBean.DataBean> dataMids,int imageId,long dateTime){
        // Unlike updataview, this changes only imageId and only on items whose dateTime matches.
        // Line and selection flags stay as they are. Like updataview, it redraws only when the
        // list is non-empty.
        if (dataMids !=null && dataMids.size()>0){

            for (FootPrintBean.DataBean dataBean : dataMids){

                List<FootPrintBean.DataBean.ListBeanX> dataMidList = dataBean.getList();
                if (dataMidList !=null && dataMidList.size() >0){
                    for(FootPrintBean.DataBean.ListBeanX dataMid :dataMidList){
                        List<FootPrintBean.DataBean.ListBeanX.ListBean>dataMidList2 = dataMid.getList();
                        if (dataMidList2 != null && dataMidList2.size()>0){
                            for(FootPrintBean.DataBean.ListBeanX.ListBean dataMid2 :dataMidList2){
                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> items = dataMid2.getItems();
                                if (items!=null && items.size()>0){
                                    for (int i =0;i < items.size();i++){
                                        FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX item = items.get(i);
                                        if (item.getDateTime() == dateTime){
                                            item.setImageId(imageId);
                                            items.set(i,item);


                                        }

                                    }
                                }
                            }
                        }
                    }

                }
            }

            List<TreeItem> list = ItemHelperFactory.createTreeItemList(dataMids, YearsItemParent.class,null);//YearsItemParent为第一级
            treeItems.clear();//清空原有对象，重新赋值
            treeItems.addAll(list);

            treeAdapter.setType(TreeRecyclerType.SHOW_ALL);
            treeAdapter.setDatas(treeItems);
            treeAdapter.notifyDataSetChanged();
        }

    }

    private boolean hasYear(String year){
        // Linear search over the loaded year groups by exact string match. It returns false on an
        // empty list.
        for (FootPrintBean.DataBean dataBean : dataBeans){
            if (dataBean.getYear().equals(year)){
                return true;
            }
        }
        return false;
    }

    /**
     * 批量删除数据
     */
    private void deleteFootPrints(){
        HttpTask task = new HttpTask(this);
        // The body is the list's text form: each JSONObject's JSON text inside square brackets,
        // separated by a comma and a space. For example, two selections give "[{...}, {...}]".
        task.setBodyStr(selectedItems.toString());
        task.execute("https://api.example/api/footprint-logs/batch-delete","POST",new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    // A response that does not parse leaves the selection and the list as they
                    // were and shows no message.
                    if (baseResult == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        //成功回调
                        Toast.makeText(NewFootPrintActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                        // After a successful delete, the whole list is reloaded from page 1
                        // instead of removing rows locally. Edit-mode flags are kept, so the
                        // reloaded items arrive with the current selectAll and lineVisible.
                        selectedItems.clear();
                        dataBeans.clear();
                        treeAdapter.notifyDataSetChanged();
                        pageNo =1;
                        pageSize = 10;
                        getData();

                    } else {
                        //error
                        Toast.makeText(NewFootPrintActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                    }

                } else {//获取数据失败
                    Toast.makeText(NewFootPrintActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });




    }
    private void clearFootPrints(){
        HttpTask task = new HttpTask(this);
        // Sends no body. On success, the local data and rows are emptied and the screen switches
        // to the empty layout without fetching again.
        task.execute("https://api.example/api/footprint-logs/clear","POST",new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                if (result.code != -1) {
                    BaseResult<String> baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>() {
                    });
                    if (baseResult == null) {
                        return;
                    }
                    if (StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")) {
                        //成功回调
                        Toast.makeText(NewFootPrintActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();

                        dataBeans.clear();
                        treeItems.clear();
                        totalNumberText.setVisibility(View.GONE);
                        treeAdapter.setDatas(treeItems);
                        treeAdapter.notifyDataSetChanged();
                        bottomToolbar.setVisibility(View.GONE);
                        bottomToolbar.setAnimation(AnimationUtils.loadAnimation(NewFootPrintActivity.this,R.anim.bar_push_out));
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                        headerRightButton.setVisibility(View.GONE);

                    } else {
                        //error
                        Toast.makeText(NewFootPrintActivity.this,baseResult.getMessage(),Toast.LENGTH_LONG).show();
                    }

                } else {//获取数据失败
                    Toast.makeText(NewFootPrintActivity.this,getString(R.string.common_interface_exception),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void GetIntent(int Type, String VideoId, String VideoName, String urlStr, String Str, int flgInt) {
        // Type picks the destination, and values outside 0 to 5 do nothing. Str is parsed only for
        // types 1 and 4, and flgInt matters only for those two, where 2 means the URL is played.
        if (Type == 0){
            // A non-empty video id opens its detail screen. Without one, the name is used as the
            // search keyword.
            if (StringUtil.isNotEmpty(VideoId)){
                IntentJump.goVideoDetailActivity(this,VideoId,VideoName);
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("KeyWord",VideoName);
                Intent intent = new Intent();
                // The stored AuditState flag chooses between the two search screens. It is read
                // again on every jump.
                if (SPUtils.readBoolean(this,"AuditState")){
                    intent.setClass(this,SearchResultActivity.class);
                }else {
                    intent.setClass(this,UnAuditSeachActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if(Type == 1){//资源搜索
            String Img = "";
            // A missing or unparsable photos field leaves Img empty, and the series screen still
            // opens.
            try {

                JSONObject Strjson=new JSONObject(Str);
                Img = Strjson.getString("photos");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (flgInt ==2){
                //主动跳转网页播放
                showTipDialog(urlStr,VideoId,VideoName,VideoId,VideoName,"2",1,VideoName,VideoName,"");

            }else {
                Intent intent = new Intent();
                intent.setClass(this, VideoAllSeriesChildActivity.class);
                intent.putExtra("SourceId", VideoId);
                intent.putExtra("VideoName", VideoName);
                intent.putExtra("Image", Img);//Img
                startActivity(intent);
            }

        }else if (Type == 2){//搜索内容链接
            showTipDialog(urlStr,VideoId,VideoName,VideoId,VideoName,"2",1,VideoName,VideoName,"");

        }else if (Type == 3){//清单
            Intent intent = new Intent();
            intent.putExtra("ID",VideoId);
            intent.putExtra("FLG", String.valueOf(0));
            intent.setClass(this, DramaSheetActivity.class);
            startActivity(intent);

        }else if (Type == 4){//主题
            String zhurId = "";
            try {
                JSONObject Strjson=new JSONObject(Str);
                zhurId = Strjson.getString("zhuTi");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Unlike types 1 and 2, a theme link with flgInt 2 opens the player at once, without
            // the countdown dialog, and sends urlType 0.
            if (flgInt == 2){
                //主动跳转网页播放
                Intent intent = new Intent();
                intent.setClass(this, VideoPlayActivity.class);
                intent.putExtra("URL",urlStr);
                intent.putExtra("videoId",VideoId);
                intent.putExtra("videoName",VideoName);
                intent.putExtra("seriesId",VideoId);
                intent.putExtra("videoSeriesName",VideoName);
                intent.putExtra("urlType","0");
                intent.putExtra("Type", 1);
                intent.putExtra("Title", VideoName);
                intent.putExtra("seriesNum", VideoName);
                intent.putExtra("DomainName", "");
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.setClass(this, WebSourceChildActivity.class);
                intent.putExtra("VideoName", VideoName);
                intent.putExtra("Source", "");
                intent.putExtra("Tag", "");
                // zhurId stays empty if Str has no parsable zhuTi field.
                intent.putExtra("ThemeId", zhurId);
                startActivity(intent);
            }

        }else if (Type == 5){//普通标签后台搜索
            Bundle bundle = new Bundle();
            bundle.putString("KeyWord",VideoName);
            Intent intent = new Intent();
            if (SPUtils.readBoolean(this,"AuditState")){
                intent.setClass(this,SearchResultActivity.class);
            }else {
                intent.setClass(this,UnAuditSeachActivity.class);
            }

            intent.putExtras(bundle);
            startActivity(intent);
        }
    }


    /**
     * 判断是否到达底部
     * @param recyclerView
     * @return
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) return false;
        // The view is at the bottom when the visible extent plus the scrolled offset reaches the
        // total range. With a range of 2000, an extent of 800 and an offset of 1200, the sum is
        // 2000, so it returns true. A null view returns false.
        if (recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange())
            return true;
        return false;
    }

    /**
     * 删除选中项目
     */
    public void showDeleteFpDialog(){
        // Confirming closes the dialog before deleteFootPrints sends selectedItems. Cancelling
        // only closes it and keeps the current selection.
        DeleteFootPrintDialog dialog = new DeleteFootPrintDialog(this);
        dialog.setNoOnclickListener(new DeleteFootPrintDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.setYesOnclickListener(new DeleteFootPrintDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                dialog.dismiss();
                //删除选中项目
                deleteFootPrints();

            }
        });
        dialog.show();
    }
    public void showTipDialog(final String URL,final String videoID,final String SourceName,final String videoSeriesId,final String videoSeriesName,final String urlType,final int flg,final String PlayerUrl,String DomainName,String ImageUrl) {
        // Shows a five-second countdown before the player opens, and the next button skips the
        // wait. Each call replaces countDownTimer and tipDialog, which onDestroy uses to stop a
        // pending jump.
        final AlertDialog.Builder builder = new AlertDialog.Builder(NewFootPrintActivity.this);
        //1、使用Inflater获取弹出的布局
        LayoutInflater inflater = getLayoutInflater();
        View v = inflater.inflate(R.layout.player_befor_dialog, null);//加载自定义的布局文件
        builder.setView(v);//设置弹出框加载的布局
        //2、在每个控件上加相应的事件处理
        TextView tv_domain_name = (TextView) v.findViewById(R.id.tv_domain_name);
        TextView tv_series_name = (TextView) v.findViewById(R.id.tv_series_name);
        TextView tv_video_url = (TextView) v.findViewById(R.id.tv_video_url);
        final TextView tv_time = (TextView) v.findViewById(R.id.tv_time);
        Button next = (Button) v.findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoPlayer(URL,videoID,SourceName,videoSeriesId,videoSeriesName,urlType,flg,PlayerUrl,DomainName,ImageUrl);

                // The timer is cancelled as well, so onFinish cannot open the player a second
                // time.
                countDownTimer.cancel();
                tipDialog.dismiss();
            }
        });
        //设置需爬取的网址域名
        int lengths = DomainName.length();
        Spannable sp = new SpannableString("正在用浏览器为你打开"+DomainName+"网站");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The red span starts at index 10, just after the ten-character prefix, and covers the
        // domain text. A six-character name colours characters 10 to 15, because the end index 16
        // is exclusive.
        sp.setSpan(span,10, 10+lengths, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_domain_name.setText(sp);
        tv_series_name.setText(videoSeriesName);
        tv_video_url.setText(URL);
        // Runs 5000 ms in total with a tick every 1000 ms. The label shows whole seconds left, for
        // example 3999 ms left shows 3.
        countDownTimer = new CountDownTimer(5000,1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // If the dialog was closed some other way, the next tick stops the timer, so it
                // never reaches onFinish.
                if (tipDialog.isShowing()) {
                    String str = String.valueOf((int) (millisUntilFinished / 1000));
                    tv_time.setText(str);
                } else {
                    countDownTimer.cancel();
                }
            }

            @Override
            public void onFinish() {
                // Opens the player only if the dialog is still showing when the countdown ends.
                if (tipDialog.isShowing()) {
                    gotoPlayer(URL,videoID,SourceName,videoSeriesId,videoSeriesName,urlType,flg,PlayerUrl,DomainName,ImageUrl);
                    tipDialog.dismiss();
                }
            }
        };
        countDownTimer.start();

        //3、显示dialog
        tipDialog = builder.create();
        tipDialog.show();
    }
    public void gotoPlayer(final String URL,final String videoID,final String SourceName,final String videoSeriesId,final String videoSeriesName,final String urlType,final int flg,final String PlayerUrl,String domainName,String Image){
        // PlayerUrl fills videoName, videoSeriesName, Title and seriesNum, and every caller here
        // passes the video name there. urlType is sent as "2" and the domain name as empty text.
        Intent intent = new Intent();
        intent.setClass(NewFootPrintActivity.this, VideoPlayActivity.class);
        intent.putExtra("URL",URL);
        intent.putExtra("videoId",videoID);
        intent.putExtra("videoName",PlayerUrl);
        intent.putExtra("seriesId",videoSeriesId);
        intent.putExtra("videoSeriesName",PlayerUrl);
        intent.putExtra("urlType","2");
        intent.putExtra("Type", 1);
        intent.putExtra("Title", PlayerUrl);
        intent.putExtra("seriesNum", PlayerUrl);
        intent.putExtra("DomainName", "");//暂无域名
        startActivity(intent);
    }


}
