/*
 * Copies each row's left half, reversed, over its right half in place.
 */
package app.video.effects.filter;

/** The left half mirrored onto the right. */
public class MirrorOneFilter implements Filter {
  @Override public void apply(int[] argb, int width, int height) {
    for (int row = 0; row < height; row++) {
      int start = row * width;
      for (int col = width / 2; col < width; col++) {
        // Column c reads column width - 1 - c, e.g. for width 5, columns 2..4 read 2, 1, 0.
        argb[start + col] = argb[start + width - 1 - col];
      }
    }
  }
}
