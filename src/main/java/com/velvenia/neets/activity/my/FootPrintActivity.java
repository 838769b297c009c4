/*
 * Shows the user's footprint history as a tree of inflated views: year, then day, then operation,
 * then nested items. onCreate sets up the header and the toggles, then calls getData. getData
 * requests one page, unwraps a BaseResult whose data is a JSON string, parses that into
 * FootPrintBean, shows the total and passes the year groups to renderItems. renderItems appends
 * views to footContainer. It then adds the groups to loadedItems, which decides on a later call
 * whether year and day headers repeat ones already shown. The header buttons only change local
 * state: the watched icon and the visibility of the edit bottom bar.
 */
package com.velvenia.neets.activity.my;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velvenia.neets.R;
import com.velvenia.neets.http.HttpTask;
import com.velvenia.neets.http.HttpTaskCallBack;
import com.velvenia.neets.model.FootPrintBean;
import com.velvenia.neets.model.result.BaseResult;
import com.velvenia.neets.model.result.HttpResult;
import com.velvenia.neets.util.DateUtil;
import com.velvenia.neets.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FootPrintActivity extends AppCompatActivity {
    private LinearLayout footContainer;
    private TextView countText;
    /**
     * pageNo and pageSize are sent by getData as the pageNo and pageSize query parameters.
     */
    private int pageNo = 1;
    /**
     * 每页展示的条数.
     */
    private int pageSize = 10;
    /**
     * Holds every year group already rendered. While it is empty, renderItems takes its
     * first-render branch. It is filled only at the end of renderItems.
     */
    private ArrayList<FootPrintBean.DataBean> loadedItems = new ArrayList<>();
    private boolean isWatchSelected = false;//点击看过按钮的状态判断;
    private boolean isEditMode = false; //按钮编辑状态判断
    /**
     * Visible only while isEditMode is true; the edit button toggles both together.
     */
    private LinearLayout bottomBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initViews looks up views, and getData runs last because its
        // callback writes to countText and footContainer.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foot_print);
        initViews();
        getData();
    }

    private void initViews() {
        bottomBar = findViewById(R.id.bottm_bar);
        countText = findViewById(R.id.tv_total_number);
        footContainer = findViewById(R.id.linearLayout_foot_content);
        LinearLayout linearLayout = findViewById(R.id.linearLayout_foot_right);
        ImageView imgEdit = findViewById(R.id.image_edit_foot);
        Button btnClear = findViewById(R.id.btn_clear);
        // Flips isWatchSelected and swaps the icon between icon_watched2 and icon_watch2; nothing
        // else in this class reads the flag.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isWatchSelected){
                    isWatchSelected = true;
                    imgEdit.setBackgroundResource(R.mipmap.icon_watched2);
                }else {
                    isWatchSelected = false;
                    imgEdit.setBackgroundResource(R.mipmap.icon_watch2);
                }
            }
        });
        // The shared header is given the title "足迹", and its right button is relabelled "编辑" to
        // act as the edit toggle.
        TextView txtTitle = (TextView) findViewById(R.id.public_header_title);
        txtTitle.setText("足迹");
        Button btnShare = (Button) findViewById(R.id.public_header_right);
        btnShare.setText("编辑");
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips edit mode: false shows the bottom bar and true hides it again.
                if (!isEditMode){
                    isEditMode = true;
                    bottomBar.setVisibility(View.VISIBLE);
                }else {
                    isEditMode = false;
                    bottomBar.setVisibility(View.GONE);
                }


            }
        });
        // 返回按钮事件
        findViewById(R.id.public_heder_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getData() {
        // Sends pageNo and pageSize with a GET; the list is rendered only after the callback
        // parses a successful response.
        HttpTask httpTask = new HttpTask(this);
        httpTask.addParam("pageNo",pageNo);
        httpTask.addParam("pageSize",pageSize);
        httpTask.execute("https://app.example/api/footprint-logs/list", "GET", new HttpTaskCallBack() {
            @Override
            public void callBack(HttpResult result) {
                // Code -1 means the request itself failed, so the generic interface-error string
                // is shown instead of a server message.
                if(result.code != -1){
                    // The envelope's data is kept as a raw String here and parsed a second time
                    // into FootPrintBean below.
                    BaseResult baseResult = JSON.parseObject(result.result, new TypeReference<BaseResult<String>>(){});
                    // An unparsable body returns silently: there is no toast and nothing is
                    // rendered.
                    if(baseResult==null) return;
                    if(StringUtil.isNotEmpty(baseResult.getCode()) && baseResult.getCode().equals("0")){
                        // The cast holds because the envelope was parsed with String as its data
                        // type.
                        String json = (String) baseResult.getData();
                        if (!TextUtils.isEmpty(json)) {
                            FootPrintBean footPrintBean = JSON.parseObject(json, new TypeReference<FootPrintBean>() {});
                            // The count is shown even if the list below is empty. For example,
                            // total 37 gives "共37条足迹".
                            int total = footPrintBean.getTotal();
                            countText.setText("共" + total + "条足迹");
                            List<FootPrintBean.DataBean> data = footPrintBean.getData();
                            // A null or empty list leaves footContainer unchanged and loadedItems
                            // untouched.
                            if(data != null && data.size() > 0){
                                renderItems(data);
                            }
                        }
                    }else {
                        Toast.makeText(FootPrintActivity.this, baseResult.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(FootPrintActivity.this, getString(R.string.common_interface_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the view tree for one page of year groups. Each year group inflates a grandpa view,
     * each day group a father view, each operation a child view, and nested items grandson views.
     * Operations of type 5 add plain TextViews under each grandson. Views are only appended to
     * footContainer and never removed, so repeated calls stack below earlier content. Which header
     * logic runs depends on whether loadedItems was empty when the item is reached.
     */
    private void renderItems(List<FootPrintBean.DataBean> data) {
        // loadedItems is updated only after this loop, so every item in one call takes the same
        // branch below.
        for (FootPrintBean.DataBean item : data) {
            //year
            String currentYear = item.getYear();
            //如果已经加载过数据
            if(loadedItems != null && loadedItems.size() > 0) {
                //初始化
                View viewGrandpa = LayoutInflater.from(this).inflate(R.layout.foot_print_grandpa_item, null);

                // This branch runs when earlier calls already rendered groups; its headers are
                // compared against those groups.
                TextView textViewGrandpaYear = viewGrandpa.findViewById(R.id.tv_grandpa);
                // This branch hides the divider with id view, while the first-render branch hides
                // tv_line1.
                TextView textView = viewGrandpa.findViewById(R.id.view);
                //父内容
                LinearLayout linearLayoutFather = viewGrandpa.findViewById(R.id.linearLayout_father);
                List<FootPrintBean.DataBean.ListBeanX> listBeans1 = item.getList();
                // Gathers every day group from every earlier year group, so each new day can be
                // checked against all days already shown.
                ArrayList<FootPrintBean.DataBean.ListBeanX> showTitle = new ArrayList<>();
                for (FootPrintBean.DataBean loadItem : loadedItems) {
                    //如果当前年份 和上一次加载的年份相同 先隐藏年份和上方的分割线
                    if (currentYear.equals(loadItem.getYear())) {
                        // Once hidden, the year and divider stay hidden even if later loaded
                        // groups have other years. For example, loaded years A then B with current
                        // year B: the first pass sets the text and the second hides it, so the
                        // header ends hidden. With no match, the text is set on each pass to the
                        // same value.
                        textViewGrandpaYear.setVisibility(View.GONE);
                        textView.setVisibility(View.GONE);
                    } else {
                        //不相同的话则显示
                        textViewGrandpaYear.setText(item.getYear());
                    }
                    //上一次加载的
                    List<FootPrintBean.DataBean.ListBeanX> list = loadItem.getList();
                    // Every earlier day group of this year is collected, whether or not its year
                    // matched.
                    showTitle.addAll(list);
                }
                if (listBeans1 != null && listBeans1.size() > 0) {
                    //循环父数据
                    for (FootPrintBean.DataBean.ListBeanX fatherItem : listBeans1) {
                        //加载父布局view 父数据数据 并且对view 隐藏和显示

                        View viewFather = LayoutInflater.from(this).inflate(R.layout.foot_print_father_item, null);
                        // One father view per day group, holding that day's operations in
                        // linearLayout_child_content.
                        TextView textViewTime = viewFather.findViewById(R.id.tv_father);
                        TextView tv_circle = viewFather.findViewById(R.id.green_cycle);
                        LinearLayout linearLayoutChild = viewFather.findViewById(R.id.linearLayout_child_content);
                        for (FootPrintBean.DataBean.ListBeanX showTitleItem : showTitle) {
                            //如果时间戳相同 则不显示
                            if (fatherItem.getDateTime() == showTitleItem.getDateTime()) {
                                // A timestamp equal to any earlier day hides this day's label and
                                // green circle. Non-matching passes still set the label text, but
                                // the view stays hidden once any pass matched. If showTitle is
                                // empty, the loop does not run and the label keeps its layout
                                // default.
                                textViewTime.setVisibility(View.GONE);
                                tv_circle.setVisibility(View.GONE);

                            } else {
                                //不相同的话则显示,是今天的话,就显示今天
                                if (DateUtil.getTime().equals(DateUtil.getFormatTime3(String.valueOf(fatherItem.getDateTime())))) {
                                    // "今天" is used when the day's getFormatTime3 string equals
                                    // DateUtil.getTime().
                                    textViewTime.setText("今天");
                                }else if(DateUtil.getNum(String.valueOf(fatherItem.getDateTime()), new Date()) == 1){
                                    // "昨天" is used when DateUtil.getNum between this timestamp and
                                    // the current Date returns 1.
                                    textViewTime.setText("昨天");
                                } else {
                                    // Any other day shows its getFormatTime3 string.
                                    textViewTime.setText(DateUtil.getFormatTime3(String.valueOf(fatherItem.getDateTime())));
                                }
                            }
                        }
                        //子数据list数组
                        List<FootPrintBean.DataBean.ListBeanX.ListBean> beanList = fatherItem.getList();
                        // A day with a null or empty list still gets its father view added below,
                        // with no operation rows.
                        if (beanList != null && beanList.size() > 0) {
                            //循环子数据
                            for (FootPrintBean.DataBean.ListBeanX.ListBean childItem : beanList) {
                                View viewChild = LayoutInflater.from(this).inflate(R.layout.foot_print_child_item, null);
                                //operate文字
                                TextView textViewChildContent = viewChild.findViewById(R.id.tv_child_content);
                                //孙子title
                                TextView textViewChildTitle = viewChild.findViewById(R.id.tv_child_title);
                                //时间
                                TextView textViewChildTime = viewChild.findViewById(R.id.tv_child_time);
                                //第几篇
                                TextView textViewSeriesContent = viewChild.findViewById(R.id.tv_series_content);
                                //孙子的内部布局
                                LinearLayout linearLayoutSon = viewChild.findViewById(R.id.grandson_content);

                                // Chooses how an operation row is filled from operateType. Types
                                // up to 4, and 6, use the flat branch at the bottom. Type 10 and
                                // type 5 build nested grandson rows. Other types above 4, such as
                                // 7 or 11, match neither inner case, so the row is added with only
                                // its layout defaults.
                                if (childItem.getOperateType() > 4 && childItem.getOperateType() != 6) {
                                    // In type 10 each entry overwrites the row's content and
                                    // title, so the last entry's title stays. The subtitle keeps
                                    // the last non-empty one. Grandson rows accumulate across all
                                    // entries: for example, two entries with 3 and 1 nested items
                                    // give 4 grandson rows under one row.
                                    if (childItem.getOperateType() == 10) {
                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> itemsBeanXES = childItem.getItems();
                                        if (itemsBeanXES != null && itemsBeanXES.size() > 0) {
                                            for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX iTem : itemsBeanXES) {
                                                if (StringUtil.isNotEmpty(iTem.getSubTitle())) {
                                                    textViewSeriesContent.setText(iTem.getSubTitle());
                                                }
                                                textViewChildContent.setText(childItem.getOperateTxt());
                                                textViewChildTitle.setText(iTem.getTitle());
                                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> items1 = iTem.getItems();
                                                if (items1 != null && items1.size() > 0) {
                                                    for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean iTem1 : items1) {
                                                        //加载孙子布局 孙子数据
                                                        View viewGrandson = LayoutInflater.from(this).inflate(R.layout.foot_print_grandson_item, null);
                                                        TextView textViewGrandsonTitle = viewGrandson.findViewById(R.id.tv_grandson_title);
                                                        TextView textGrandsonDate = viewGrandson.findViewById(R.id.tv_grandson_time);
                                                        textViewGrandsonTitle.setText(iTem1.getTitle());
                                                        // Grandson rows use getFormatTime5 rather than the
                                                        // day label's getFormatTime3.
                                                        textGrandsonDate.setText(DateUtil.getFormatTime5(String.valueOf(iTem1.getDateTime())));
                                                        linearLayoutSon.addView(viewGrandson);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (childItem.getOperateType() == 5) {
                                        // Type 5 fills the row the same way as type 10, and each
                                        // grandson row also lists its own sub-items.
                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> itemsBeanXES = childItem.getItems();
                                        if (itemsBeanXES != null && itemsBeanXES.size() > 0) {
                                            for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX iTem : itemsBeanXES) {
                                                if (StringUtil.isNotEmpty(iTem.getSubTitle())) {
                                                    textViewSeriesContent.setText(iTem.getSubTitle());
                                                }
                                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> items1 = iTem.getItems();
                                                textViewChildContent.setText(childItem.getOperateTxt());
                                                textViewChildTitle.setText(iTem.getTitle());
                                                if (items1 != null && items1.size() > 0) {
                                                    for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean iTem1 : items1) {
                                                        View viewGrandson = LayoutInflater.from(this).inflate(R.layout.foot_print_grandson_item, null);
                                                        // Holds the plain text lines for this grandson's
                                                        // sub-items; it is only present in type 5 rows.
                                                        LinearLayout grandsonSon = viewGrandson.findViewById(R.id.linearLayout_grandsonSon_content);
                                                        TextView textViewGrandsonTitle = viewGrandson.findViewById(R.id.tv_grandson_title);
                                                        TextView textGrandsonDate = viewGrandson.findViewById(R.id.tv_grandson_time);
                                                        textViewGrandsonTitle.setText(iTem1.getTitle());
                                                        textGrandsonDate.setText(DateUtil.getFormatTime5(String.valueOf(iTem1.getDateTime())));
                                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> sonList = iTem1.getItems();
                                                        if (sonList != null && sonList.size() > 0) {
                                                            for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon iTemSon : sonList) {
                                                                //加载子布局
                                                                TextView textViewSon = new TextView(this);
                                                                textViewSon.setText(iTemSon.getTitle());
                                                                textViewSon.setTextSize(13);
                                                                textViewSon.setTextColor(getResources().getColor(R.color.umeng_text_color));
                                                                grandsonSon.addView(textViewSon);
                                                            }
                                                        }
                                                        // The grandson is added after its sub-items are
                                                        // attached, and it is added even when it has none.
                                                        linearLayoutSon.addView(viewGrandson);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // The flat branch sets no grandson rows. It is the only branch
                                    // that fills textViewChildTime, and each entry overwrites the
                                    // row, so with several entries the last one's title and time
                                    // stay.
                                    List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> itemsBeanXES = childItem.getItems();
                                    if (itemsBeanXES != null && itemsBeanXES.size() > 0) {
                                        for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX iTem : itemsBeanXES) {
                                            textViewChildContent.setText(childItem.getOperateTxt());
                                            textViewChildTitle.setText(iTem.getTitle());
                                            textViewChildTime.setText(DateUtil.getFormatTime5(String.valueOf(iTem.getDateTime())));
                                            if (StringUtil.isNotEmpty(iTem.getSubTitle())) {
                                                textViewSeriesContent.setText(iTem.getSubTitle());
                                            }
                                        }
                                    }
                                }
                                // The operation row is added whichever branch ran, including the
                                // types that filled nothing.
                                linearLayoutChild.addView(viewChild);
                            }
                        }
                        // The day view is added after all its operation rows are attached.
                        linearLayoutFather.addView(viewFather);
                    }
                }
                // The year view is added to the screen only after its whole subtree is built.
                footContainer.addView(viewGrandpa);

            }else if(loadedItems != null && loadedItems.size() ==0){
                //初始化
                View viewGrandpa = LayoutInflater.from(this).inflate(R.layout.foot_print_grandpa_item, null);
                // First-render branch: every year group gets its header text, and no day is
                // compared with earlier ones.
                TextView textViewGrandpaYear = viewGrandpa.findViewById(R.id.tv_grandpa);
                TextView textView = viewGrandpa.findViewById(R.id.tv_line1);
                // The top divider is hidden for each year group rendered in this branch, not only
                // the first.
                textView.setVisibility(View.GONE);
                //父内容
                LinearLayout linearLayoutFather = viewGrandpa.findViewById(R.id.linearLayout_father);
                textViewGrandpaYear.setText(item.getYear());
                List<FootPrintBean.DataBean.ListBeanX> listBeans1 = item.getList();
                if (listBeans1 != null && listBeans1.size() > 0){
                    for (FootPrintBean.DataBean.ListBeanX listBeanX : listBeans1) {
                        //加载父布局 父view布局 并且对view 隐藏和显示
                        View viewFather = LayoutInflater.from(this).inflate(R.layout.foot_print_father_item, null);
                        TextView textViewCreateTime = viewFather.findViewById(R.id.tv_father);
                        LinearLayout linearLayout = viewFather.findViewById(R.id.linearLayout_child_content);
                        // Day labels here follow the same today, yesterday or date rule as the
                        // other branch, but are always visible.
                        if (DateUtil.getTime().equals(DateUtil.getFormatTime3(String.valueOf(listBeanX.getDateTime())))) {
                            textViewCreateTime.setText("今天");
                        }else if(DateUtil.getNum(String.valueOf(listBeanX.getDateTime()), new Date()) == 1){
                            textViewCreateTime.setText("昨天");
                        } else {
                            textViewCreateTime.setText(DateUtil.getFormatTime3(String.valueOf(listBeanX.getDateTime())));
                        }
                        List<FootPrintBean.DataBean.ListBeanX.ListBean> beanList = listBeanX.getList();
                        if (beanList != null && beanList.size() > 0) {
                            //循环子数据
                            for (FootPrintBean.DataBean.ListBeanX.ListBean childItem : beanList) {
                                //加载子布局 子view布局
                                View viewChild = LayoutInflater.from(this).inflate(R.layout.foot_print_child_item, null);

                                //operate文字
                                TextView textViewChildContent = viewChild.findViewById(R.id.tv_child_content);
                                //孙子title
                                TextView textViewChildTitle = viewChild.findViewById(R.id.tv_child_title);
                                //时间
                                TextView textViewChildTime = viewChild.findViewById(R.id.tv_child_time);
                                //第几篇
                                TextView textViewSeriesContent = viewChild.findViewById(R.id.tv_series_content);
                                //孙子的内部布局
                                LinearLayout linearLayoutSon = viewChild.findViewById(R.id.grandson_content);

                                // The same operateType dispatch as the other branch: types 10 and
                                // 5 nested, types up to 4 and 6 flat, other types left unfilled.
                                if (childItem.getOperateType() > 4 && childItem.getOperateType() != 6) {
                                    if (childItem.getOperateType() == 10) {
                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> itemsBeanXES = childItem.getItems();
                                        if (itemsBeanXES != null && itemsBeanXES.size() > 0) {
                                            for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX iTem : itemsBeanXES) {
                                                if (StringUtil.isNotEmpty(iTem.getSubTitle())) {
                                                    textViewSeriesContent.setText(iTem.getSubTitle());
                                                }
                                                textViewChildContent.setText(childItem.getOperateTxt());
                                                textViewChildTitle.setText(iTem.getTitle());
                                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> items1 = iTem.getItems();
                                                if (items1 != null && items1.size() > 0) {
                                                    for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean iTem1 : items1) {
                                                        View viewGrandson = LayoutInflater.from(this).inflate(R.layout.foot_print_grandson_item, null);
                                                        TextView textViewGrandsonTitle = viewGrandson.findViewById(R.id.tv_grandson_title);
                                                        TextView textGrandsonDate = viewGrandson.findViewById(R.id.tv_grandson_time);
                                                        textViewGrandsonTitle.setText(iTem1.getTitle());
                                                        textGrandsonDate.setText(DateUtil.getFormatTime5(String.valueOf(iTem1.getDateTime())));
                                                        linearLayoutSon.addView(viewGrandson);
                                                    }
                                                }
                                            }
                                        }
                                    } else if (childItem.getOperateType() == 5) {
                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> itemsBeanXES = childItem.getItems();
                                        if (itemsBeanXES != null && itemsBeanXES.size() > 0) {
                                            for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX iTem : itemsBeanXES) {
                                                if (StringUtil.isNotEmpty(iTem.getSubTitle())) {
                                                    textViewSeriesContent.setText(iTem.getSubTitle());
                                                }
                                                List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean> items1 = iTem.getItems();
                                                textViewChildContent.setText(childItem.getOperateTxt());
                                                textViewChildTitle.setText(iTem.getTitle());
                                                if (items1 != null && items1.size() > 0) {
                                                    for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean iTem1 : items1) {
                                                        View viewGrandson = LayoutInflater.from(this).inflate(R.layout.foot_print_grandson_item, null);

                                                        LinearLayout grandsonSon = viewGrandson.findViewById(R.id.linearLayout_grandsonSon_content);
                                                        TextView textViewGrandsonTitle = viewGrandson.findViewById(R.id.tv_grandson_title);
                                                        TextView textGrandsonDate = viewGrandson.findViewById(R.id.tv_grandson_time);
                                                        textViewGrandsonTitle.setText(iTem1.getTitle());
                                                        textGrandsonDate.setText(DateUtil.getFormatTime5(String.valueOf(iTem1.getDateTime())));
                                                        List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon> sonList = iTem1.getItems();
                                                        if (sonList != null && sonList.size() > 0) {
                                                            for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX.ItemsBean.ItemsBeanSon iTemSon : sonList) {
                                                                //加载子布局
                                                                TextView textViewSon = new TextView(this);
                                                                textViewSon.setText(iTemSon.getTitle());
                                                                textViewSon.setTextSize(13);
                                                                textViewSon.setTextColor(getResources().getColor(R.color.umeng_text_color));
                                                                grandsonSon.addView(textViewSon);
                                                            }
                                                        }
                                                        linearLayoutSon.addView(viewGrandson);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    List<FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX> itemsBeanXES = childItem.getItems();
                                    if (itemsBeanXES != null && itemsBeanXES.size() > 0) {
                                        for (FootPrintBean.DataBean.ListBeanX.ListBean.ItemsBeanX iTem : itemsBeanXES) {
                                            textViewChildContent.setText(childItem.getOperateTxt());
                                            textViewChildTitle.setText(iTem.getTitle());
                                            textViewChildTime.setText(DateUtil.getFormatTime5(String.valueOf(iTem.getDateTime())));
                                            if (StringUtil.isNotEmpty(iTem.getSubTitle())) {
                                                textViewSeriesContent.setText(iTem.getSubTitle());
                                            }
                                        }
                                    }
                                }
                                // Added to this day's child container, which in this branch is the
                                // local linearLayout.
                                linearLayout.addView(viewChild);
                            }
                        }
                        linearLayoutFather.addView(viewFather);
                    }

                }

                footContainer.addView(viewGrandpa);
            }
        }
        // Appended only after every group is rendered, so groups in this call are compared only
        // with groups from earlier calls, never with each other.
        loadedItems.addAll(data);

    }
}
