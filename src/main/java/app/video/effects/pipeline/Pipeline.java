/*
 * Runs one frame through every filter, then gives the same mutated array to every renderer, on
 * whichever thread the source calls onFrame from. The lists are held by reference.
 */
package app.video.effects.pipeline;

import app.video.effects.filter.Filter;

import java.util.List;

/** Frames from the source go through the filters in order, then to every renderer. */
public class Pipeline {
  public final PipelineSource source;
  public final List<Renderer> renderers;
  private final List<Filter> filters;

  public Pipeline(PipelineSource source, List<Filter> filters, List<Renderer> renderers) {
    this.source = source;
    this.filters = filters;
    this.renderers = renderers;
  }

  /**
   * The order matters: renderers see only the pixels the last filter leaves behind.
   */
  public void onFrame(int[] argb, int width, int height) {
    for (Filter filter : filters) {
      filter.apply(argb, width, height);
    }
    for (Renderer renderer : renderers) {
      renderer.render(argb, width, height);
    }
  }
}
