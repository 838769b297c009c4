/*
 * Lets the user add a topic, a title and a text to a video already picked on the device, then
 * publishes it in two network steps. A tap on release checks the topic and the file, locks further
 * taps through canPublish, shows a progress dialog and asks the presenter for an upload token.
 * onGetQiniuTokenSuccess uploads the file with OkHttp off the main thread and returns to it
 * through runOnUiThread, and releaseNote then sends the note JSON through the presenter. Each
 * failure callback here ends in publishFailed, which unlocks the button and closes the dialog,
 * while success closes the screen.
 */
package com.velvenia.neets.activity.community;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.luck.picture.lib.entity.LocalMedia;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.base.mvp.BaseMvpActivity;
import com.velvenia.neets.activity.community.contract.ReleaseVideoContract;
import com.velvenia.neets.activity.community.model.QiniuToken;
import com.velvenia.neets.activity.community.model.ReleaseVideoModel;
import com.velvenia.neets.activity.community.presenter.ReleaseVideoPresenter;
import com.velvenia.neets.model.communitybean.SearchKeyWord;
import com.velvenia.neets.model.communitybean.TopicRefresh;
import com.velvenia.neets.util.StatusBarUtil2;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.CustomView.CustomProgressDialog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 发布视频帖子: the picked video ("media", a LocalMedia) with a topic ("mytopicId"/"topicName" from a
 * topic page, otherwise chosen through AddIsSearchTopicActivity), a title and a text. Publishing
 * fetches an upload token, uploads the file to the token's ossDomain (form fields token, key,
 * file; the answer names the stored key) and posts the note with its noteVideo. On success the
 * caller gets result 200 and the topic lists are told to refresh (TopicRefresh).
 */
