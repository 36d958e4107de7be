/*
 * Base class for the video and audio encoders; encode and drain run on the caller's thread. encode
 * queues one input buffer, then drain copies ready output into the muxer. The output format change
 * that comes first adds this encoder's track. A call flagged end of stream drains until the codec
 * says so, or until the tries run out, then releases the codec and notifies the muxer and the
 * listener. prepare must run before startRecording.
 */
package app.video.effects.recorder.encoder;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

/** A MediaCodec encoder that writes its output to the muxer, as one track of the file. */
public abstract class MediaEncoder {
  /**
   * 10 ms.
   */
  private static final long TIMEOUT_US = 10000;
  private static final int EOS_TRIES = 100;
  protected final MuxerWrapper muxer;
  protected MediaCodec codec;
  protected volatile boolean recording;
  private final EncoderListener listener;
  private final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
  /**
   * Stays -1 until the codec reports its output format.
   */
  private int track = -1;

  protected MediaEncoder(MuxerWrapper muxer, EncoderListener listener) {
    this.muxer = muxer;
    this.listener = listener;
  }

  /** Makes and configures the codec. */
  public abstract void prepare() throws IOException;

  public boolean startRecording() {
    codec.start();
    recording = true;
    return true;
  }

  public boolean isRecording() {
    return recording;
  }

  /** Queues the data, or the end of the stream, and writes what the codec has ready. */
  protected void encode(byte[] data, int length, long presentationTimeUs, boolean endOfStream) {
    // If no input buffer frees within TIMEOUT_US, this data isn't queued, but output is still
    // drained.
    int index = codec.dequeueInputBuffer(TIMEOUT_US);
    if (index >= 0) {
      ByteBuffer input = codec.getInputBuffer(index);
      input.clear();
      input.put(data, 0, length);
      codec.queueInputBuffer(index, 0, length, presentationTimeUs,
          endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
    }
    drain(endOfStream);
  }

  /**
   * Writes the codec's output. Until the end of the stream has come out, the codec is asked again,
   * a bounded number of times; then the codec is released and the muxer and listener told.
   */
  private void drain(boolean untilEndOfStream) {
    int tries = 0;
    while (true) {
      // Doesn't wait during normal frames; waits up to 10 ms per poll when finishing.
      int index = codec.dequeueOutputBuffer(info, untilEndOfStream ? TIMEOUT_US : 0);
      if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
        track = muxer.addTrack(codec.getOutputFormat());
      } else if (index >= 0) {
        // Codec config buffers are skipped because the muxer takes them from the track format.
        if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0) {
          muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
        }
        codec.releaseOutputBuffer(index, false);
        if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
          break;
        }
      } else if (!untilEndOfStream || ++tries > EOS_TRIES) {
        break;
      }
    }
    // The codec and the muxer's stop count are touched only on the end-of-stream call, so it must
    // come once per encoder.
    if (untilEndOfStream) {
      codec.stop();
      codec.release();
      muxer.onEncoderStopped();
      listener.onStopped(this);
    }
  }

  /** Ends the stream: the remaining output is written and the encoder stops. */
  public abstract void stop();
}
