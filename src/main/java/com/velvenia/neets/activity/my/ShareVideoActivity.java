/*
 * Builds a shareable poster for one video and hands it to a share popup. The item from the "Item"
 * extra fills the on-screen preview and also a separate, off-screen poster layout, together with
 * the user's name, avatar and a QR code written to external storage. On confirm, the typed text
 * (or a default) goes into the poster, the poster is rendered to a timestamped JPEG, and a
 * SharePopWindow is opened with that file path. WeChat results come back through ShareListener and
 * onNewIntent, and QQ results through onActivityResult. A successful share records a "share_item"
 * market event with itemId.
 */
package com.velvenia.neets.activity.my;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.velvenia.neets.BurialPointStatistics.SendMessageService;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.model.ItemDetailBean;
import com.velvenia.neets.model.UserBean;
import com.velvenia.neets.util.CreateBitmapUtils;
import com.velvenia.neets.util.CreateQRUtil;
import com.velvenia.neets.util.GlideCacheUtil;
import com.velvenia.neets.util.KeybordS;
import com.velvenia.neets.util.SPUtils;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.views.CustomView.CircleImageView;
import com.velvenia.neets.views.PopWindow.SharePopWindow;
import com.velvenia.newjdd.wxapi.WXEntryActivity;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ShareVideoActivity extends AppCompatActivity implements WXEntryActivity.ShareListener {

    private ImageView shareImage;
    private TextView videoTitleText;
    private TextView videoHotText;
    private View posterView;
    private ImageView posterImage;
    private TextView posterTitleText;
    private TextView posterContentText;
    private CircleImageView userAvatarImage;
    private TextView userNameText;
    private ImageView qrImage;
    private EditText shareEditText;
    private TextView wordCountText;

    private String itemId; //本作品id
    /**
     * Null until the first confirm; onNewIntent, onActivityResult and ShareListener all check it
     * before using it.
     */
    private SharePopWindow sharePopWindow;
    private TextView shareContentText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_video);
        // Registers this activity so WeChat share results reach ShareListener.
        WXEntryActivity.setShareListener(this);
        bindViews();
        fillData();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        findViewById(R.id.share_canle).setOnClickListener(clickListener);
        findViewById(R.id.share_confirm).setOnClickListener(clickListener);
        shareEditText = findViewById(R.id.edit_share_text);
        shareEditText.addTextChangedListener(textWatcher);
        wordCountText = findViewById(R.id.total_word);
        shareImage = findViewById(R.id.image_share);
        videoTitleText = findViewById(R.id.video_title);
        videoHotText = findViewById(R.id.video_hot);
        // Inflated with no parent and not added to the screen here; it is only rendered to a
        // bitmap on confirm.
        posterView = getLayoutInflater().inflate(R.layout.share_video_layout, null);
        posterImage = posterView.findViewById(R.id.share_video_iamge);
        shareContentText = posterView.findViewById(R.id.share_content);
        userNameText = posterView.findViewById(R.id.tv_user_name);
        userAvatarImage = posterView.findViewById(R.id.user_image);
        qrImage = posterView.findViewById(R.id.QR_view);
        posterTitleText = posterView.findViewById(R.id.tv_video_title);
        posterContentText = posterView.findViewById(R.id.tv_video_content);
    }

    private void fillData() {
        // Defaults for a missing or incomplete extra: titles show as 《》 and the hot count as 0.
        String posterUrl = "";
        String videoTitle = "";
        int hotNum = 0;
        String qrString = "";
        try {
            // An exception while reading the extra skips the qrString assignment, so the QR code
            // would then be built from an empty string.
            ItemDetailBean itemDetailBean = (ItemDetailBean) getIntent().getSerializableExtra("Item");
            if (itemDetailBean != null && itemDetailBean.getItem() != null) {
                itemId = itemDetailBean.getItem().getId();
                posterUrl = itemDetailBean.getItem().getPhoto();
                videoTitle = itemDetailBean.getItem().getTitle();
                hotNum = itemDetailBean.getItem().getHot();
            }
            qrString = "http://www.downloadsite.example/app-download";
        } catch (Exception e) {

        }

        GlideCacheUtil.getInstance().loadImage(this, posterUrl, shareImage);
        videoTitleText.setText("《" + videoTitle + "》");
        // For example, hotNum 1200 shows as "1200热度".
        videoHotText.setText(hotNum + "热度");

        Glide.with(ShareVideoActivity.this).load(posterUrl).into(posterImage); //海报图
        posterTitleText.setText("《" + videoTitle + "》");
        posterContentText.setText(hotNum + "来自剧多多视频");

        //个人头像
        UserBean userBean = SPUtils.getUserBean(this);
        // Name and avatar replace the layout defaults only when they are non-empty.
        if (userBean != null) {
            String nickName = userBean.getNickName();
            String avatar = userBean.getAvatar();
            if (!TextUtils.isEmpty(nickName)) {
                userNameText.setText(nickName);
            }
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(ShareVideoActivity.this).load(avatar).into(userAvatarImage);
            }

        }

        //产生二维码图片
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/neets/";
        // The folder is created if needed; the file name is "qr_" plus a yyyyMMdd_HHmmss timestamp
        // plus ".jpg".
        File file = makeTempFile(this, filePath, "qr_", ".jpg");

        // A 420x420 QR image with the app logo is written to the file; it is read back only when
        // creation reports success, otherwise the QR view keeps its layout image.
        boolean b = CreateQRUtil.createQRImage(qrString, 420, 420, BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo), file.getAbsolutePath());
        if (b) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            qrImage.setImageBitmap(bitmap);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.share_canle:
                    finish();
                    break;
                case R.id.share_confirm:
                    //点击确定分享
                    //关闭键盘
                    KeybordS.closeKeybord(shareEditText, ShareVideoActivity.this);
                    // An empty entry is replaced by the default text in the edit box itself, which
                    // also triggers textWatcher and updates the count.
                    if (StringUtil.isEmpty(shareEditText.getText().toString())) {
                        shareEditText.setText("吃我一记安利");
                    }
                    shareContentText.setText(shareEditText.getText().toString());
                    // A new timestamped file on each confirm; two confirms within the same second
                    // produce the same name.
                    File tempFile = makeTempFile(ShareVideoActivity.this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/neets/", "Iamge", ".jpg");
                    CreateBitmapUtils.getViewDrawingCacheBitmap(posterView, tempFile.getAbsolutePath());
                    // The popup gets only the rendered image path; the share type is passed as
                    // "0".
                    sharePopWindow = new SharePopWindow(ShareVideoActivity.this,
                            null, null, null, null, tempFile.getAbsolutePath(), "0");
                    sharePopWindow.showAtLocation((View) findViewById(R.id.main_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    // The listener is attached after the popup is shown; a success reported by the
                    // popup records the share_item event for itemId.
                    sharePopWindow.setShareSuccessListeenr(new SharePopWindow.shareSuccessListener() {
                        @Override
                        public void shareSuccess() {
                            //分享成功
                            SendMessageService.marketEvent("share_item",itemId);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };
    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //显示输入字数
            wordCountText.setText(shareEditText.getText().length() + "/" + "50");

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    /**
     * 创建一个临时文件，用于存储截图的路径
     *
     * @param context 本Activity
     * @param path    根路径
     * @param prefix  文件名称前缀
     * @param suffix  文件类型
     * @return File对象
     */
    public static File makeTempFile(@NonNull Context context, @Nullable String path,
                                    String prefix, String suffix) {
        // A null path falls back to the app's external cache directory.
        if (null == path) {
            path = context.getExternalCacheDir().getAbsolutePath();
        }
        String dateTime = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                .format(new Date());

        File folder = new File(path);
        // Only the folder is created; the returned File is just a path, and callers write the file
        // to it.
        folder.mkdirs();
        File res = new File(folder, prefix + dateTime + suffix);

        return res;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //接受微信回调
        if (sharePopWindow != null) {
            sharePopWindow.setResultCallback(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //接受qq回调
        if (sharePopWindow != null && sharePopWindow.qqShareListener != null) {
            // QQ results go to the Tencent SDK with the popup's listener; for request code 10100
            // with one of the three listed result codes, the data is also passed to
            // handleResultData.
            Tencent.onActivityResultData(requestCode, resultCode, data, sharePopWindow.qqShareListener);
            if (requestCode == 10100) {
                if (resultCode == 10103 ||
                        resultCode == 10104 ||
                        resultCode == 11103) {
                    Tencent.handleResultData(data, sharePopWindow.qqShareListener);
                }
            }
        }
    }

    @Override
    public void ShareListener(String shareResult) {
        if (sharePopWindow != null)
            sharePopWindow.dismiss();
        finish();
        Toast.makeText(this, shareResult, Toast.LENGTH_SHORT).show();
        //统计接口
        if(StringUtil.isNotEmpty(shareResult) && shareResult.equals("分享成功")){
            SendMessageService.marketEvent("share_item",itemId);
        }
    }
}
