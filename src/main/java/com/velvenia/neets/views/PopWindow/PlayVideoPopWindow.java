/*
 * Builds one of two small drop-down menus depending on the constructor used. The three-argument
 * form shows video options: open the url in a browser after a confirm dialog, open a help screen,
 * copy the url, or open settings; each dismisses and then reports a position code and label to the
 * optional item listener. The one-argument form shows a short-video menu whose report action calls
 * back into the host, which must then be a ShortVideoDetailActivity. The context and url fields
 * carry constructor input over to showdialog.
 */
package com.velvenia.neets.views.PopWindow;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.velvenia.jdd.ui.ShortVideoDetailActivity;
import com.velvenia.neets.R;
import com.velvenia.neets.activity.detail.ProblemActivity;
import com.velvenia.neets.activity.my.SettingActivity;
import com.velvenia.neets.util.StringUtil;
import com.velvenia.neets.util.ToastUitl;
import com.velvenia.neets.views.PlayVideoDialog;

public class PlayVideoPopWindow extends PopupWindow {

    private Context context;
    private String url;
    private OnItemClickListener itemClickListener;

    /**
     * Opens a confirm dialog whose yes button starts an ACTION_VIEW intent with the url field,
     * letting the system pick an app for the link, while the no button just closes the dialog. Its
     * only caller checks that the url is non-empty first.
     */
    public void showdialog(){
        final PlayVideoDialog dialog=new PlayVideoDialog(context);
        dialog.setYesOnclickListener("确定", new PlayVideoDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                context.startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.setNoOnclickListener("取消", new PlayVideoDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Optional; every menu action checks for null before reporting, so leaving it unset only skips
     * the report.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener){
        this.itemClickListener=itemClickListener;
    }

    public interface OnItemClickListener{
        void itemClick(int pos,String text);
    }

    /**
     * showBadge drives both the temporary badge and the isShow extra handed to the settings
     * screen.
     */
    public PlayVideoPopWindow(final Context context, String url, final boolean showBadge) {
        this.context = context;
        this.url=url;
        View view = LayoutInflater.from(context).inflate(R.layout.play_video_setting, null);
        LinearLayout open_by_browser = (LinearLayout)view.findViewById(R.id.open_by_browser);
        LinearLayout user_qustion= (LinearLayout) view.findViewById(R.id.user_qustion);
        LinearLayout source_link = (LinearLayout)view.findViewById(R.id.source_link);
        LinearLayout setting = (LinearLayout)view.findViewById(R.id.setting);

        final ImageView badgeIamge= (ImageView) view.findViewById(R.id.badge_iamge);

        if(showBadge){
            badgeIamge.setVisibility(View.VISIBLE);
            // Runs for 2000 ms with a 1000 ms tick; only onFinish has an effect, hiding the badge
            // two seconds after construction.
            CountDownTimer  timer = new CountDownTimer(1000*2, 1000) {
                public void onTick(long millisUntilFinished) {
                    String time = String.valueOf((int) (millisUntilFinished / 1000));
                }
                public void onFinish() {
                    badgeIamge.setVisibility(View.GONE);
                }
            };
            timer.start();
        }

        open_by_browser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty url makes this row a no-op: no dialog, no dismiss and no report.
                if (StringUtil.isNotEmpty(url)){
                    // The dialog is a separate window built from the stored context, so dismissing
                    // this popup right after does not close it.
                    showdialog();

                    dismiss();
                    // Position codes run 1 to 4 in menu order, each paired with its row label.
                    if(itemClickListener!=null)itemClickListener.itemClick(1,"浏览器打开");
                }
            }
        });

        user_qustion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, ProblemActivity.class);
                context.startActivity(intent);
                dismiss();
                if(itemClickListener!=null)itemClickListener.itemClick(2,"常见问题");
            }
        });
        source_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isNotEmpty(url)){
                    // Copies the url parameter captured here, the same value stored in the url
                    // field, through the system clipboard service.
                    ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                    cmb.setText(url);
                    Toast.makeText(context, "链接复制成功", Toast.LENGTH_SHORT).show();
                    dismiss();
                    if(itemClickListener!=null)itemClickListener.itemClick(3,"复制链接");
                }
            }
        });

        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.setClass(context, SettingActivity.class);
                intent.putExtra("isShow",showBadge);
                context.startActivity(intent);
                dismiss();
                if(itemClickListener!=null)itemClickListener.itemClick(4,"设置");
            }
        });

        setOutsideTouchable(false);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.top_pop_in);

    }
    /**
     * Short-video menu; url stays null here and the item listener is never invoked.
     */
    public PlayVideoPopWindow(Context context) {
        this.context=context;
        View view = LayoutInflater.from(context).inflate(R.layout.short_video_more, null);
        LinearLayout ll_not_like=view.findViewById(R.id.ll_not_like);
        LinearLayout ll_jb=view.findViewById(R.id.ll_jb);

        ll_not_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUitl.showShort("谢谢反馈,以后将减少此内容推荐");
                dismiss();
            }
        });

        ll_jb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast throws ClassCastException unless the popup was built with a
                // ShortVideoDetailActivity as its context.
                ShortVideoDetailActivity vedioDetail= (ShortVideoDetailActivity) context;
                vedioDetail.jb();
                dismiss();
            }
        });



        setOutsideTouchable(false);
        setContentView(view);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00000000);
        setBackgroundDrawable(colorDrawable);
        setAnimationStyle(R.style.video_more);
    }
}