public class AddTopicVideoActivity extends BaseMvpActivity<ReleaseVideoPresenter, ReleaseVideoModel>
        implements ReleaseVideoContract.View, View.OnClickListener {

    /**
     * Request code for the topic picker, matched again in onActivityResult so results from other
     * requests are ignored.
     */
    private static final int REQUEST_TOPIC = 2;

    /**
     * Null when the caller passed no "media" extra; the release tap then refuses with a toast
     * instead of uploading.
     */
    private LocalMedia media;
    /**
     * Filled from the intent extras or from the picker result; while it is null, publishing is
     * blocked.
     */
    private SearchKeyWord searchKeyWord;
    private TextView topicTextView;
    private EditText titleEdit;
    private EditText contentEdit;
    /**
     * Guards against double taps: cleared when a publish starts and set back only by
     * publishFailed; on success the activity finishes, so it stays false.
     */
    private boolean canPublish = true;
    /**
     * A new dialog is shown for each publish attempt; publishFailed and onReleaseVideoSuccess
     * dismiss it.
     */
    private CustomProgressDialog progressDialog;

    @Override
    protected int getContentView() {
        return R.layout.activity_add_topic_video;
    }

    @Override
    public void initPresenter() {
        // Hands this activity, as the view, and the model to the presenter; onClick calls
        // mPresenter later, so this wiring has to happen first.
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initComponent() {
        StatusBarUtil2.myStatusBar(this);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        media = getIntent().getParcelableExtra("media");
        topicTextView = findViewById(R.id.up_sure);
        titleEdit = findViewById(R.id.ed_title);
        contentEdit = findViewById(R.id.ed_content);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_release).setOnClickListener(this);
        topicTextView.setOnClickListener(this);

        // A topic is preset only when topicName is non-empty; a missing "mytopicId" then falls
        // back to id 0.
        String topicName = getIntent().getStringExtra("topicName");
        if (!TextUtils.isEmpty(topicName)) {
            searchKeyWord = new SearchKeyWord();
            searchKeyWord.setId(getIntent().getIntExtra("mytopicId", 0));
            searchKeyWord.setTopicName(topicName);
            topicTextView.setText("  #" + topicName + ">  ");
        }
        // The preview is loaded by Glide from the video's local path and is skipped when no media
        // was passed.
        if (media != null) {
            Glide.with(this).load(media.getPath()).into((ImageView) findViewById(R.id.iv_video));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.up_sure:
                startActivityForResult(new Intent(this, AddIsSearchTopicActivity.class), REQUEST_TOPIC);
                break;
            case R.id.tv_release:
                // Taps that arrive while an upload or release is still running are dropped here.
                if (!canPublish) {
                    return;
                }
                if (searchKeyWord == null) {
                    ToastUitl.showShort("请先选择话题哦!");
                    return;
                }
                // The path has to name an existing regular file, so a missing path or a directory
                // fails here rather than during the upload.
                if (media == null || !new File(media.getPath()).isFile()) {
                    ToastUitl.showShort("视频文件不存在");
                    return;
                }
                // The flag is cleared before the asynchronous token request so a second tap during
                // that request is ignored.
                canPublish = false;
                progressDialog = CustomProgressDialog.show(this, "", false, null);
                mPresenter.getQiniuToken();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must pass; a cancelled picker leaves any earlier topic in place.
        if (requestCode == REQUEST_TOPIC && resultCode == AddIsSearchTopicActivity.RESULT_TOPIC && data != null) {
            searchKeyWord = (SearchKeyWord) data.getSerializableExtra("searchKeyWordinfo");
            topicTextView.setText("  #" + searchKeyWord.getTopicName() + ">  ");
        }
    }

    @Override
    public void onGetQiniuTokenSuccess(QiniuToken qiniuToken) {
        final File file = new File(media.getPath());
        // Prefixing the current milliseconds keeps repeated uploads of the same file apart, e.g.
        // 123 and clip.mp4 give "video/123_clip.mp4".
        final String key = "video/" + System.currentTimeMillis() + "_" + file.getName();
        final String ossDomain = qiniuToken.ossDomain;
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", qiniuToken.uploadToken)
                .addFormDataPart("key", key)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file))
                .build();
        // enqueue runs the request asynchronously and calls back on an OkHttp thread, which is why
        // both callbacks post their UI work through runOnUiThread.
        new OkHttpClient().newCall(new Request.Builder().url(ossDomain).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        publishFailed("视频上传失败");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // storedKey stays null for a non-2xx response or a body that is not JSON; a JSON
                // body without "key" falls back to the local key, e.g.
                // {"key":"video/123_clip.mp4"} with domain D gives "D/video/123_clip.mp4".
                String storedKey = null;
                if (response.isSuccessful()) {
                    try {
                        storedKey = new JSONObject(response.body().string()).optString("key", key);
                    } catch (Exception e) {
                        storedKey = null;
                    }
                }
                // Closing the response releases its connection on both the success and the failure
                // branch.
                response.close();
                final String videoUrl = storedKey == null ? null : ossDomain + "/" + storedKey;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (videoUrl == null) {
                            publishFailed("视频上传失败");
                        } else {
                            releaseNote(videoUrl, file);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the main thread after a successful upload and reads the edit fields and media at
     * that point.
     */
    private void releaseNote(String videoUrl, File file) {
        JsonObject noteVideo = new JsonObject();
        noteVideo.addProperty("videoUrl", videoUrl);
        // Integer division truncates, e.g. a duration of 65400 gives 65.
        noteVideo.addProperty("length", media.getDuration() / 1000);
        noteVideo.addProperty("size", file.length());
        // Width and height come from the file; a file the retriever cannot read sends 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // extractMetadata can return null; parseInt maps that to 0 instead of throwing.
            noteVideo.addProperty("width", parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
            noteVideo.addProperty("height", parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
        } catch (RuntimeException e) {
            noteVideo.addProperty("width", 0);
            noteVideo.addProperty("height", 0);
        }
        // Release sits in its own try so a failure there cannot undo the width and height already
        // added.
        try {
            retriever.release();
        } catch (Exception ignored) {
            // newer platforms declare IOException here
        }

        JsonObject note = new JsonObject();
        // The id is sent as a string, e.g. 15 becomes "15", while noteType below is sent as a
        // number.
        note.addProperty("topicId", searchKeyWord.getId() + "");
        note.addProperty("topicName", searchKeyWord.getTopicName());
        note.addProperty("title", titleEdit.getText().toString());
        note.addProperty("content", contentEdit.getText().toString());
        note.addProperty("itemId", "");
        note.addProperty("platForm", "0");
        note.addProperty("noteType", 2);
        note.add("noteVideo", noteVideo);
        // The body is posted as UTF-8 JSON; the presenter answers through onReleaseVideoSuccess or
        // onReleaseVideoFailure.
        mPresenter.releaseVideo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), note.toString()));
    }

    /**
     * Turns a metadata string into an int, with 0 for null or non-numeric input, e.g. "1920" gives
     * 1920 and null gives 0.
     */
    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shared by the upload, release and presenter failure paths: it re-enables publishing, closes
     * the dialog if one exists and shows the message.
     */
    private void publishFailed(String msg) {
        canPublish = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUitl.showShort(msg);
    }

    @Override
    public void onReleaseVideoSuccess(JsonObject jsonObject) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        ToastUitl.showShort("发布成功");
        EventBus.getDefault().post(new TopicRefresh(true));
        setResult(AddTopicActivity.RESULT_COMMENT_FLG);
        finish();
    }

    @Override
    public void onReleaseVideoFailure(String msg) {
        publishFailed(msg);
    }

    @Override
    public void returnFail(String msg) {
        publishFailed(msg);
    }
}
