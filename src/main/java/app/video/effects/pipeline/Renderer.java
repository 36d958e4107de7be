package app.video.effects.pipeline;

/** The end of a pipeline: receives every frame after the filters. */
public interface Renderer {
  /** A frame of width by height ARGB pixels, row by row. */
  void render(int[] argb, int width, int height);
}
