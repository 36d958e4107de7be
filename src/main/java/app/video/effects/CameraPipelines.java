/*
 * Static entry point that wraps the open camera and its preview size in a new
 * CameraPipelineBuilder, which then collects filters and a recorder.
 */
package app.video.effects;

import android.hardware.Camera;

import app.video.effects.camera.CameraPipelineBuilder;

/** Where every effect pipeline starts: the open camera and its preview size. */
public final class CameraPipelines {
  private CameraPipelines() {}

  public static CameraPipelineBuilder create(Camera camera, Camera.Size previewSize) {
    return new CameraPipelineBuilder(camera, previewSize);
  }
}
