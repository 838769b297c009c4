/*
 * Lazily created singleton that builds a floating window holding a FloatView under a fixed tag. It
 * handles the close and height-toggle clicks, and posts text to the view on the context's main
 * thread. initView must run first; until then setText does nothing because the handler is null.
 */
package com.velvenia.jdd.utils.floatWindow;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.animation.BounceInterpolator;

import com.velvenia.neets.R;
import com.velvenia.neets.util.SPUtils;

public class FloatViewHelper {

    private static FloatViewHelper instance;

    /**
     * Lazy creation without locking.
     */
    public static FloatViewHelper getInstence() {
        if (instance == null) {
            instance = new FloatViewHelper();
        }
        return instance;
    }

    private FloatView floatView;
    private Handler handler;

    /**
     * Each call builds a new view and a new window and passes force through to build.
     */
    public void initView(Context context, boolean force) {
        floatView = new FloatView(context, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.close:
                        destoryView();
                        // Closing also stores the point switch as false through SPUtils.
                        SPUtils.setPointSwitch(v.getContext(), false);
                        break;
                    case R.id.changeHeight:
                        // expanded starts as true, so the first click sets the height fraction to
                        // 0.7 and clears the flag, and the next click sets it back to 0.3.
                        FloatWindow.get(Tag).updateHeight(expanded ? 0.7f : 0.3f);
                        expanded = !expanded;
                        break;
                }
            }
        });
        // Posting through this handler lets setText be called from any thread while view changes
        // run on the main looper.
        handler = new Handler(context.getMainLooper());
        FloatWindow.with(context)
                .setView(floatView)
                .setWidth(0, 1f)
                .setHeight(1, 0.3f)
                .setX(0, 0f)
                .setY(1, 0f)
                .setMoveType(3)
                .setMoveStyle(500, new BounceInterpolator())
                .setTag(Tag)
                .build(force);
        FloatWindow.get(Tag).show();
    }

    public void setText(final String text) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // floatView is checked when the post runs, not when it is queued.
                    if (floatView != null) {
                        floatView.setText(text);
                    }
                }
            });
        }
    }

    public void destoryView() {
        // Destroys the window by tag only. floatView and handler are kept, so a later setText
        // still posts to the old view.
        FloatWindow.destroy(Tag);
    }

    private boolean expanded = true;
    /**
     * The same tag is used by build, get and destroy.
     */
    public static final String Tag = "pointWindow";

    public FloatView getView() {
        return floatView;
    }
}
