/*
 * Copies each top row over its mirror row in the bottom half.
 */
package app.video.effects.filter;

/** The top half mirrored onto the bottom. */
public class MirrorTwoFilter implements Filter {
  @Override public void apply(int[] argb, int width, int height) {
    for (int row = height / 2; row < height; row++) {
      // Row height - 1 gets row 0.
      System.arraycopy(argb, (height - 1 - row) * width, argb, row * width, width);
    }
  }
}
