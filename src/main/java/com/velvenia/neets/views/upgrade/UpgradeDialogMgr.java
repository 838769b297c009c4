/*
 * Builds and shows a single upgrade dialog from an UpdateBean: a title with the version name, one
 * text line per remark, and a confirm button and a close control that report to a DialogListener.
 * The dialog is kept in a static field, so a new showDialog first dismisses any earlier one, and
 * hideDialog can be called from anywhere without a reference to it. When the bean asks for a
 * forced update, the dialog can't be cancelled and the close control is hidden, which leaves
 * confirm as the only way out.
 */
package com.velvenia.neets.views.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.qqtheme.framework.util.ScreenUtils;

import com.velvenia.neets.R;
import com.velvenia.neets.model.UpdateBean;
import com.velvenia.neets.util.DisplayUtils;

import java.util.List;

/**
 * @Description 管理通用的升级对话框
 */
public class UpgradeDialogMgr {
    /**
     * Only one dialog exists at a time; it holds its Activity while set, which is why both the
     * dismiss listener and hideDialog clear it.
     */
    private static Dialog dialog;

    public static void showDialog(final Activity activity, UpdateBean updateBean, final DialogListener listener) {
        // Nothing is shown for a missing or finishing activity, because a dialog window needs a
        // live activity to attach to.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        hideDialog();
        dialog = new Dialog(activity, R.style.dialog);
        // The dismiss listener compares against this local, so it clears the static field only
        // while it still points to this dialog and leaves alone a newer one set by a later
        // showDialog.
        final Dialog shownDialog = dialog;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface d) {
                if (dialog == shownDialog) {
                    dialog = null;
                }
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_update_new);
        // The bean and its latest entry must be non-null here; VersionCheckUtil checks getLatest
        // before it calls in.
        final UpdateBean.LatestBean latestBean = updateBean.getLatest();

        // 版本名字
        TextView tv_version_name = (TextView) dialog.findViewById(R.id.tv_version_name);
        tv_version_name.setText("发现新版本 V" + latestBean.getVersionName());

        TextView up_sure = (TextView) dialog.findViewById(R.id.up_sure);
        up_sure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Confirm doesn't dismiss the dialog itself; the listener decides whether to call
                // hideDialog.
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        LinearLayout up_close = (LinearLayout) dialog.findViewById(R.id.up_close);
        up_close.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (listener != null) {
                    listener.onCancle();
                }

                // The cancel callback runs first, then the dialog is dismissed, but only while the
                // activity is still alive.
                if (activity != null && !activity.isFinishing()) {
                    hideDialog();
                }
            }
        });
        LinearLayout layout_desc = (LinearLayout) dialog.findViewById(R.id.layout_desc);

        List<String> list = latestBean.getRemarks();
        if (list != null) {
            for (String str : list) {
                TextView textView = new TextView(activity);
                textView.setText(str);
                textView.setTextColor(ContextCompat.getColor(activity, R.color.common_title_text_color));
                textView.setTextSize(14);
                textView.setPadding(0, 0, 0, DisplayUtils.dp2px(activity, 10));
                layout_desc.addView(textView);
            }
        }

        // 设置窗体的位置及大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The lp.gravity set below works on the same attributes object and overrides this, so the
        // window ends up centered.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
        if (lp != null) {
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Width is three quarters of the screen, e.g. 1080 px wide gives 810 px.
            lp.width = (int) (ScreenUtils.widthPixels(activity) * 0.75);
            lp.gravity = Gravity.CENTER;
        }
        dialogWindow.setAttributes(lp);

        // 如果设置了强制更新则不允许取消.
        if (updateBean.isForceUpdateFlag()) {
            // Back press and outside touches can't dismiss a forced-update dialog, and its close
            // control is hidden too.
            dialog.setCancelable(false);
            up_close.setVisibility(View.GONE);
        } else {
            dialog.setCancelable(true);
        }

        dialog.show();
    }

    /**
     * 隐藏已经弹出的dialog.
     */
    public static void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog isn't showing, so a dialog that was never
        // shown or was already dismissed isn't kept.
        dialog = null;
    }

    public interface DialogListener {
        void onSure();

        void onCancle();
    }
}
