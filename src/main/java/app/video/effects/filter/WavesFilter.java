/*
 * Shifts each row circularly by a rounded sine of its row index, and moves the phase on with every
 * call.
 */
package app.video.effects.filter;

/** Rows shifted sideways, wrapping round, by a sine over the rows that moves on every frame. */
public class WavesFilter implements Filter {
  static final int AMPLITUDE = 12;
  static final int WAVELENGTH = 64;
  static final double STEP = Math.PI / 8;
  private int frame;
  /**
   * Scratch copy of one row, so that shifted reads don't see pixels already written; it is
   * reallocated when the width changes.
   */
  private int[] row = new int[0];

  @Override public void apply(int[] argb, int width, int height) {
    if (row.length != width) {
      row = new int[width];
    }
    // STEP of pi/8 means the wave repeats every 16 frames.
    double phase = frame++ * STEP;
    for (int y = 0; y < height; y++) {
      // E.g. y = 16 at phase 0: sin(pi/2) = 1, so a shift of 12 px.
      int shift = (int) Math.round(AMPLITUDE * Math.sin(2 * Math.PI * y / WAVELENGTH + phase));
      System.arraycopy(argb, y * width, row, 0, width);
      for (int x = 0; x < width; x++) {
        // floorMod wraps negative indices, e.g. x = 0 with shift 12 reads width - 12.
        argb[y * width + x] = row[Math.floorMod(x - shift, width)];
      }
    }
  }
}
