package com.velvenia.neets.views;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DialogChoiceTest {
    private int chosen = -1;

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void actionSheetItemReachesItsListenerAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new ActionSheetDialog(activity).builder()
                .setTitle(null)
                .addSheetItem("删除", ActionSheetDialog.SheetItemColor.Red, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        chosen = which;
                    }
                })
                .show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        findText(dialog.getWindow().getDecorView(), "删除").performClick();
        assertEquals(0, chosen);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void reportReasonIndexReachesItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReportDialog dialog = new ReportDialog(activity);
        dialog.setData("举报原因", Arrays.asList("色情低俗", "广告", "其他"), new ReportDialog.OnSelectItemListener() {
            @Override
            public void onSelect(int which) {
                chosen = which;
            }
        });
        assertTrue(dialog.isShowing());

        findText(dialog.getWindow().getDecorView(), "广告").performClick();
        assertEquals(1, chosen);
        assertFalse(dialog.isShowing());
    }
}
