/*
 * Rotates the RGB channels of every pixel in a three-frame cycle, keeping a count of frames
 * between calls.
 */
package app.video.effects.filter;

/** Colours that change from frame to frame: the red, green and blue channels turn one step a frame. */
public class DiscoOneFilter implements Filter {
  private int frame;

  @Override public void apply(int[] argb, int width, int height) {
    // Frame 1 turns once, frame 2 twice, and frame 3 gives 0 and leaves the frame untouched (alpha
    // included), then the cycle repeats.
    int turn = ++frame % 3;
    if (turn == 0) {
      return;
    }
    for (int i = 0; i < argb.length; i++) {
      int rgb = argb[i] & 0xffffff;
      // one turn sends red to green, green to blue and blue to red; two turns go the other way
      rgb = turn == 1 ? (rgb >> 8) | ((rgb & 0xff) << 16) : ((rgb << 8) & 0xffffff) | (rgb >> 16);
      argb[i] = 0xff000000 | rgb;
    }
  }
}
