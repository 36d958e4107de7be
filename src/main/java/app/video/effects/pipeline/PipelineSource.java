package app.video.effects.pipeline;

/** Where a pipeline's frames come from. */
public interface PipelineSource {
  /** Starts handing frames to the pipeline. */
  void start(Pipeline pipeline);
}
