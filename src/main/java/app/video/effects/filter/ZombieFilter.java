/*
 * Replaces each pixel with its integer luma, weighted 3/5, 4/5, 3/5 over red, green and blue.
 */
package app.video.effects.filter;

/** A pale, green-grey, darkened picture: each pixel's brightness, tinted green and dimmed. */
public class ZombieFilter implements Filter {
  @Override public void apply(int[] argb, int width, int height) {
    for (int i = 0; i < argb.length; i++) {
      int p = argb[i];
      // The weights sum to 256, so white stays at 255.
      int luma = (((p >> 16) & 0xff) * 77 + ((p >> 8) & 0xff) * 150 + (p & 0xff) * 29) >> 8;
      // White becomes (153, 204, 153).
      argb[i] = 0xff000000 | (luma * 3 / 5) << 16 | (luma * 4 / 5) << 8 | luma * 3 / 5;
    }
  }
}
