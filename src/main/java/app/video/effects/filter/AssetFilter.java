/*
 * Alpha-blends a PNG from the app's assets over each frame in place. The image is decoded once in
 * the constructor, and is scaled to the frame size only when that size changes. Overlay pixels
 * that are fully transparent leave the frame pixel as it is.
 */
package app.video.effects.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Lays the image assets/NAME.png, scaled to the frame, over it; the frame shows where it is clear. */
public class AssetFilter implements Filter {
  private final Bitmap image;
  private int[] overlay;
  private int overlayWidth;
  private int overlayHeight;

  public AssetFilter(Context context, String name) {
    try (InputStream in = context.getAssets().open(name + ".png")) {
      image = BitmapFactory.decodeStream(in);
    } catch (IOException e) {
      throw new IllegalArgumentException("No image asset " + name, e);
    }
  }

  @Override public void apply(int[] argb, int width, int height) {
    // The scaled copy is cached, so the scaling cost is paid once per frame size, not once per
    // frame.
    if (overlay == null || overlayWidth != width || overlayHeight != height) {
      overlay = new int[width * height];
      Bitmap.createScaledBitmap(image, width, height, true).getPixels(overlay, 0, width, 0, 0, width, height);
      overlayWidth = width;
      overlayHeight = height;
    }
    // Walks argb.length, which has to equal width * height for the overlay indices to line up.
    for (int i = 0; i < argb.length; i++) {
      int alpha = overlay[i] >>> 24;
      if (alpha != 0) {
        // The result is always opaque, whatever the overlay's alpha.
        argb[i] = 0xff000000 | blend(overlay[i], argb[i], alpha, 16) | blend(overlay[i], argb[i], alpha, 8)
            | blend(overlay[i], argb[i], alpha, 0);
      }
    }
  }

  private static int blend(int top, int bottom, int alpha, int shift) {
    // Integer weighted average per channel, e.g. top 200, bottom 100, alpha 128: (25600 + 12700) /
    // 255 = 150.
    int mixed = (((top >> shift) & 0xff) * alpha + ((bottom >> shift) & 0xff) * (255 - alpha)) / 255;
    return mixed << shift;
  }
}
