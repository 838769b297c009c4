/*
 * Renders a view that has already been laid out onto a white ARGB bitmap of the same size, then
 * writes it as a PNG into the directory named by the screenshots.dir property, or
 * target/screenshots if that property is unset.
 */
package com.velvenia.neets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/** Draws a view into a Bitmap (needs @GraphicsMode(NATIVE)) and writes target/screenshots/NAME.png. */
final class Screenshots {
  private Screenshots() {}

  static File save(View view, String name) throws Exception {
    // A view that has not been measured has a zero side, and createBitmap rejects zero sizes, so
    // the call fails here first and reports the actual size.
    if (view.getWidth() == 0 || view.getHeight() == 0) {
      throw new IllegalStateException("view not laid out: " + view.getWidth() + "x" + view.getHeight());
    }
    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    // The white fill goes in first, so parts of the view with no background come out white instead
    // of transparent.
    canvas.drawColor(0xFFFFFFFF);
    view.draw(canvas);
    File dir = new File(System.getProperty("screenshots.dir", "target/screenshots"));
    dir.mkdirs();
    File out = new File(dir, name + ".png");
    try (OutputStream os = new FileOutputStream(out)) {
      if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)) {
        throw new IllegalStateException("PNG compress failed");
      }
    }
    return out;
  }
}
