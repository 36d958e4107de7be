/*
 * Counts the registered encoders, starts the MediaMuxer when each has added a track, and stops and
 * releases it when each has stopped. Its methods are synchronized because the audio thread and the
 * video caller reach it concurrently.
 */
package app.video.effects.recorder.encoder;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The mp4 file that the encoders write to. It starts once every present encoder has added its
 * track, and is stopped and released once every one of them has stopped.
 */
public class MuxerWrapper {
  public VideoEncoder videoEncoder;
  public AudioEncoder audioEncoder;
  public RecorderListener listener;
  private final MediaMuxer muxer;
  private int tracks;
  private int stopped;
  private boolean started;

  public MuxerWrapper(String outputPath) throws IOException {
    muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
  }

  /**
   * Counts only the encoders registered so far, so both must be constructed before the first track
   * arrives.
   */
  private int encoders() {
    return (videoEncoder == null ? 0 : 1) + (audioEncoder == null ? 0 : 1);
  }

  synchronized int addTrack(MediaFormat format) {
    int track = muxer.addTrack(format);
    // With video and audio, the muxer starts at the second addTrack.
    if (++tracks == encoders()) {
      muxer.start();
      started = true;
    }
    return track;
  }

  public synchronized boolean isStarted() {
    return started;
  }

  /** Samples that come before the muxer has started are dropped. */
  synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo info) {
    if (started) {
      muxer.writeSampleData(track, data, info);
    }
  }

  synchronized void onEncoderStopped() {
    if (++stopped == encoders()) {
      // If the muxer never started, because a track didn't arrive, it is only released.
      if (started) {
        muxer.stop();
        started = false;
      }
      muxer.release();
    }
  }
}
