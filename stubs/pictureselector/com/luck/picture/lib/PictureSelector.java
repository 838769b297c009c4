// Stand-in for PictureSelector 2.x (com.luck.picture.lib): not served on Maven Central for android.support; only the members this app calls.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the choice to the system's own picker (and, if asked, the camera), started for a result
 * from the caller's activity or fragment; obtainMultipleResult turns the answer into LocalMedia.
 */
public final class PictureSelector {

    private static Context appContext;
    /** Limits of the last request, applied when its answer is read. */
    private static int lastMaxSelectNum = Integer.MAX_VALUE;
    private static int lastVideoMaxSecond;

    private final Activity activity;
    private final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        appContext = (activity != null ? activity : fragment.getContext()).getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(null, fragment);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /**
     * The picked items of a picker answer (empty for none), as readable file paths; videos longer
     * than the request's videoMaxSecond and items beyond its maxSelectNum are left out.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        // Gives an empty list when no create call has run in this process, for example after the
        // app was restarted while the picker was open; PictureSelector reads its answer from the
        // Intent alone and needs no earlier call.
        if (data == null || appContext == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (uri == null || result.size() >= lastMaxSelectNum) {
                continue;
            }
            try {
                String path = PictureFileUtils.getPath(appContext, uri);
                long duration = duration(path);
                if (lastVideoMaxSecond > 0 && duration > lastVideoMaxSecond * 1000L) {
                    continue;
                }
                result.add(new LocalMedia(path, duration));
            } catch (Exception e) {
                Log.w("PictureSelector", "cannot read " + uri, e);
            }
        }
        return result;
    }

    private static long duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? 0 : Long.parseLong(value);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }

    /**
     * The request. Only the media type, the selection count, the camera choice and the video
     * limits reach the system picker; the others style PictureSelector's own screens, which the
     * system picker replaces, and are accepted without effect.
     */
    public static final class PictureSelectionModel {

        private final PictureSelector selector;
        private final boolean video;
        private int maxSelectNum = 9;
        private int selectionMode = 2;
        private boolean camera = true;
        private int videoMaxSecond;
        private int recordVideoSecond;

        PictureSelectionModel(PictureSelector selector, int mimeType) {
            this.selector = selector;
            this.video = mimeType == PictureMimeType.ofVideo();
        }

        public PictureSelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        /** 1 single, 2 multiple. */
        public PictureSelectionModel selectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
            return this;
        }

        public PictureSelectionModel isCamera(boolean camera) {
            this.camera = camera;
            return this;
        }

        public PictureSelectionModel videoMaxSecond(int videoMaxSecond) {
            this.videoMaxSecond = videoMaxSecond;
            return this;
        }

        public PictureSelectionModel recordVideoSecond(int recordVideoSecond) {
            this.recordVideoSecond = recordVideoSecond;
            return this;
        }

        public PictureSelectionModel theme(int themeStyleId) {
            return this;
        }

        public PictureSelectionModel minSelectNum(int minSelectNum) {
            return this;
        }

        public PictureSelectionModel previewImage(boolean enable) {
            return this;
        }

        public PictureSelectionModel previewVideo(boolean enable) {
            return this;
        }

        public PictureSelectionModel enablePreviewAudio(boolean enable) {
            return this;
        }

        public PictureSelectionModel enableCrop(boolean enable) {
            return this;
        }

        public PictureSelectionModel compress(boolean enable) {
            return this;
        }

        public PictureSelectionModel glideOverride(int width, int height) {
            return this;
        }

        public PictureSelectionModel previewEggs(boolean enable) {
            return this;
        }

        public PictureSelectionModel withAspectRatio(int x, int y) {
            return this;
        }

        public PictureSelectionModel hideBottomControls(boolean hide) {
            return this;
        }

        public PictureSelectionModel isGif(boolean enable) {
            return this;
        }

        public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
            return this;
        }

        public PictureSelectionModel circleDimmedLayer(boolean enable) {
            return this;
        }

        public PictureSelectionModel showCropFrame(boolean show) {
            return this;
        }

        public PictureSelectionModel showCropGrid(boolean show) {
            return this;
        }

        public PictureSelectionModel openClickSound(boolean enable) {
            return this;
        }

        /** Preselection: the system picker cannot show it. */
        public PictureSelectionModel selectionMedia(List<LocalMedia> selected) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType(video ? "video/*" : "image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            boolean multiple = selectionMode == 2 && maxSelectNum > 1;
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            Intent intent = pick;
            // Only video requests get a camera entry, offered beside the picker through a chooser;
            // for images isCamera(true) adds nothing, whereas PictureSelector's grid shows a
            // camera tile for images as well.
            if (camera && video) {
                Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                if (recordVideoSecond > 0) {
                    record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, recordVideoSecond);
                }
                intent = Intent.createChooser(pick, null);
                intent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{record});
            }
            // The limits travel in static fields, not in the Intent, so the latest forResult call
            // decides how any answer is trimmed, even the answer to an earlier request;
            // PictureSelector enforces them inside its own screen before answering.
            lastMaxSelectNum = multiple ? maxSelectNum : 1;
            lastVideoMaxSecond = video ? videoMaxSecond : 0;
            if (selector.activity != null) {
                selector.activity.startActivityForResult(intent, requestCode);
            } else {
                selector.fragment.startActivityForResult(intent, requestCode);
            }
        }
    }
}
