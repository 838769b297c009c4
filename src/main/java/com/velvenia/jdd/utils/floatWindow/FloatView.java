/*
 * A FrameLayout that hosts one BurialTestWindow filling its whole area and centered. It passes the
 * window's close and resize clicks up to the listener given at construction, and forwards text to
 * the window.
 */
package com.velvenia.jdd.utils.floatWindow;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class FloatView extends FrameLayout {

    /**
     * Only the listener constructor sets this field. The attribute constructors leave it null.
     */
    private View.OnClickListener clickListener;

    public FloatView(@NonNull Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
        initWindow();
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initWindow();
    }

    public FloatView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWindow();
    }

    /**
     * Created by every constructor through initWindow.
     */
    public BurialTestWindow window;

    private void initWindow() {
        // The wrapper reads clickListener when a click happens. The listener constructor assigns
        // the field before calling initWindow.
        window = new BurialTestWindow(getContext(), new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(v);
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        addView(window, params);
    }

    public void setText(String text) {
        if (window != null) {
            window.setText(text);
        }
    }
}
