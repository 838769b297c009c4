/*
 * Lets the user write a community note: pick a topic, enter a title and content, attach images,
 * and publish it. The topic can come in the launching Intent or back from the topic search screen,
 * and either way it lands in searchKeyWord. That field decides the release button colour and
 * whether publishing goes ahead. Images go through a permission request, the Matisse picker and an
 * upload call, whose returned URLs are added to the adapter list; a delete call removes them
 * again. Publishing reads the adapter's URL list and its width/height map to build a JSON body.
 * The success and failure callbacks of every network call switch to the UI thread before touching
 * views.
 */
package com.velvenia.neets.activity.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velvenia.neets.Interface.ProgressRequestListener;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.AddImgAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.communitybean.PublishNoteBean;
import com.velvenia.neets.model.communitybean.SearchKeyWord;
import com.velvenia.neets.model.communitybean.TopicRefresh;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * One click handler serves the topic label, the back layout and the release button, dispatching on
 * view id.
 */
public class AddTopicActivity extends AppCompatActivity implements View.OnClickListener {

    private RelativeLayout backLayout;
    private TextView topicTextView;
    private EditText titleEdit, contentEdit;
    private RecyclerView imgRecyclerView;
    private AddImgAdapter imgAdapter;
    private String topicId;
    private String topicName;
    /**
     * Selected topic. It stays null until one arrives from the Intent or the search screen, and
     * publishing will not proceed while it is null.
     */
    private SearchKeyWord searchKeyWord;
    private boolean pendingFlag = true;
    /**
     * Result code handed back to the caller once the publish request gets any response.
     */
    public static final int RESULT_COMMENT_FLG = 200;

