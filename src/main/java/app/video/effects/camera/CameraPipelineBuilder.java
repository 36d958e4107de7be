/*
 * Collects, in call order, the filters and an optional recorder for one camera pipeline. build
 * then wires the CameraSource, the filters and the renderers into a Pipeline and starts the
 * source. The filter list is passed to the Pipeline as it is, so filters added after build also
 * run on later frames.
 */
package app.video.effects.camera;

import android.hardware.Camera;

import app.video.effects.filter.Filter;
import app.video.effects.pipeline.Pipeline;
import app.video.effects.pipeline.Renderer;
import app.video.effects.recorder.encoder.VideoRecorder;

import java.util.ArrayList;
import java.util.List;

/** Puts together a pipeline from the camera's preview frames. */
public class CameraPipelineBuilder {
  private final Camera camera;
  private final Camera.Size previewSize;
  private final List<Filter> filters = new ArrayList<>();
  /**
   * Stays null unless recordTo is called; a second recordTo replaces the first recorder.
   */
  private VideoRecorder recorder;

  public CameraPipelineBuilder(Camera camera, Camera.Size previewSize) {
    this.camera = camera;
    this.previewSize = previewSize;
  }

  /** Filters run in the order they are added. */
  public CameraPipelineBuilder addFilter(Filter filter) {
    filters.add(filter);
    return this;
  }

  /** Adds a recorder of the filtered frames, at the preview size, to the renderers. */
  public CameraPipelineBuilder recordTo(String outputPath, boolean recordVideo, boolean recordAudio) {
    recorder = new VideoRecorder(outputPath, recordVideo, recordAudio, previewSize.width, previewSize.height);
    return this;
  }

  /** Builds the pipeline and starts the camera's frames flowing through it to the view. */
  public Pipeline build(Renderer view) {
    List<Renderer> renderers = new ArrayList<>();
    // The view comes first, so each frame is drawn on screen before the recorder receives the same
    // filtered pixels.
    renderers.add(view);
    if (recorder != null) {
      renderers.add(recorder);
    }
    Pipeline pipeline = new Pipeline(new CameraSource(camera, previewSize), filters, renderers);
    // From here on the camera calls back with frames, so the pipeline has to be fully built before
    // start.
    pipeline.source.start(pipeline);
    return pipeline;
  }
}
