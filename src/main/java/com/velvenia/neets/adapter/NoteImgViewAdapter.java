/*
 * Binds note image entries to rows whose holder keeps no views. Each bind only makes sure a
 * resized copy of the image exists on external storage. For each entry with a non-empty URL it
 * derives a cache file path. When that file is missing, Glide downloads the original, and for
 * widths under 600 the downloaded file and the cache path are passed to BitmapCache.ZoomBitmap.
 * initImageLoader separately sets up the Universal Image Loader singleton and is not called within
 * this adapter.
 */
package com.velvenia.neets.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvenia.neets.model.communitybean.NoteDetailsBean;
import com.velvenia.neets.util.BitmapCache;
import com.velvenia.neets.util.DeviceUtils;
import com.velvenia.neets.util.StringUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NoteImgViewAdapter extends RecyclerView.Adapter<NoteImgViewAdapter.ImageViewHolder> {
    private Activity activity;
    private List<NoteDetailsBean.ImageListBean> imageList;
    /**
     * Holds every URL in list order, filled once in the constructor; later changes to imageList
     * are not reflected here.
     */
    private List<String> imageUrls = new ArrayList<>();

    public isHeadListenet isHeadListenet;

    private ImageLoaderConfiguration imageLoaderConfig;
    /**
     * Folder for the cache files, a camera folder at the root of external storage.
     */
    private String cacheDirectory = Environment.getExternalStorageDirectory() + "/camera/";

    /**
     * A null list is accepted: no URLs are collected and getItemCount reports 0.
     */
    public NoteImgViewAdapter(Activity activity, List<NoteDetailsBean.ImageListBean> imageList) {
        this.activity = activity;
        this.imageList = imageList;
        if (imageList != null)
            for (int i = 0; i < imageList.size(); i++) {
                imageUrls.add(imageList.get(i).getImageUrl());
            }
    }

    @Override
    @NonNull
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Inflated without a parent, so the explicit layout params below supply full width and
        // wrapped height.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(com.velvenia.neets.R.layout.note_imgview_item, null, false);
        ImageViewHolder baseViewHolder = new ImageViewHolder(view);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        return baseViewHolder;
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder holder, int i) {
        // Positions map one-to-one onto imageList entries.
        NoteDetailsBean.ImageListBean imageBean = imageList.get(i);
        if (!TextUtils.isEmpty(imageBean.getImageUrl())) {
            // The hash covers URL, width, height and display order joined as text, so the same URL
            // with a different size or order gets its own file; for example, width 400, height 300
            // and order 2 hash the URL followed by "4003002".
            String cacheName = DeviceUtils.MD5(imageBean.getImageUrl() + imageBean.getWidth() + imageBean.getHeight() + imageBean.getDisplayOrder());
            final String multiCacheFile = cacheDirectory + cacheName + ".jpg";
            try {
                final File cacheFile = new File(multiCacheFile);
                // An existing file skips the whole download, so this adapter never refreshes a
                // file once it is on disk.
                if (!cacheFile.exists()) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(com.velvenia.neets.R.mipmap.bg_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);

                    // downloadOnly delivers the original as a File to the target instead of
                    // drawing it into a view.
                    Glide.with(activity).load(imageBean.getImageUrl()).apply(options).transition(DrawableTransitionOptions.withCrossFade())
                            .downloadOnly(new SimpleTarget<File>() {
                                @Override
                                public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    onFileReady(resource, transition);
                                }

                                public void onFileReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                                    // 文件下载完成，立即解码
                                    try {
                                        // Width is parsed as an integer. An empty width skips
                                        // resizing, and a non-numeric one throws
                                        // NumberFormatException, which is caught below. A width of
                                        // 600 or more writes no cache file, so the next bind
                                        // downloads again.
                                        if (StringUtil.isNotEmpty(imageBean.getWidth())&&Integer.valueOf(imageBean.getWidth())<600)
                                            BitmapCache.getInstance().ZoomBitmap(resource.getAbsolutePath(), multiCacheFile, activity);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }

                            });
                }
            } catch (Exception e) {
                // Failures while building the File or starting the request are only logged, and
                // the bind still completes.
                e.printStackTrace();
            }
        }
    }

    static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageViewHolder(View item) {
            super(item);
        }
    }

    public void setIsHeadListenet(NoteImgViewAdapter.isHeadListenet isHeadListenet) {
        this.isHeadListenet = isHeadListenet;
    }

    public interface isHeadListenet {
        void isHead();
    }

    /**
     * Builds the configuration only on the first call and initialises the shared ImageLoader with
     * it; later calls on the same adapter do nothing.
     */
    public void initImageLoader() {
        if (imageLoaderConfig == null) {
            if (imageLoaderConfig == null) {
                imageLoaderConfig = new ImageLoaderConfiguration.Builder(activity)
                        .threadPriority(3) // 线程优先级
                        .denyCacheImageMultipleSizesInMemory()
                        .diskCacheFileNameGenerator(new Md5FileNameGenerator()) // 缓存文件名生成
                        .tasksProcessingOrder(QueueProcessingType.LIFO) // 线程池对列生成方式
                        .writeDebugLogs() // Remove for release app
                        .build();
                ImageLoader.getInstance().init(imageLoaderConfig);
            }
        }
    }

    @Override
    public int getItemCount() {
        // One row per image entry; a null list gives zero rows.
        return imageList == null ? 0 : imageList.size();
    }


    @Override
    public void onViewRecycled(@NonNull ImageViewHolder holder) {
        super.onViewRecycled(holder);
    }
}