    /**
     * Request code for launching the topic search screen. onActivityResult recognises the topic
     * result by resultCode == 2, not by this request code.
     */
    public int AddIsSearchTopicCode = 2;
    private TextView releaseView;
    //上传成功的图片地址
    private ArrayList<String> uploadedUrls;
    private CustomProgressDialog uploadProgressDialog;//进度条
    /**
     * Set false at the start of publishNote so repeated taps are ignored. It is reset to true on a
     * missing topic, a network failure, or a response carrying an extension object.
     */
    private boolean canPublish = true;
    /**
     * Blocking dialog for the publish request. It is a different CustomProgressDialog class from
     * uploadProgressDialog, which shows upload percentages.
     */
    private com.velvenia.neets.views.CustomView.CustomProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_topic);
        StatusBarUtil2.myStatusBar(this);


        //设置软键盘不自动弹出
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        initViews();
    }

    private void initViews() {
        //接收传过来的话题id和话题名称
        topicId = getIntent().getStringExtra("mytopicId");
        topicName = getIntent().getStringExtra("name");
        topicTextView = findViewById(R.id.up_sure);

        // The label shows the name wrapped as "   #name>   "; for example, name "Travel" gives "
        // #Travel>   ".
        if (topicName != null && !TextUtils.isEmpty(topicName)) {
            searchKeyWord = new SearchKeyWord();
            searchKeyWord.setTopicName(topicName);
            topicTextView.setText("   #" + searchKeyWord.getTopicName() + ">   ");
        }
        if (topicId != null && !TextUtils.isEmpty(topicId)) {
            if (searchKeyWord != null) {
                // topicId must be a decimal integer string, since parseInt throws
                // NumberFormatException otherwise. The id goes into the same SearchKeyWord as any
                // name set just above, or into a new one.
                searchKeyWord.setId(Integer.parseInt(topicId));
            } else {
                searchKeyWord = new SearchKeyWord();
                searchKeyWord.setId(Integer.parseInt(topicId));
            }
        }
        NestedScrollView nestedScrollView = findViewById(R.id.nestescrollview);
        imgRecyclerView = findViewById(R.id.add_img);
        backLayout = findViewById(R.id.img_back);
        ImageView imageView = findViewById(R.id.img);
        // Both this image and the back layout close the screen without saving anything.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backLayout.setOnClickListener(this);
        titleEdit = findViewById(R.id.ed_title);
        //用户输入时判断标题是否为空
        titleEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The release button is highlighted only when a topic is chosen and the trimmed
                // title is non-empty, so a title of only spaces keeps it grey. releaseView is
                // assigned further down in initViews, before any typing can fire this watcher.
                if (searchKeyWord == null || TextUtils.isEmpty(s.toString().trim())) {
                    releaseView.setTextColor(getResources().getColor(R.color.gray));
                } else {
                    releaseView.setTextColor(getResources().getColor(R.color.pulish_yes));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        contentEdit = findViewById(R.id.ed_content);
        //获取发布button
        releaseView = findViewById(R.id.tv_release);
        releaseView.setOnClickListener(this);
        // Starts grey because no title has been typed yet, even when a topic came with the Intent.
        releaseView.setTextColor(getResources().getColor(R.color.gray));

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imgRecyclerView.setLayoutManager(gridLayoutManager);
        imgAdapter = new AddImgAdapter(this);
        imgRecyclerView.setAdapter(imgAdapter);
        // The single "add" entry is a placeholder tile for adding pictures. publishNote skips it
        // when collecting image URLs.
        ArrayList<String> adds = new ArrayList<>();
        adds.add("add");
        imgAdapter.addData(adds);
        //防止itemview局部刷新闪烁
        ((SimpleItemAnimator) imgRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        topicTextView.setOnClickListener(this);
        imgAdapter.setAddImgListener(new AddImgAdapter.AddImgListener() {
            @Override
            public void OnClick(View view) {
                //请求动态权限
                RxPermissions rxPermissions = new RxPermissions(AddTopicActivity.this);
                // Storage and camera are requested together because the picker allows capture. For
                // a request like this, RxPermissions emits one combined Boolean that is true only
                // when every permission is granted, which is why the cast below works.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                        onPermissionResult((Boolean) o);
                    }

                    public void onPermissionResult(Boolean granted) {
                        if (granted == true) {
                            //弹出
                            showMatisse();
                        } else {
                            ToastUitl.showShort("获取系统相机权限被拒绝");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }
        });
        imgAdapter.setDeleteListener(new AddImgAdapter.DeleteListener() {
            @Override
            public void DeleteClickListener(View view, final List<String> urls) {
                // Sends the URL list to the image endpoint in DELETE mode. The adapter list
                // changes only after the server's reply.
                NetClient.getNetClient().CallFormBodyPost("http://server.example/api/community/images", urls, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
                    @Override
                    public void onFailure(int code) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AddTopicActivity.this, "删除图片失败", Toast.LENGTH_LONG).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(final String response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The message "操作成功" marks success; any other message leaves the
                                // image in the grid.
                                String message = JSON.parseObject(response).getString("message");
                                //删除成功
                                if (message.equals("操作成功")) {
                                    Log.i("TAG", "run: -----" + response);
                                    // Only the first URL in the list is removed from the adapter
                                    // list, followed by a full refresh.
                                    String urlDelete = urls.get(0);
                                    Log.i("TAG", "run: -----ww" + urlDelete);
                                    imgAdapter.getList().remove(urlDelete);
                                    imgAdapter.notifyDataSetChanged();
                                }
                            }
                        });
                    }
                });

            }
        });
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.up_sure:
                //跳转搜索界面
                Intent intent = new Intent(AddTopicActivity.this, AddIsSearchTopicActivity.class);
                // The chosen topic comes back in onActivityResult, recognised by resultCode 2.
                startActivityForResult(intent, AddIsSearchTopicCode);
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_release:
                // While a publish is in flight canPublish is false, so extra taps do nothing.
                if (canPublish) {
                    publishNote();
                }
                break;
        }
    }

    private void publishNote() {
        //防止重复点击事件
        canPublish = false;
        // Without a topic nothing is sent, and both flags are reset so the next tap can try again.
        if (searchKeyWord == null) {
            Toast.makeText(this, "请先选择话题哦!", Toast.LENGTH_SHORT).show();
            canPublish = true;
            pendingFlag = true;
        } else {
            // The dialog stays up until a network callback or an early return dismisses it.
            progressDialog = com.velvenia.neets.views.CustomView.CustomProgressDialog.show(this, "", true, null);
            //创建對象
            PublishNoteBean publishNoteBean = new PublishNoteBean();
            ArrayList<PublishNoteBean.ImageUrlsBean> imageUrlsBeanList = new ArrayList<>();
            String title = titleEdit.getText().toString();
            String content = contentEdit.getText().toString();
            //不发布的情况
            if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content) && searchKeyWord == null) {
                progressDialog.dismiss();
                pendingFlag = true;
                return;
            }
            //没有选择话题
            if (searchKeyWord == null) {
                Toast.makeText(this, "请先选择话题", Toast.LENGTH_LONG).show();
                pendingFlag = true;
                canPublish = true;
                //取消
                progressDialog.dismiss();
                return;
            }
            //话题id
            publishNoteBean.setTopicId(searchKeyWord.getId() + "");

            // Title and content are sent untrimmed, and empty values are sent as "".
            if (TextUtils.isEmpty(content)) {
                publishNoteBean.setContent("");
            } else {
                publishNoteBean.setContent(content);
            }
            if (TextUtils.isEmpty(title)) {
                publishNoteBean.setTitle("");
            } else {
                publishNoteBean.setTitle(title);
            }
            //itemId先给空字符串
            publishNoteBean.setItemId("");
            publishNoteBean.setTopicName(searchKeyWord.getTopicName());
            publishNoteBean.setPlatForm("0");
            // Maps each uploaded URL to a "width,height" string kept by the adapter.
            final HashMap<String, String> map = imgAdapter.getMap();
            final List<String> urls = imgAdapter.getList();
            if (urls == null) {
                return;
            }

            // Walks the adapter list in order, so the note's image order follows the grid. An
            // entry is skipped if it is the "add" placeholder, has no size entry, or its size
            // string does not split into exactly two parts. For example, "640,480" gives width
            // "640" and height "480".
            for (int i = 0; i < urls.size(); i++) {
                String url = urls.get(i);
                if (url.equals("add")) {
                    continue;
                } else {
                    String values = map.get(url);
                    if (TextUtils.isEmpty(values)) {
                        continue;
                    }
                    String[] split = values.split(",");
                    if (split == null || split.length != 2) {
                        continue;
                    }
                    String width = split[0];
                    String height = split[1];
                    PublishNoteBean.ImageUrlsBean imageUrlsBean = new PublishNoteBean.ImageUrlsBean();
                    imageUrlsBean.setImageUrl(url);
                    imageUrlsBean.setHeight(height + "");
                    imageUrlsBean.setWidth(width + "");
                    imageUrlsBeanList.add(imageUrlsBean);
                }
            }
            publishNoteBean.setImageUrls(imageUrlsBeanList);
            // Gson turns the bean, including its image list, into the request body string.
            String toJson = new Gson().toJson(publishNoteBean);
            Log.i("TAG", "json===: " + toJson);

            NetClient.getNetClient().CallFormBodyPostBean("http://server.example/api/community/note", toJson, NetClient.Mode.POST, new NetClient.MyCallBack() {
                @Override
                public void onFailure(int code) {
                    Log.i("TAG", "onFailure: " + code);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            canPublish = true;
                            Toast.makeText(AddTopicActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        }
                    });
                }

                @Override
                public void onResponse(final String response) {
                    Log.i("TAG", "onResponse: " + response);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The result code and the TopicRefresh event go out for every response
                            // before its content is read. Listeners therefore refresh even when
                            // the server replies with an extension notice.
                            setResult(RESULT_COMMENT_FLG);
                            progressDialog.dismiss();
                            //通知刷新话题
                            TopicRefresh topicRefresh = new TopicRefresh(true);
                            EventBus.getDefault().post(topicRefresh);

                            JSONObject topicAddInfo = JSON.parseObject(response);
                            // An "extension" object carries a server notice; the screen stays open
                            // and publishing is enabled again. Otherwise the top-level message is
                            // shown and the activity closes.
                            if (topicAddInfo.getJSONObject("extension") != null) {
                                JSONObject extension = topicAddInfo.getJSONObject("extension");
                                String messagetip = extension.getString("message");
                                canPublish = true;
                                Toast.makeText(AddTopicActivity.this, messagetip, Toast.LENGTH_LONG).show();
                            } else {
                                String message = topicAddInfo.getString("message");
                                Toast.makeText(AddTopicActivity.this, message, Toast.LENGTH_LONG).show();
                                finish();
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Opens the picker for images only, up to 20 per pick, with camera capture through the given
     * FileProvider authority. The result returns under request code 23, and the two listeners only
     * log.
     */
    public void showMatisse() {
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(false)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, "com.velvenia.hanjdd.fileprovider"))
                .maxSelectable(20)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size)) //自定义图片大小
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .setOnSelectedListener(new OnSelectedListener() {
                    @Override
                    public void onSelected(
                            @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                        Log.e("onSelected", "onSelected: pathList=" + pathList);
                        Log.e("onSelected", "onSelected: uriList=" + uriList);
                    }
                })
                .originalEnable(true)
                .setOnCheckedListener(new OnCheckedListener() {
                    @Override
                    public void onCheck(boolean isChecked) {
                        Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                    }
                })
                .forResult(23);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 23 matches forResult in showMatisse.
        if (requestCode == 23 && resultCode == Activity.RESULT_OK) {//处理图片选择
            final List<Uri> uris = Matisse.obtainResult(data);
            List<String> list = Matisse.obtainPathResult(data);

            Log.i("TAG", "onActivityResult: ===" + list);
            Log.i("TAG", "onActivityResult: uris===" + uris);


            if (data != null && list.size() > 0) {
                // The check counts current adapter items plus the new picks against 21. For
                // example, 5 items with 17 picks gives 22 and is refused, while 16 picks gives 21
                // and uploads.
                if (imgAdapter != null && imgAdapter.getItemCount() + list.size() > 21) {
                    Toast.makeText(this, "添加失败,最多只能添加20张图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                uploadImages(list);
            }
            Log.i("OnActivityResult ", requestCode + "");

        } else if (resultCode == 2 && data != null) {//处理话题选择
            // The search screen returns a serialized SearchKeyWord under "searchKeyWordinfo". It
            // replaces any topic that came with the Intent.
            searchKeyWord = (SearchKeyWord) data.getSerializableExtra("searchKeyWordinfo");
            // Every form of line break is stripped from the name so the label stays on one line;
            // for example, "Food\nTips" shows as "  #FoodTips>  ".
            topicTextView.setText("  #" + searchKeyWord.getTopicName().replaceAll("(\\r\\n|\\r|\\n|\\n\\r)", "") + ">  ");
            // Recolours the release button with the same rule the title watcher uses.
            if (searchKeyWord != null && !TextUtils.isEmpty(titleEdit.getText().toString().trim())) {
                releaseView.setTextColor(getResources().getColor(R.color.pulish_yes));
            } else {
                releaseView.setTextColor(getResources().getColor(R.color.gray));
            }
        }
    }

    private void uploadImages(List<String> datas) {
        // A new dialog is made for each upload. It is shown only from the progress callback, so it
        // appears once bytes start being written.
        uploadProgressDialog = new CustomProgressDialog(this);
        Log.i("uploadApicture", "uploadApicture: " + datas);
        Log.i("uploadApicture", "uploadApicture: " + datas);

        NetClient.getNetClient().uploadingFiles("http://server.example/api/community/images", datas, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (uploadProgressDialog != null) {
                            uploadProgressDialog.dismiss();
                        }
                        Toast.makeText(AddTopicActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        Log.i("onFailure", "run:失败 " + code);
                    }
                });
            }

            @Override
            public void onResponse(final String response) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty response is ignored.
                        if (!TextUtils.isEmpty(response)) {
                            Log.i("TAG", "run: img" + response);
                            // uploadedUrls is replaced on each response, so it holds only this
                            // batch.
                            uploadedUrls = new ArrayList<>();
                            // The response type is told apart by its text. If it contains
                            // "extension", it is parsed as an object and its extension message is
                            // shown. If it is an HTML page, the upload was refused. Anything else
                            // is parsed as a JSON array of the uploaded image URLs.
                            int extension = response.indexOf("extension");
                            if (extension != -1) {
                                JSONObject jsObj = JSON.parseObject(response);
                                JSONObject extension1 = jsObj.getJSONObject("extension");
                                if (jsObj != null) {
                                    if (uploadProgressDialog != null) {
                                        uploadProgressDialog.dismiss();
                                    }
                                    String message = extension1.getString("message");
                                    Toast.makeText(AddTopicActivity.this, message, Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else if (response.startsWith("<!DOCTYPE html>")) {
                                if (uploadProgressDialog != null) {
                                    uploadProgressDialog.dismiss();
                                }
                                Toast.makeText(AddTopicActivity.this, "图片上传被拒绝", Toast.LENGTH_LONG).show();
                                return;
                            }

                            if (uploadProgressDialog != null) {
                                uploadProgressDialog.dismiss();
                            }

                            JSONArray jsonArray = JSON.parseArray(response);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                uploadedUrls.add(jsonArray.getString(i));
                                Log.i("TAG", "run:---- " + jsonArray.getString(i));
                            }
                            Toast.makeText(AddTopicActivity.this, "图片上传成功", Toast.LENGTH_LONG).show();
                            // The new URLs are appended to the adapter after its existing entries.
                            addUploadedImages(uploadedUrls);
                        }
                    }
                });
            }
        }, new ProgressRequestListener() {
            @Override
            public void onRequestProgress(long bytesWrite, long contentLength, boolean done) {
                // Multiplying before dividing keeps integer precision; for example, 512 of 2048
                // bytes gives 100*512/2048 = 25.
                int progress = (int) (100 * bytesWrite / contentLength);
                if (uploadProgressDialog != null) {
                    uploadProgressDialog.setProgress(progress);
                    // show() is called on every progress event. The dialog is dismissed in the
                    // response and failure paths.
                    uploadProgressDialog.show();
                }

            }
        });

    }

    /**
     * 提供精确的加法运算。
     *
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double add(double v1, double v2) {
        // Going through Double.toString makes BigDecimal use the shortest decimal form, so
        // add(0.1, 0.2) returns 0.3 instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.add(b2).doubleValue();
    }

    private void addUploadedImages(ArrayList<String> uploadedUrls) {
        // Appends the batch to the adapter and closes the upload dialog if it is still showing.
        imgAdapter.addData(uploadedUrls);
        if (uploadProgressDialog != null) {
            uploadProgressDialog.dismiss();
        }
    }

}
