package com.velvenia.neets.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Offered on a long press of an inline (base64) image: 保存图片 stores it in the gallery.
 * The dialog has no option that decodes a QR code, so the ReadQRListener is kept but never
 * fired.
 */
public class SaveImageDialog extends Dialog {
    private static ReadQRListener readQRListener;

    public interface ReadQRListener {
        void ReadQRListener(String url);
    }

    public static void setReadQRListener(ReadQRListener listener) {
        readQRListener = listener;
    }

    public SaveImageDialog(final Context context, final String base64) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView save = ActionSheetDialog.row(context, "保存图片", 0xFF333333, 16);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Toast.makeText(context, saveImage(context, base64) ? "图片已保存到相册" : "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
        root.addView(save);
        TextView cancel = ActionSheetDialog.row(context, "取消", 0xFF999999, 16);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancel);
        ActionSheetDialog.showAtBottom(this, root);
    }

    private static boolean saveImage(Context context, String base64) {
        try {
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            return bitmap != null && MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                    "IMG_" + System.currentTimeMillis(), null) != null;
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
