/*
 * Keeps screen-width-scaled bitmaps in a process-wide cache of soft references keyed by path.
 * getBitmap returns a cached bitmap if its reference is still set. Otherwise it decodes the file
 * at half resolution, scales it to the screen width, writes it to filename and caches it.
 * ZoomBitmap does the same decode, scale and save but caches nothing. The garbage collector
 * enqueues cleared references on referenceQueue, and removeCollectedRefs drains that queue to drop
 * their keys from the map.
 */
package com.velvenia.neets.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velvenia.neets.views.CopyText.TextLayoutUtil;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.math.BigDecimal;
import java.util.Hashtable;

public class BitmapCache {
    static BitmapCache instance;
    Hashtable cache=new Hashtable();
    ReferenceQueue referenceQueue=new ReferenceQueue();

    BitmapCache(){}
    /**
     * The single instance is created on the first call and then shared by every later caller.
     */
    public static BitmapCache getInstance(){
        if(instance == null ){
            instance=new BitmapCache();
        }
        return instance;
    }


    /**
     * Stale keys are purged first so the map does not keep entries whose bitmaps were already
     * collected.
     */
    void put(Bitmap bitmap,String filename){
        removeCollectedRefs();
        BitmapSoftRef ref=new BitmapSoftRef(bitmap,referenceQueue,filename);
        cache.put(filename,ref);
    }

    public void ZoomBitmap(String picPath,String filename,Activity activity){
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize=2; //对原始图片进行分辨率压缩，2表明原来的1/2
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        opts.inPurgeable = true;
        opts.inInputShareable = true;

        opts.inJustDecodeBounds = false; //如果设置为true，表示只获取原始图片的边框(宽高等属性)
        opts.inDither = true; //防抖动

        Bitmap bitmap = BitmapFactory.decodeFile(picPath,opts);
        if (bitmap == null) { return; }
        int screenWidth = TextLayoutUtil.getScreenWidth(activity);

        BigDecimal wbg = new BigDecimal(bitmap.getWidth());

        BigDecimal hbg = new BigDecimal(bitmap.getHeight());

        // The target height keeps the aspect ratio: height/width rounded to five decimals, times
        // the screen width. For example, a 1000x1500 decode on a 1080-wide screen gives 1.5 × 1080
        // = 1620.
        Bitmap freshbitmap = ImageUtils.zoomImg(bitmap,screenWidth, hbg.divide(wbg, 5, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(screenWidth)).intValue());

        ImageUtils.saveBitmap(filename, freshbitmap);

        // Both bitmaps are recycled once saved, so neither may be used after this method returns.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        if (freshbitmap != null && !freshbitmap.isRecycled()) {
            freshbitmap.recycle();
        }
        System.gc();
    }

    public Bitmap getBitmap(String picPath,String filename,Activity activity){
        Bitmap bitmap=null;
        // A present key can still yield null when its soft reference was cleared, and that case
        // falls through to decoding again.
        if(cache.containsKey(picPath)) {
            BitmapSoftRef ref=(BitmapSoftRef) cache.get(picPath);
            bitmap=(Bitmap)ref.get();
        }
        if(bitmap==null){
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inSampleSize=2; //对原始图片进行分辨率压缩，2表明原来的1/2
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inPurgeable = true;
            opts.inInputShareable = true;

            opts.inJustDecodeBounds = false; //如果设置为true，表示只获取原始图片的边框(宽高等属性)
            opts.inDither = true; //防抖动

            Bitmap bitmap1 = BitmapFactory.decodeFile(picPath,opts);
            // A failed decode returns null and caches nothing.
            if (bitmap1 == null) { return null; }

            int screenWidth = TextLayoutUtil.getScreenWidth(activity);

            BigDecimal wbg = new BigDecimal(bitmap1.getWidth());

            BigDecimal hbg = new BigDecimal(bitmap1.getHeight());
            bitmap = ImageUtils.zoomImg(bitmap1,screenWidth, hbg.divide(wbg, 5, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(screenWidth)).intValue());

            ImageUtils.saveBitmap(filename,bitmap);

            // The bitmap is cached under picPath, not filename, which matches the lookup key
            // above.
            put(bitmap, picPath);
        }
        return bitmap;
    }
    void removeCollectedRefs(){
        BitmapSoftRef bitmapRef;
        while((bitmapRef=(BitmapSoftRef)referenceQueue.poll()) != null){
            cache.remove(bitmapRef.key);
        }
    }
    //清空缓存
    public void clearCache(){
        removeCollectedRefs();
        cache.clear();
        System.gc();
        System.runFinalization();
    }

    //继承SoftReference，使得每一个实例都具有可识别性
    class BitmapSoftRef extends SoftReference{
        String key=null;
        public BitmapSoftRef(Bitmap bitmap,ReferenceQueue referenceQueue,String key){
            super(bitmap,referenceQueue);
            this.key=key;
        }
    }
}
