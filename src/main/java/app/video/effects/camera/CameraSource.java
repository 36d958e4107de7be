/*
 * Adapts a Camera's preview callback into the pipeline. start stores the pipeline, gives the
 * camera a preview texture, registers itself and starts the preview. After that, every NV21 frame
 * is converted into one reused ARGB array and handed to Pipeline.onFrame.
 */
package app.video.effects.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import app.video.effects.pipeline.Pipeline;
import app.video.effects.pipeline.PipelineSource;

import java.io.IOException;

/** The camera's NV21 preview frames, turned into ARGB pixels for the pipeline. */
public class CameraSource implements PipelineSource, Camera.PreviewCallback {
  private final Camera camera;
  private final int width;
  private final int height;
  /**
   * One buffer serves every frame: the filters change it in place and the next frame overwrites
   * it, so renderers must use the pixels before they return.
   */
  private final int[] argb;
  private Pipeline pipeline;

  public CameraSource(Camera camera, Camera.Size previewSize) {
    this.camera = camera;
    this.width = previewSize.width;
    this.height = previewSize.height;
    this.argb = new int[width * height];
  }

  /** A device needs a preview target before it gives frames; the frames are drawn elsewhere. */
  @Override public void start(Pipeline pipeline) {
    this.pipeline = pipeline;
    try {
      camera.setPreviewTexture(new SurfaceTexture(0));
    } catch (IOException e) {
      throw new IllegalStateException("No preview target for the camera", e);
    }
    camera.setPreviewCallback(this);
    camera.startPreview();
  }

  @Override public void onPreviewFrame(byte[] data, Camera camera) {
    nv21ToArgb(data, width, height, argb);
    pipeline.onFrame(argb, width, height);
  }

  /** BT.601 video range: a Y plane, then V and U interleaved at half resolution. */
  static void nv21ToArgb(byte[] nv21, int width, int height, int[] argb) {
    int frameSize = width * height;
    for (int row = 0; row < height; row++) {
      // Each chroma row serves two Y rows, e.g. rows 4 and 5 both read from frameSize + 2 * width.
      int uv = frameSize + (row >> 1) * width;
      for (int col = 0; col < width; col++) {
        // Fixed point scaled by 1024: 1192 is about 1.164 * 1024, and likewise the 1634, 833, 400
        // and 2066 factors below; (col & ~1) lets columns 4 and 5 share the V byte at uv + 4 and
        // the U byte at uv + 5.
        int y = Math.max((nv21[row * width + col] & 0xff) - 16, 0) * 1192;
        int v = (nv21[uv + (col & ~1)] & 0xff) - 128;
        int u = (nv21[uv + (col & ~1) + 1] & 0xff) - 128;
        int r = clamp(y + 1634 * v);
        int g = clamp(y - 833 * v - 400 * u);
        int b = clamp(y + 2066 * u);
        argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
      }
    }
  }

  private static int clamp(int value) {
    // Limits to 0..262143 (2^18 - 1) before the 1024 scale is removed, giving 0..255; e.g. a Y of
    // 235 with no chroma gives 219 * 1192 = 261048, which becomes 254.
    return Math.min(Math.max(value, 0), 262143) >> 10;
  }
}
