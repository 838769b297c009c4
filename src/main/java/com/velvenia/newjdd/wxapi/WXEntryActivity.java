package com.velvenia.newjdd.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.velvenia.neets.constant.ResourceConstants;

/**
 * The screen WeChat opens with its answer. A login answer hands its code to the GetCodeListener
 * (LoginActivity), a share answer its outcome text ("分享成功", "分享取消", ...) to the
 * ShareListener the sharing screen set. It shows nothing and closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static ShareListener shareListener;
    private static GetCodeListener codeListener;

    public static void setShareListener(ShareListener listener) {
        shareListener = listener;
    }

    public static void setCodeListener(GetCodeListener listener) {
        codeListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        // WX_API is created by the screen that started the login or the share; without it there is
        // nobody to answer.
        if (ResourceConstants.WX_API == null || !ResourceConstants.WX_API.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (codeListener != null && resp.errCode == BaseResp.ErrCode.ERR_OK) {
                codeListener.GetListener(((SendAuth.Resp) resp).code);
            }
        } else if (shareListener != null) {
            String message;
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    message = "分享成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    message = "分享取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    message = "分享被拒绝";
                    break;
                default:
                    message = "分享失败";
                    break;
            }
            shareListener.ShareListener(message);
        }
        finish();
    }

    public interface ShareListener {
        void ShareListener(String message);
    }

    public interface GetCodeListener {
        void GetListener(String code);
    }
}
