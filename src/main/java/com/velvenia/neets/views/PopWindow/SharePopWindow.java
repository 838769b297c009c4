/*
 * Builds a share panel over an Activity that sends a picture, a web page or a video to WeChat chat
 * or Moments, QQ, Qzone or Weibo. The constructor registers each SDK, dims the host window and
 * wires five icons to one click listener. That listener picks a send method from the tapped icon
 * and shareType, then dismisses the panel, and dismissal restores the window's opacity. QQ and
 * Qzone results reach qqShareListener, and Weibo results reach the WbShareCallback methods once
 * setResultCallback forwards Weibo's returned Intent. In those callbacks a share whose type is
 * neither "1" nor "2" finishes the host Activity, and successful shares notify the optional
 * listeners.
 */
package com.velvenia.neets.views.PopWindow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.velvenia.neets.R;
import com.velvenia.neets.constant.ResourceConstants;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 描述：弹出窗口：分享
 */

public class SharePopWindow extends PopupWindow implements WbShareCallback {

    /**
     * Share data set by the constructor and read by the click listener; Url is used as a page
     * address or a video address depending on shareType.
     */
    public String Url = null;
    public String Title = null;
    public String Content = null;
    /**
     * Network image address used by QQ and Qzone link shares; qqQzoneShare substitutes a fixed
     * logo address when it is null or empty.
     */
    private String imageUrl = null;
    /**
     * Compared with equals in every branch, so it has to be non-null; "0" and "1" are matched
     * exactly, and any other value takes the video path in the click listener.
     */
    private String shareType;//0：分享图片,1：分享网页，2：视频
    /**
     * Icons found in the share_popwindow layout; all five share the single clickListener, which
     * tells them apart by view id.
     */
    public ImageView imageWechat;
    public ImageView imageQQ;
    public ImageView imageWeibo;
    public ImageView imageFriend;
    public ImageView imageSpace;
    /**
     * Host Activity: its window is dimmed and restored, the SDK shares start from it, and result
     * callbacks may finish it.
     */
    public Activity mActivity;
    /**
     * Local file path used by every image ("0") share; it is decoded with BitmapFactory for WeChat
     * and Weibo, and passed as a path string to QQ and Qzone.
     */
    private String imagePath;
    /**
     * Created and registered in the constructor; it sends Weibo messages and also decodes the
     * result Intent in setResultCallback.
     */
    private WbShareHandler weiboShareHandler;
    private AuthInfo authInfo;
    /**
     * Optional video thumbnail, set only by the eight-argument constructor; when it is null,
     * wxShareVideo falls back to the app logo.
     */
    private Bitmap shareBitmap;
    /**
     * Called after a QQ or Qzone completion or a Weibo success, always after the completion
     * listener in those paths.
     */
    private shareSuccessListener successListener;

    /**
     * Exposes the QQ/Qzone instance created in the constructor.
     */
    public Tencent getmTencent() {
        return tencent;
    }

    private Tencent tencent;

