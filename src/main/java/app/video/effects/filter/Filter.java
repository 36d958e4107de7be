/*
 * Contract for an effect; Pipeline calls apply on each filter in list order, once per frame.
 */
package app.video.effects.filter;

/** An effect: changes a frame of ARGB pixels in place. */
public interface Filter {
  void apply(int[] argb, int width, int height);
}
