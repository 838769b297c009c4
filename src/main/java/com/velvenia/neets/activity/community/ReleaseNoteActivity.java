/*
 * Lets the user write a comment on a community note, attach images from the system camera or a
 * Matisse picker, and post it. Each image is uploaded as soon as it is chosen. The URLs the server
 * returns go into the AddImgAdapter grid, and submitNote later reads that list together with the
 * adapter's size map to build a CommentBean, which Gson turns into JSON. Two activity results
 * drive the flow: request 23 comes from the picker and request 0 from the camera, and both end in
 * uploadImages. The typed text and the image list outlive the screen: on back they go into result
 * 202 and the ImgUrlBean singleton, onCreate reads the list back, and a successful post clears it.
 */
package com.velvenia.neets.activity.community;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velvenia.neets.R;
import com.velvenia.neets.adapter.AddImgAdapter;
import com.velvenia.neets.http.NetClient;
import com.velvenia.neets.model.communitybean.CommentBean;
import com.velvenia.neets.model.communitybean.ImgUrlBean;
import com.velvenia.neets.model.communitybean.Release;
import com.velvenia.neets.util.ImageUtils;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 发布评论的界面
 */

public class ReleaseNoteActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView backView;
    private TextView releaseView;
    private RecyclerView imageRecycler;
    private String noteId;
    private AddImgAdapter imageAdapter;
    private boolean canRelease = true;
    private CommentBean commentBean;
    /**
     * Rebuilt on every submitNote call, and holds only the images whose width and height were
     * found in the adapter's size map.
     */
    private List<CommentBean.ImageUrlsBean> imageUrls;
    private CommentBean.ImageUrlsBean imageUrlBean ;
    private String imagePath;
    private int imageState = 0;
    /**
     * Upload list for the image passed in by the starting intent, created lazily in
     * pickOrUploadImage.
     */
    private List<String> imagePaths;
    private EditText contentEdit;
    private CustomProgressDialog progressDialog;
    /**
     * Replaced with a fresh list on each upload reply, so the URLs of one reply are added to the
     * grid once and never mixed with an earlier reply's.
     */
    private ArrayList<String> uploadedUrls;
    private String content;
    private ImageView cameraView;
    private ImageView albumView;
    /**
     * When true and no image path was passed in, onCreate does not open the picker by itself.
     */
    private boolean fromAlbum = false;
    /**
     * Holds camera shots and their scaled copies on external storage; the trailing slash lets file
     * names be appended directly.
     */
    private String cameraDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/camera/";
    /**
     * Set by openCamera before the camera starts and read on request 0 to load the shot; it is
     * then overwritten with the path of the scaled copy.
     */
    private String photoPath;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_note);
        StatusBarUtil2.myStatusBar(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The intent supplies an optional image to upload at once, the note being commented on,
        // draft text and whether the caller came from the album.
        imagePath = getIntent().getStringExtra("imagePath");
        noteId = getIntent().getStringExtra("noteId");
        content = getIntent().getStringExtra("content");
        fromAlbum = getIntent().getBooleanExtra("Album",false);
        if(imagePath.equals("")){
            imageState = 20;
        }else {
            imageState = 19;
        }
        // initViews has to run first because pickOrUploadImage and addImages both use
        // imageAdapter, which only initViews creates.
        initViews();
        //进入页面弹出选择图片界面
        pickOrUploadImage();
        // Brings back the images saved in the ImgUrlBean singleton when the screen was last left
        // with back, so an unfinished comment keeps its pictures.
        List<String> listurl = ImgUrlBean.newInstance().getListurl();
        if(listurl !=null){
            addImages((ArrayList<String>) listurl);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * @Description 如果从note页面传来图片路径则先上传图片,否则打开选择图片界面准备从相册中选取
     */

    private void pickOrUploadImage() {
        // Created only once, so repeated calls append to the same list.
        if(imagePaths == null) imagePaths = new ArrayList<>();
        // An incoming image path is uploaded directly. Without one, and unless the caller came
        // from the album, storage permission is requested and the picker opens.
        if (!TextUtils.isEmpty(imagePath)) {
            imagePaths.add(imagePath);
            //更换为上传的文件
            progressDialog = CustomProgressDialog.show(this, "正在上传", true, null);
            Log.i("uploadApicture", "uploadApicture: "+imagePath);
            // The reply is judged by its text. With no "http" in it, it is read as an error object
            // that may carry extension.message. Otherwise it is parsed as a JSON array of URL
            // strings.
            NetClient.getNetClient().uploadingFiles("http://app.example/api/community/images", imagePaths, new NetClient.MyCallBack() {
                @Override
                public void onFailure(final int code) {
                    // Only the toast goes through runOnUiThread; the dialog is dismissed straight
                    // from the callback thread.
                    progressDialog.dismiss();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ReleaseNoteActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                            Log.i("onFailure", "run: " + code);
                        }
                    });
                }

                @Override
                public void onResponse(String response) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty reply changes nothing on screen.
                            if (!TextUtils.isEmpty(response)) {
                                uploadedUrls = new ArrayList<>();
                                progressDialog.dismiss();
                                //如果检测到非Url字符串返回提示
                                if (response.indexOf("http") ==-1) {
                                    JSONObject jsonObject1 = JSON.parseObject(response);
                                    JSONObject extension = jsonObject1 != null ? jsonObject1.getJSONObject("extension") : null;
                                    if (extension != null) {
                                        String message = extension.getString("message");
                                        Toast.makeText(ReleaseNoteActivity.this,message,Toast.LENGTH_LONG).show();
                                        return;
                                    }
                                    Toast.makeText(ReleaseNoteActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Toast.makeText(ReleaseNoteActivity.this, "图片上传成功", Toast.LENGTH_LONG).show();
                                // A reply that is an array of two URL strings adds two entries to
                                // the grid, in reply order.
                                JSONArray jsonArray = JSON.parseArray(response);
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    uploadedUrls.add(jsonArray.getString(i));
                                    Log.i("TAG", "run:---- " + jsonArray.getString(i));
                                }
                                addImages(uploadedUrls);
                            }
                        }
                    });

                }
            });

        } else if(!fromAlbum){
            // The picker opens only when onNext reports the permission as granted; a denial does
            // nothing.
            new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(Boolean aBoolean) {
                   grantResult(aBoolean);
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }

                public void grantResult(boolean isChoosePhoto) {
                    if (isChoosePhoto) {
                        //显示第三方图片加载的图片选择
                        showMatisse();
                    }
                }
            });
        }
    }

    /**
     * @Description 添加图片到RecyclerView
     */

    private void addImages(ArrayList<String> uploadedUrls) {
        // Appends to the adapter. The callers here pass uploaded URLs, the restored list, or a
        // single "add" marker.
        imageAdapter.addData(uploadedUrls);
    }

    private void initViews() {
        backView = (TextView) findViewById(R.id.tv_back);
        releaseView = (TextView) findViewById(R.id.tv_release);
        contentEdit = (EditText) findViewById(R.id.ed_content);
        // Pre-fills any draft text passed in and puts the cursor at its end.
        if(!TextUtils.isEmpty(content)){
            contentEdit.setText(content);
            contentEdit.setSelection(content.length());
        }
        //打开拍照填
        cameraView = (ImageView) findViewById(R.id.img_camera);
        albumView = (ImageView) findViewById(R.id.img_album);
        // The camera path asks for no runtime permission here; openCamera writes directly into
        // cameraDir.
        cameraView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();
            }
        });
        albumView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same permission-then-picker sequence as pickOrUploadImage, started by the album
                // icon.
                new RxPermissions(ReleaseNoteActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        grantResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void grantResult(boolean isChoosePhoto) {
                        if (isChoosePhoto) {
                            //显示第三方图片加载的图片选择
                            showMatisse();
                        }
                    }
                });
            }
        });
        releaseView.setOnClickListener(this);
        backView.setOnClickListener(this);

        imageRecycler = (RecyclerView) findViewById(R.id.add_img);
        //设置不抢夺滑动事件,避免RecyclerView和Scrollview发生滑动冲突
        imageRecycler.setNestedScrollingEnabled(false);
        // Images are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        imageRecycler.setLayoutManager(gridLayoutManager);
        imageAdapter = new AddImgAdapter(this);
        imageRecycler.setAdapter(imageAdapter);
        // The adapter's add tile opens the picker through the same permission request.
        imageAdapter.setAddImgListener(new AddImgAdapter.AddImgListener() {
            @Override
            public void OnClick(View view) {
                new RxPermissions(ReleaseNoteActivity.this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        grantResult(aBoolean);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void grantResult(boolean isChoosePhoto) {
                        if (isChoosePhoto) {
                            //显示第三方图片加载的图片选择
                            showMatisse();
                        }
                    }
                });

            }
        });
        // The adapter hands over the URLs to remove. They are dropped from the grid only after the
        // server confirms the delete.
        imageAdapter.setDeleteListener(new AddImgAdapter.DeleteListener() {
            @Override
            public void DeleteClickListener(View view, List<String> urls) {
                deleteImages(urls);
            }
        });

    }
    /**
     * @Description 删除图片请求
     */
    private void deleteImages(final List<String> paths){

        // Sends the URL list as a DELETE form request to the same images endpoint that handles
        // uploads.
        NetClient.getNetClient().CallFormBodyPost("http://app.example/api/community/images", paths, NetClient.Mode.DELETE, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ReleaseNoteActivity.this,"删除图片失败", Toast.LENGTH_LONG).show();
                    }
                });
            }

            @Override
            public void onResponse(final String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success means the reply's "message" field equals the server's fixed
                        // success text. Any other reply leaves the grid as it is, and no toast is
                        // shown.
                        JSONObject jsonObject = JSON.parseObject(response);
                        String message = jsonObject.getString("message");
                        if(message.equals("操作成功")){
                            Log.i("TAG", "run: -----"+response);
                            // Only the first URL in the list is removed from the adapter, by
                            // equals match, after which the whole grid is redrawn.
                            String path = paths.get(0);
                            Log.i("TAG", "run: -----ww"+path);
                            imageAdapter.getList().remove(path);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }
    /**
     * @Description 显示图库
     */

    public void showMatisse() {
        // Images only, up to 20 at once, with in-picker capture through a FileProvider authority.
        // The result returns to onActivityResult under request 23, and the selection and check
        // listeners below only log.
        Matisse.from(this)
                .choose(MimeType.ofImage(), false)
                .showSingleMediaType(true)
                .countable(false)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, "com.velvenia.hanjdd.fileprovider"))
                .maxSelectable(20)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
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
                                      }
                )
                .forResult(23);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // Back button: hides the keyboard, returns the typed text as "editextinfo" with
                // result 202, and saves the adapter list in ImgUrlBean before finishing, so the
                // next open restores both.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                Intent intent = new Intent();
                intent.putExtra("editextinfo",contentEdit.getText().toString());
                setResult(202,intent);
                ImgUrlBean.newInstance().setListImgUrl(imageAdapter.getList());
                finish();
                break;
            case R.id.tv_release:
                // This flag blocks a second submit while one is in flight. It is set back to true
                // on network failure or on any reply that is not a success. On success the
                // activity finishes instead.
                if (canRelease) {
                    canRelease = false;
                    submitNote();
                }
                break;
        }
    }


    /**
     * @Description 数据提交至服务器未做图片校验
     */
    private void submitNote() {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard is closed first so any reply toast is not hidden behind it.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);

        // The comment is posted under the note whose id came in the starting intent.
        String url = "http://app.example/api/community/note/" + noteId+"/comment";
        commentBean = new CommentBean();
        List<String> imageUrls = imageAdapter.getList();
        //输入框的内容
        //TODO 判断格式 去换行 去空格
        String content = contentEdit.getText().toString();
        this.imageUrls = new ArrayList<>();
        commentBean.setContent(content);
        // The adapter keeps a map from each image URL to a "width,height" string.
        HashMap<String,String>map = imageAdapter.getMap();
        //设置imageUrl
        if(imageUrls !=null){
            // Each grid entry except the "add" marker becomes an ImageUrlsBean. For example, a map
            // value "640,480" splits into width "640" and height "480". Entries missing from the
            // map, or whose value does not split into exactly two parts, are left out of the post.
            for (int i=0;i<imageUrls.size();i++){
                String s = imageUrls.get(i);
                //如果是add就不做处理
                if(s.equals("add")){
                }else {
                    String value = map.get(s);
                    if ((value!=null)){
                        String[] split = value.split(",");
                        if (split!=null&&(split.length==2)){
                            String width = split[0];
                            String height = split[1];
                            imageUrlBean = new CommentBean.ImageUrlsBean();
                            imageUrlBean.setImageUrl(s);
                            imageUrlBean.setHeight(""+height);
                            imageUrlBean.setWidth(""+width);
                            this.imageUrls.add(imageUrlBean);
                        }
                    }
                }
            }
        }

        commentBean.setImageUrls(this.imageUrls);
        // Gson serializes the content and the image list into the request body.
        String json = new Gson().toJson(commentBean);
        Log.i("TAG", "json===: " + json);
        NetClient.getNetClient().CallFormBodyPostBean(url, json, NetClient.Mode.POST, new NetClient.MyCallBack() {
            @Override
            public void onFailure(int code) {
                // A network failure only reopens the submit; no message is shown.
                canRelease = true;
                Log.i("TAG", "onFailure: " + code);
            }

            @Override
            public void onResponse(final String response) {
                Log.i("TAG", "onResponse: " + response);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Any reply containing "extension" is treated as an error: its message is
                        // shown and submitting is allowed again.
                        if(response.indexOf("extension") !=-1){
                            JSONObject jsonObject = JSON.parseObject(response);
                            JSONObject extension = jsonObject.getJSONObject("extension");
                            String message = extension.getString("message");
                            Toast.makeText(ReleaseNoteActivity.this, message, Toast.LENGTH_SHORT).show();
                            canRelease = true;
                            return;
                        }
                        JSONObject object = JSON.parseObject(response);
                        String message = object.getString("message");
                        // Success shows a toast, posts Release(true) on the default EventBus for
                        // subscribers elsewhere, and clears the saved image list so the next
                        // comment starts empty, then finishes.
                        if("操作成功".equals(message)){
                            Toast.makeText(ReleaseNoteActivity.this, "评论成功", Toast.LENGTH_LONG).show();
                            EventBus.getDefault().post(new Release(true));
                            ImgUrlBean.newInstance().setListImgUrl(null);
                            finish();
                        } else {
                            canRelease = true;
                        }
                    }
                });
            }
        });
    }


    //处理 matisse 或者拍照图片 回传的图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选取图片获得图片集合
        if (requestCode == 23 && resultCode == RESULT_OK) {
            // Matisse supplies both Uris and file paths; only the paths are uploaded.
            List<Uri> outputresults = Matisse.obtainResult(data);
            List<String> outputpath = Matisse.obtainPathResult(data);


            if (data != null && outputpath.size() > 0) {
                //限制只能上传20张图片
                if(imageAdapter.getList().size()+outputpath.size()>21) {
                    ToastUitl.showShort("最多只能添加20张图片");
                    return;
                }
                uploadImages(outputpath);
            }

            Log.i("OnActivityResult ", "" + requestCode);
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            //拍照的图片
            if (StringUtil.isNotEmpty(photoPath)) {
                // The raw shot is decoded, scaled through ImageUtils.imageZoom, and written as a
                // new millisecond-named file in cameraDir. photoPath then points at that copy,
                // which is what gets uploaded.
                Bitmap bitmap = ImageUtils.imageZoom(getBitmap(photoPath), 210);
                String tempPath = System.currentTimeMillis() + ".jpg";
                photoPath = cameraDir + tempPath;
                saveImage(bitmap, photoPath);
                List<String> list = new ArrayList<>();
                list.add(photoPath);

                //限制只能上传20张图片
                if(imageAdapter.getList().size()+list.size()>21) {
                    ToastUitl.showShort("最多只能添加20张图片");
                    return;
                }
                uploadImages(list);
            }
        }else {
            // Every other result, including a cancelled picker or camera, appends an "add" marker
            // entry to the grid; submitNote skips that marker.
            ArrayList<String> path = new ArrayList<>();
            path.add("add");
            addImages(path);
        }
    }

    /**
     * 根据路径获取Bitmap
     */
    public static Bitmap getBitmap(String imgPath) {
        // Decodes a file into a Bitmap and returns null when decoding fails or the file cannot be
        // opened.
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            File file = new File(imgPath);
            // A missing file is created empty first, so the stream opens without
            // FileNotFoundException and decodeStream returns null.
            if (!file.exists()) {
                boolean newFile = false;
                try {
                    newFile = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                System.out.println("---创建文件结果----" + newFile);
            }
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }

    /**
     * 保存图片到文件
     */
    public static boolean saveImage(Bitmap bmp, String appDir) {
        // Writes the bitmap as JPEG at quality 100 and returns false if anything throws, for
        // example a null bitmap inside compress.
        BufferedOutputStream bos = null;
        try {
            // The false flag truncates an existing file instead of appending to it.
            bos = new BufferedOutputStream(new FileOutputStream(appDir, false));
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);//如果文件存在就替换
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * Follows the same reply protocol as the upload in pickOrUploadImage, but on an error reply it
     * still calls addImages with the empty list before returning.
     */
    private void uploadImages(List<String> outputpath) {
        //更换为上传的文件
        progressDialog = CustomProgressDialog.show(this, "正在上传", true, null);
        Log.i("uploadApicture", "uploadApicture: " + outputpath);
        NetClient.getNetClient().uploadingFiles("http://app.example/api/community/images", outputpath, new NetClient.MyCallBack() {
            @Override
            public void onFailure(final int code) {
                progressDialog.dismiss();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(ReleaseNoteActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                        Log.i("onFailure", "run: " + code);
                    }
                });
            }

            @Override
            public void onResponse(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(response)) {
                            Log.i("TAG", "run: ===图片"+response);
                            // The fresh list keeps URLs from an earlier reply from being added to
                            // the grid a second time.
                            uploadedUrls = new ArrayList<>();
                            progressDialog.dismiss();
                            //如果检测到非Url字符串返回提示
                            if (response.indexOf("http") ==-1) {
                                JSONObject jsonObject1 = JSON.parseObject(response);
                                JSONObject extension = jsonObject1 != null ? jsonObject1.getJSONObject("extension") : null;
                                if (extension != null) {
                                    String message = extension.getString("message");
                                    Toast.makeText(ReleaseNoteActivity.this,message,Toast.LENGTH_LONG).show();
                                    addImages(uploadedUrls);
                                    return;
                                }
                                Toast.makeText(ReleaseNoteActivity.this, "图片上传失败", Toast.LENGTH_LONG).show();
                                addImages(uploadedUrls);
                                return;
                            }
                            Toast.makeText(ReleaseNoteActivity.this, "图片上传成功", Toast.LENGTH_LONG).show();
                            JSONArray jsonArray = JSON.parseArray(response);
                            for (int i = 0; i < jsonArray.size(); i++) {
                                uploadedUrls.add(jsonArray.getString(i));
                                Log.i("TAG", "run:---- " + jsonArray.getString(i));
                            }
                            addImages(uploadedUrls);
                        }
                    }
                });

            }
        });
    }

    /**
     * @Description 相机拍照获取图片Url
     */
    public void openCamera() {
        //有SD卡的情况下创建保存图片的文件夹
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(cameraDir);
            if (!file.exists()) {
                file.mkdirs();// | 创建文件夹
            }
        }
        //保存图片的文件夹路径不存在
        if (cameraDir == null || "".equals(cameraDir)) {
            System.out.println("无法保存照片，请检查SD卡是否挂载");
            return;
        }
        //调用系统相机,并设置图片名称
        String photoName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";//图片名称
        // A file Uri passed as EXTRA_OUTPUT tells the camera where to write the full image.
        // photoPath keeps the same location for onActivityResult, and request 0 sends the result
        // to the camera branch.
        Uri uri = Uri.fromFile(new File(cameraDir, photoName));
        photoPath = cameraDir + photoName;
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The hardware back key saves the same result and image list as the back button. It runs
        // for both the press and the release event, and super then performs the normal back
        // handling that closes the screen.
        if(event.getKeyCode()==KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent();
            intent.putExtra("editextinfo",contentEdit.getText().toString());
            setResult(202,intent);
            ImgUrlBean.newInstance().setListImgUrl(imageAdapter.getList());
        }
        return super.dispatchKeyEvent(event);
    }
}