    /**
     * @param mActivity
     * @param url
     * @param title
     * @param content
     * @param imageUrl
     * @param imagePath
     * @param shareType 0：分享图片,1：分享网页，2：分享视频
     */
    public SharePopWindow(final Activity mActivity, String url, String title, String content, String imageUrl, String imagePath, String shareType) {
        // Stores the share data first, then sets up each SDK before building the view, so the SDK
        // objects exist before any icon can be tapped.
        this.mActivity = mActivity;
        this.Url = url;
        this.Title = title;
        this.Content = content;
        this.imageUrl = imageUrl;
        this.imagePath = imagePath;
        this.shareType = shareType;
        // Dims the whole host window to 70% opacity while the panel shows; the dismiss listener
        // sets alpha back to 1.
        WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
        params.alpha = 0.7f;
        mActivity.getWindow().setAttributes(params);
        // Replaces the app-wide WeChat API object held in ResourceConstants; every WeChat send in
        // this class goes through that static field, so the most recently constructed panel's
        // instance is the one used.
        ResourceConstants.WX_API = WXAPIFactory.createWXAPI(mActivity, "YOUR_WX_APP_ID", true);
        ResourceConstants.WX_API.registerApp("YOUR_WX_APP_ID");
        // All QQ and Qzone shares below use this instance and report to qqShareListener.
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity.getApplicationContext());
        //初始化sdk
        authInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY", "http://www.sina.com", "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read," +
                "follow_app_official_microblog," + "invitation_write");
        // Installs the Weibo SDK with the AuthInfo, then creates and registers the share handler
        // used both for sending and for reading results.
        WbSdk.install(mActivity, authInfo);
        weiboShareHandler = new WbShareHandler(mActivity);
        weiboShareHandler.registerApp();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.share_popwindow, null);
        imageWechat = (ImageView) view.findViewById(R.id.image_share_wechat);
        imageQQ = (ImageView) view.findViewById(R.id.image_share_QQ);
        imageWeibo = (ImageView) view.findViewById(R.id.image_share_weibo);
        imageFriend = (ImageView) view.findViewById(R.id.image_share_friend);
        imageSpace = (ImageView) view.findViewById(R.id.image_share_space);
        imageWechat.setOnClickListener(clickListener);
        imageQQ.setOnClickListener(clickListener);
        imageWeibo.setOnClickListener(clickListener);
        imageFriend.setOnClickListener(clickListener);
        imageSpace.setOnClickListener(clickListener);
        // The panel fills the screen width and wraps its content height, with a semi-transparent
        // black background and the take_photo_anim animation.
        this.setOutsideTouchable(false);
        this.setContentView(view);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        this.setAnimationStyle(R.style.take_photo_anim);
        // Restores full opacity whenever the panel closes, whether through a share icon's
        // dismiss() or any other dismissal.
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
                params.alpha = 1f;
                mActivity.getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Same setup as the seven-argument constructor, plus a thumbnail used for WeChat video shares.
     */
    public SharePopWindow(final Activity mActivity, String url, String title, String content, String imageUrl, String imagePath, Bitmap bitmap, String shareType) {
        this(mActivity, url, title, content, imageUrl, imagePath, shareType);
        this.shareBitmap = bitmap;
    }

    /**
     * The host passes Weibo's returned Intent here; the handler decodes it and calls
     * onWbShareSuccess, onWbShareCancel or onWbShareFail on this object.
     */
    public void setResultCallback(Intent intent) {
        weiboShareHandler.doResultIntent(intent, this);
    }

    @Override
    public void onWbShareSuccess() {
        if (onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
        Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
        if (!shareType.equals("1") && !shareType.equals("2")) {
            mActivity.finish();
        }
        if (successListener != null) {
            successListener.shareSuccess();
        }
    }

    @Override
    public void onWbShareCancel() {
        if (!shareType.equals("1") && !shareType.equals("2")) {
            mActivity.finish();
        }
        if (onCompleteListener != null) {
            onCompleteListener.onComplete();
        }
    }

    @Override
    public void onWbShareFail() {
        if (!shareType.equals("1") && !shareType.equals("2")) {
            mActivity.finish();
        }
    }

    /**
     * Called on QQ or Qzone completion and on Weibo success or cancel, but not on any failure.
     */
    public interface onCompleteListener {
        void onComplete();
    }

    public onCompleteListener onCompleteListener;

    public void setOnCompleteListener(onCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * Each case runs one send method chosen by shareType and then calls dismiss(), which also
     * restores the window alpha. Example: tapping the Moments icon with shareType "2" calls
     * wxShareVideo with WXSceneTimeline. For QQ, Qzone and Weibo, types "1" and "2" run the same
     * link method.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.image_share_wechat:
                    if (shareType.equals("0")) {
                        shareImageToWechat(imagePath);
                    } else if (shareType.equals("1")) {
                        shareTowechat(Url, Title, Content);
                    } else {
                        wxShareVideo(Url, Title, Content, shareBitmap, SendMessageToWX.Req.WXSceneSession);
                    }
                    dismiss();
                    break;
                case R.id.image_share_QQ:
                    if (shareType.equals("0")) {
                        qqShareBitmap(imagePath);
                    } else if (shareType.equals("1")) {
                        qqShare(Url, Title, Content, imageUrl);
                    } else {
                        qqShare(Url, Title, Content, imageUrl);
                    }
                    dismiss();
                    break;
                case R.id.image_share_weibo:
                    if (shareType.equals("0")) {
                        shareImageToWeibo(imagePath);
                    } else if (shareType.equals("1")) {
                        shareToWeibo(Title, Content, Url);
                    } else {
                        shareToWeibo(Title, Content, Url);
                    }
                    dismiss();
                    break;
                case R.id.image_share_friend:
                    if (shareType.equals("0")) {
                        shareToFriendIamge(imagePath);
                    } else if (shareType.equals("1")) {
                        shareTofriend(Url, Title, Content);
                    } else {
                        wxShareVideo(Url, Title, Content, shareBitmap, SendMessageToWX.Req.WXSceneTimeline);
                    }
                    dismiss();
                    break;
                case R.id.image_share_space:
                    if (shareType.equals("0")) {
                        shareImageToQzone(imagePath);
                    } else if (shareType.equals("1")) {
                        qqQzoneShare(Url, Title, Content, imageUrl);
                    } else {
                        qqQzoneShare(Url, Title, Content, imageUrl);
                    }
                    dismiss();
                    break;
            }
        }
    };

    /**
     * 微信网页分享
     */
    public void shareTowechat(String shareUrl, String title, String then) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = then;
        Bitmap thumbBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.app_logo);
        msg.setThumbImage(thumbBmp);
        // setThumbImage turns the bitmap into thumbnail bytes, so the decoded logo can be recycled
        // right after.
        thumbBmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ResourceConstants.WX_API.sendReq(req);
    }

    /**
     * 微信视频分享
     */
    public void wxShareVideo(String shareUrl, String title, String then, Bitmap bitmap, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = then;
        if (bitmap == null) {
            Bitmap thumbBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.app_logo);
            msg.setThumbImage(thumbBmp);
            thumbBmp.recycle();
        } else {
            msg.setThumbImage(bitmap);
            bitmap.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        ResourceConstants.WX_API.sendReq(req);
    }

    //微信图片分享本地图片
    private void shareImageToWechat(String imagePath) {
        Bitmap origin = BitmapFactory.decodeFile(imagePath);
        WXImageObject imgObj = new WXImageObject(origin);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(origin, 100, 148, true);
        // The original is recycled only after the scaled copy has been made from it.
        origin.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        ResourceConstants.WX_API.sendReq(req);
    }

    /**
     * 朋友圈
     */
    public void shareTofriend(String shareUrl, String title, String then) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = then;
        Bitmap thumbBmp = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.app_logo);
        msg.setThumbImage(thumbBmp);
        thumbBmp.recycle();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        ResourceConstants.WX_API.sendReq(req);
    }

    //    朋友圈分享本地图片
    public void shareToFriendIamge(String imagePath1) {
        Bitmap origin = BitmapFactory.decodeFile(imagePath1);
        WXImageObject imgObj = new WXImageObject(origin);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        Bitmap thumbBmp = Bitmap.createScaledBitmap(origin, 100, 148, true);
        origin.recycle();
        msg.thumbData = bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("img");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        ResourceConstants.WX_API.sendReq(req);
    }

    /**
     * QQ图文分享
     */
    public void qqShare(String targetUrl, String title, String content, String imageUrl) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);// 标题
        params.putString("summary", content);// 摘要
        params.putString("targetUrl", targetUrl);// 内容地址
        params.putString("imageUrl", imageUrl);// 网络图片地址
        params.putString("appName", "DemoApp");
        tencent.shareToQQ(mActivity, params, qqShareListener);

    }

    /**
     * QQ图片分享
     */
    public void qqShareBitmap(String localImage) {
        Bundle params = new Bundle();
        params.putString("imageLocalUrl", localImage);
        params.putString("appName", "DemoApp");
        params.putInt("req_type", 5);
        tencent.shareToQQ(mActivity, params, qqShareListener);
    }

    /**
     * Used by all QQ and Qzone sends. On completion it finishes the host for types other than "1"
     * and "2", shows a toast and notifies both listeners; cancel and error only do the finishing.
     */
    public IUiListener qqShareListener = new IUiListener() {
        @Override
        public void onCancel() {
            if (!shareType.equals("1") && !shareType.equals("2")) {
                mActivity.finish();
            }
        }

        @Override
        public void onComplete(Object response) {
            if (!shareType.equals("1") && !shareType.equals("2")) {
                mActivity.finish();
            }
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_SHORT).show();
            if (onCompleteListener != null) {
                onCompleteListener.onComplete();
            }
            if (successListener != null) {
                successListener.shareSuccess();
            }
        }

        @Override
        public void onError(UiError e) {
            if (!shareType.equals("1") && !shareType.equals("2")) {
                mActivity.finish();
            }
        }
    };

    /**
     * QQ空间分享
     */
    public void qqQzoneShare(String targetUrl, String title, String content, String imageUrl) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 0);
        params.putString("title", title);// 标题
        params.putString("summary", content);// 摘要
        params.putString("targetUrl", targetUrl);// 内容地址
        params.putString("appName", "DemoApp");
        ArrayList<String> pics = new ArrayList<String>();
        // TextUtils.isEmpty already covers null; in either branch a one-item list ends up in the
        // Bundle.
        if (imageUrl == null || TextUtils.isEmpty(imageUrl)) {
            pics.add("https://img.example/system/img/logo.png");
            params.putStringArrayList("imageUrl", pics);
        } else {
            pics.add(imageUrl);
            params.putStringArrayList("imageUrl", pics);
        }
        tencent.shareToQzone(mActivity, params, qqShareListener);
    }

    //QQ空间分享本地图片
    private void shareImageToQzone(String localImage) {
        final ArrayList<String> pics = new ArrayList<String>();
        pics.add(localImage);
        Bundle params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary", "DemoApp");
        params.putStringArrayList("imageUrl", pics);
        tencent.publishToQzone(mActivity, params, qqShareListener);
    }

    /**
     * =================微博网页分享=================
     */
    private void shareToWeibo(String title, String desc, String actionUrl) {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Wraps the title, description and link in a page object and sends it; the outcome only
        // arrives once the host calls setResultCallback.
        WebpageObject mediaObject = createWebpageObject(title, desc, actionUrl);
        weiboMessage.mediaObject = mediaObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    private WebpageObject createWebpageObject(String title, String desc, String actionUrl) {
        WebpageObject mediaObject = new WebpageObject();
        // Each page object gets a fresh GUID as its identify value.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = desc;
        // 设置 Bitmap 类型的图片到网页对象里面
        mediaObject.setThumbImage(BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.app_logo));
        mediaObject.actionUrl = actionUrl;
        return mediaObject;
    }

    //微博图片分享
    private void shareImageToWeibo(String imagePath) {
        // 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Sends the picture decoded from the local path; as with page shares, the result comes
        // back through setResultCallback.
        ImageObject imageObject = createImageObject(imagePath);
        weiboMessage.imageObject = imageObject;
        weiboShareHandler.shareMessage(weiboMessage, false);
    }

    private ImageObject createImageObject(String imagePath) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(BitmapFactory.decodeFile(imagePath));
        return imageObject;
    }

    /**
     * 微信分享使用
     */
    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream has no effect; the catch only satisfies the checked
        // exception that close declares.
        try {
            output.close();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }

    /**
     * Appends the millisecond time to type, and a null type gives the bare time. Example: "img" at
     * 12345 ms gives "img12345".
     */
    private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

    /**
     * Called only after a successful share, from the QQ/Qzone onComplete or from onWbShareSuccess.
     */
    public interface shareSuccessListener {
        void shareSuccess();
    }

    /**
     * Replaces any earlier listener; passing null turns success notification off.
     */
    public void setShareSuccessListeenr(
            shareSuccessListener shareSuccessListenr) {
        this.successListener = shareSuccessListenr;
    }
}
