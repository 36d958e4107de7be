/*
 * Masks each frame to one of six channel combinations, stepping through LIGHTS one entry per
 * frame.
 */
package app.video.effects.filter;

/** Colours that change from frame to frame: each frame keeps only the channels of the next light. */
public class DiscoTwoFilter implements Filter {
  static final int[] LIGHTS = {0xff0000, 0x00ff00, 0x0000ff, 0xffff00, 0xff00ff, 0x00ffff};
  private int frame;

  @Override public void apply(int[] argb, int width, int height) {
    // Frame 0 keeps only red, frame 3 keeps red and green, frame 6 is red again.
    int light = LIGHTS[frame++ % LIGHTS.length];
    for (int i = 0; i < argb.length; i++) {
      argb[i] = 0xff000000 | (argb[i] & light);
    }
  }
}
