package com.velvenia.neets.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvenia.neets.views.CustomView.SecurityCodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SecurityCodeViewTest {
    private int completions;
    private int deletions;

    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theFourthDigitCompletesTheCode() {
        SecurityCodeView codeView = new SecurityCodeView(RuntimeEnvironment.getApplication(), null);
        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                completions++;
            }

            @Override
            public void deleteContent(boolean isDelete) {
                deletions++;
            }
        });
        EditText edit = findEdit(codeView);
        edit.setText("123");
        assertEquals(0, completions);
        edit.append("4");
        assertEquals(1, completions);
        assertEquals("1234", codeView.getEditContent());

        edit.setText("12");
        assertEquals(1, deletions);
        codeView.clearEditText();
        assertEquals("", codeView.getEditContent());
    }
}
