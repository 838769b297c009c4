/*
 * Builds a full-screen dialog in code: a ViewPager over the urls with three text views laid on
 * top. One shared index, position, is read by show, the page listener, the counter and the bitmap
 * hand-off. The caller sets the start page with setPosition and any listeners, then calls show.
 * Each page starts its own image load; when it completes, the bitmap is stored by page in loaded
 * and passed on only if that page is on screen, and turning to a page hands over its stored
 * bitmap. Any dismissal calls HideListener.
 */
package com.velvenia.neets.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Full-screen image browser in a dialog: swipe between the images (loaded with the image loader,
 * which the caller has set up), "n/total" on top, the content text and a save button at the bottom.
 * Tapping an image closes it. The bitmap of the page on screen goes to BitmapLoadedImage once it has
 * loaded; the save button calls ConserveListener.
 */
public class ImagPagerUtil {

    private final Activity activity;
    private final List<String> imageUrls;
    /**
     * Bitmaps by page index; entries are only ever added, so a page the pager destroys keeps its
     * bitmap here.
     */
    private final SparseArray<Bitmap> loaded = new SparseArray<>();
    private final Dialog dialog;
    private final ViewPager viewPager;
    private final TextView indexText;
    private final TextView contentText;
    /**
     * Page on screen; before show it is the page to open at.
     */
    private int position;
    private HideListener hideListener;
    private BitmapLoadedImage bitmapLoadedImage;
    private ConserveListener conserveListener;

    public ImagPagerUtil(Activity activity, List<String> imageUrls) {
        this.activity = activity;
        this.imageUrls = imageUrls;
        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        viewPager = new ViewPager(activity);
        // The pager is added first so the text views, added after it, draw on top of the images.
        root.addView(viewPager, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        indexText = text(root, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        contentText = text(root, Gravity.BOTTOM | Gravity.START);
        TextView save = text(root, Gravity.BOTTOM | Gravity.END);
        save.setText("保存");
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conserveListener != null) {
                    conserveListener.ConserveClick();
                }
            }
        });
        dialog.setContentView(root);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (hideListener != null) {
                    hideListener.isHide();
                }
            }
        });
        viewPager.setAdapter(new ImageAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // position is set before deliverBitmap, which reads it.
                position = page;
                showIndex();
                deliverBitmap();
            }
        });
    }

    private TextView text(FrameLayout root, int gravity) {
        TextView view = new TextView(activity);
        view.setTextColor(Color.WHITE);
        // 16dp of padding on every side, converted to pixels for this device.
        int padding = DisplayUtils.dp2px(activity, 16);
        view.setPadding(padding, padding, padding, padding);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = gravity;
        root.addView(view, params);
        return view;
    }

    /**
     * Takes effect at the next show; it does not move a pager already on screen.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void setContentText(String text) {
        contentText.setText(text);
    }

    public void show() {
        // false skips the scroll animation. When position equals the page already selected, the
        // pager fires no onPageSelected, so the counter is set here directly.
        viewPager.setCurrentItem(position, false);
        showIndex();
        dialog.show();
    }

    private void showIndex() {
        // Page index 2 of 5 urls shows 3/5.
        indexText.setText((position + 1) + "/" + imageUrls.size());
    }

    private void deliverBitmap() {
        // SparseArray gives null for a page that has not finished loading.
        Bitmap bitmap = loaded.get(position);
        if (bitmap != null && bitmapLoadedImage != null) {
            bitmapLoadedImage.loadedImage(bitmap);
        }
    }

    public void setHideListener(HideListener hideListener) {
        this.hideListener = hideListener;
    }

    /**
     * Called at once if the page on screen has already loaded.
     */
    public void setBitmapLoadedImage(BitmapLoadedImage bitmapLoadedImage) {
        this.bitmapLoadedImage = bitmapLoadedImage;
        deliverBitmap();
    }

    public void setConserveListener(ConserveListener conserveListener) {
        this.conserveListener = conserveListener;
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * page is final so the load callback below knows which page it belongs to, even if the
         * user has turned away by then.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int page) {
            ImageView imageView = new ImageView(activity);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissing runs the dialog's dismiss listener, which calls HideListener.
                    dialog.dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageLoader.getInstance().displayImage(imageUrls.get(page), imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Stored even for a page off screen, such as a neighbour the pager builds
                    // ahead, so turning to it delivers at once.
                    loaded.put(page, loadedImage);
                    if (page == position) {
                        deliverBitmap();
                    }
                }
            });
            // The view itself is the page key, which is why isViewFromObject compares identity.
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            // Only the view goes; its bitmap stays in loaded.
            container.removeView((View) object);
        }
    }

    public interface HideListener {
        void isHide();
    }

    public interface BitmapLoadedImage {
        void loadedImage(Bitmap bitmap);
    }

    public interface ConserveListener {
        void ConserveClick();
    }
}
