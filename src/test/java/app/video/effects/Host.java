/*
 * Robolectric setup that registers two cameras, pass-through H.264 and AAC encoders, and a
 * microphone source whose reads block in proportion to their size. launch runs that setup, then
 * creates and resumes CameraActivity and runs the main looper's pending tasks.
 */
package app.video.effects;

import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import com.welvano.fxvideocameraeffects.CameraActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;

/**
 * What a device gives the app, set up on Robolectric: a back camera (id 0) and a front camera
 * (id 1), the H.264 and AAC encoders (each passes its input through as output), and a microphone
 * that hands out a tone at about real time.
 */
public final class Host {
  public static final int WIDTH = 1280;
  public static final int HEIGHT = 720;

  private Host() {}

  public static void setUp() {
    addCamera(Camera.CameraInfo.CAMERA_FACING_BACK, 90);
    addCamera(Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
    ShadowMediaCodec.CodecConfig passThrough =
        new ShadowMediaCodec.CodecConfig(WIDTH * HEIGHT * 3 / 2, WIDTH * HEIGHT * 3 / 2, (in, out) -> out.put(in));
    ShadowMediaCodec.addEncoder("video/avc", passThrough);
    ShadowMediaCodec.addEncoder("audio/mp4a-latm", passThrough);
    ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
      @Override public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
        try {
          // 44100 Hz * 2 bytes is about 88 bytes per ms, so a 2048-byte read takes about 23 ms.
          Thread.sleep(size / 88);
        } catch (InterruptedException e) {
          // An interrupted read reports 0 bytes.
          return 0;
        }
        for (int i = offset; i < offset + size; i++) {
          // A repeating byte pattern derived from the index.
          data[i] = (byte) (i * 7);
        }
        return size;
      }
    });
  }

  /** Sets up the host and starts the camera screen, as the launcher does. */
  public static CameraActivity launch() {
    setUp();
    CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    // Runs the tasks posted during startup, such as camera opening, before the activity is
    // returned.
    shadowOf(Looper.getMainLooper()).idle();
    return activity;
  }

  private static void addCamera(int id, int orientation) {
    Camera.CameraInfo info = new Camera.CameraInfo();
    // Uses the facing constant as the camera id, so back is 0 and front is 1.
    info.facing = id;
    info.orientation = orientation;
    ShadowCamera.addCameraInfo(id, info);
  }

  /** A preview frame of one colour, in NV21. */
  public static byte[] nv21(int y, int u, int v) {
    byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
    java.util.Arrays.fill(frame, 0, WIDTH * HEIGHT, (byte) y);
    for (int i = WIDTH * HEIGHT; i < frame.length; i += 2) {
      // V before U, as NV21 expects.
      frame[i] = (byte) v;
      frame[i + 1] = (byte) u;
    }
    return frame;
  }
}
