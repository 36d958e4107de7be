/*
 * Per row, takes each pixel's red from RED_SHIFT columns to the left and halves every odd row.
 */
package app.video.effects.filter;

/** Tape look: the red channel shifted right, and every other row darkened to half as scanlines. */
public class VhsFilter implements Filter {
  static final int RED_SHIFT = 6;

  @Override public void apply(int[] argb, int width, int height) {
    for (int y = 0; y < height; y++) {
      int start = y * width;
      // Right to left, so that x - RED_SHIFT still holds its unchanged red when it is read; the
      // first six columns reuse column 0's red.
      for (int x = width - 1; x >= 0; x--) {
        int red = argb[start + Math.max(x - RED_SHIFT, 0)] & 0xff0000;
        int p = red | (argb[start + x] & 0xffff);
        // The mask drops the bit each channel takes in from the channel above during the shift,
        // e.g. 0xff00ff becomes 0x7f007f.
        argb[start + x] = 0xff000000 | (y % 2 == 1 ? (p >> 1) & 0x7f7f7f : p);
      }
    }
  }
}
