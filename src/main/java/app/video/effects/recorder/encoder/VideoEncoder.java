/*
 * Video track of a recording. It converts each ARGB frame into a reused semi-planar YUV buffer and
 * queues it with a wall-clock timestamp measured from startRecording. encodeFrame and stop are
 * synchronized, so no frame is queued once end of stream has been sent.
 */
package app.video.effects.recorder.encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

/** Encodes the ARGB frames it is handed to H.264, from YUV 4:2:0 with interleaved U and V. */
public class VideoEncoder extends MediaEncoder {
  private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
  private final int width;
  private final int height;
  /**
   * 1.5 bytes per pixel, e.g. 1280x720 gives 1,382,400 bytes.
   */
  private final byte[] yuv;
  private long startNanos;

  public VideoEncoder(MuxerWrapper muxer, EncoderListener listener, int width, int height) {
    super(muxer, listener);
    this.width = width;
    this.height = height;
    this.yuv = new byte[width * height * 3 / 2];
    // Registers with the muxer so that its encoder count includes video.
    muxer.videoEncoder = this;
  }

  @Override public void prepare() throws IOException {
    MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
    format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
    format.setInteger(MediaFormat.KEY_BIT_RATE, 4_000_000);
    format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
    format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
    codec = MediaCodec.createEncoderByType(MIME);
    codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
  }

  @Override public boolean startRecording() {
    // Set before the codec starts, so that the first frame's timestamp is near 0.
    startNanos = System.nanoTime();
    return super.startRecording();
  }

  /** Encodes one frame of width by height ARGB pixels. */
  public synchronized void encodeFrame(int[] argb) {
    if (recording) {
      argbToYuv(argb, width, height, yuv);
      encode(yuv, yuv.length, (System.nanoTime() - startNanos) / 1000, false);
    }
  }

  @Override public synchronized void stop() {
    if (recording) {
      recording = false;
      // Zero-length end of stream, sent only on the first stop.
      encode(yuv, 0, (System.nanoTime() - startNanos) / 1000, true);
    }
  }

  /** BT.601 video range: the Y plane, then U and V interleaved, each from the top left pixel of 2x2. */
  static void argbToYuv(int[] argb, int width, int height, byte[] yuv) {
    // Running write index into the chroma half, advanced by two per 2x2 block.
    int uv = width * height;
    for (int row = 0; row < height; row++) {
      for (int col = 0; col < width; col++) {
        int p = argb[row * width + col];
        int r = (p >> 16) & 0xff;
        int g = (p >> 8) & 0xff;
        int b = p & 0xff;
        // White gives ((220 * 255 + 128) >> 8) + 16 = 235, and black gives 16.
        yuv[row * width + col] = (byte) (((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
        if ((row & 1) == 0 && (col & 1) == 0) {
          // U comes before V, the reverse of CameraSource's NV21 input; grey gives 128 for both.
          yuv[uv++] = (byte) (((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
          yuv[uv++] = (byte) (((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
        }
      }
    }
  }
}
