/*
 * Bitmap size helpers: scaling by a matrix, shrinking until the JPEG encoding fits a size limit,
 * and writing a JPEG file.
 */
package com.velvenia.neets.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Shrinks bitmap until its JPEG (quality 100) is at most maxSizeKB; a smaller one is returned
     * as it is.
     */
    public static Bitmap imageZoom(Bitmap bitmap, double maxSizeKB) {
        double sizeKB = jpegSizeKB(bitmap);
        // Also stops at 1x1, which cannot shrink further.
        while (sizeKB > maxSizeKB && (bitmap.getWidth() > 1 || bitmap.getHeight() > 1)) {
            // Dividing each side by the square root of the ratio divides the pixel count by the
            // ratio: 400KB against a 100KB limit gives scale 2, halving width and height.
            double scale = Math.sqrt(sizeKB / maxSizeKB);
            // Taking at least one pixel off each side makes every pass shrink, so the loop ends
            // even when scale is barely above 1.
            double newWidth = Math.max(1, Math.min(bitmap.getWidth() / scale, bitmap.getWidth() - 1));
            double newHeight = Math.max(1, Math.min(bitmap.getHeight() / scale, bitmap.getHeight() - 1));
            bitmap = zoomImage(bitmap, newWidth, newHeight);
            sizeKB = jpegSizeKB(bitmap);
        }
        return bitmap;
    }

    private static double jpegSizeKB(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // Bytes to KB as a double, so 1536 bytes reads 1.5.
        return out.size() / 1024.0;
    }

    public static Bitmap zoomImg(Bitmap bitmap, int newWidth, int newHeight) {
        return zoomImage(bitmap, newWidth, newHeight);
    }

    /**
     * bitmap scaled to newWidth x newHeight pixels.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) (newWidth / bitmap.getWidth()), (float) (newHeight / bitmap.getHeight()));
        // true turns on bilinear filtering for a smoother result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Writes bitmap to the file path as JPEG.
     */
    public static void saveBitmap(String filePath, Bitmap bitmap) {
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
