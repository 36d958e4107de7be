/*
 * Renderer at the end of the pipeline that forwards each frame to the video encoder of the muxer
 * set on it. While muxer is null or no video encoder is running, frames are ignored. stop ends
 * video first and then audio, and the audio stop waits for its thread.
 */
package app.video.effects.recorder.encoder;

import android.util.Log;

import app.video.effects.pipeline.Renderer;

/**
 * The pipeline's recording end. The activity sets up the muxer and encoders of each recording;
 * while one runs, every frame goes to its video encoder.
 */
public class VideoRecorder implements Renderer {
  public RecorderListener listener;
  /**
   * Assigned from outside per recording; null until then.
   */
  public MuxerWrapper muxer;
  public String outputPath;
  public final boolean recordVideo;
  public final boolean recordAudio;
  public final int width;
  public final int height;
  /**
   * Only logs which encoder stopped.
   */
  public final EncoderListener encoderListener =
      encoder -> Log.i("VideoRecorder", encoder.getClass().getSimpleName() + " stopped");

  public VideoRecorder(String outputPath, boolean recordVideo, boolean recordAudio, int width, int height) {
    this.outputPath = outputPath;
    this.recordVideo = recordVideo;
    this.recordAudio = recordAudio;
    this.width = width;
    this.height = height;
  }

  public boolean isRecording() {
    // Null-checks let the renderer receive frames before any recording is set up.
    return muxer != null && muxer.videoEncoder != null && muxer.videoEncoder.isRecording();
  }

  @Override public void render(int[] argb, int width, int height) {
    if (isRecording()) {
      muxer.videoEncoder.encodeFrame(argb);
    }
  }

  /** Ends both encoders, which completes the file. */
  public void stop() {
    // Needs muxer set, since it isn't null-checked here.
    if (muxer.videoEncoder != null) {
      muxer.videoEncoder.stop();
    }
    if (muxer.audioEncoder != null) {
      muxer.audioEncoder.stop();
    }
  }
}
