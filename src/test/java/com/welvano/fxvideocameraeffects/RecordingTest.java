/*
 * Records through CameraActivity and checks the toasts, the progress bar, that each recording gets
 * its own file name, and that the saved file holds an effected frame and the expected sound bytes.
 */
package com.welvano.fxvideocameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.video.effects.Host;
import app.video.effects.recorder.encoder.VideoRecorder;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
  private CameraActivity activity;

  @Before public void launch() {
    activity = Host.launch();
    // past the ad gate: the counter as z0 leaves it
    activity.getSharedPreferences("mypreferences", Context.MODE_PRIVATE).edit().putInt("prefadcount", 0).commit();
  }

  @Test public void recordingWritesTheEffectedFramesAndTheSound() throws Exception {
    // Effect 6 is MirrorTwoFilter, which mirrors the top half of the picture onto the bottom.
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("custom-message").putExtra("apptype", 6));
    shadowOf(Looper.getMainLooper()).idle();
    // top half grey 200, bottom half 50: the top mirrored down makes the whole picture 200
    byte[] frame = Host.nv21(200, 128, 128);
    // Fills only the bottom half of the Y plane, leaving the chroma as Host.nv21 set it.
    Arrays.fill(frame, Host.WIDTH * Host.HEIGHT / 2, Host.WIDTH * Host.HEIGHT, (byte) 50);

    activity.recordButton.performClick();
    assertEquals("Recording...", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.videoRecorder.isRecording());
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    assertEquals(View.VISIBLE, activity.progressIndicator.getVisibility());
    assertTrue(activity.progressIndicator.getProgress() >= 10);
    long deadline = System.currentTimeMillis() + 5000;
    // Frames are fed until the muxer starts, because samples written before the start are dropped.
    // The 5 s deadline keeps a muxer that never starts from hanging the test.
    while (!activity.videoRecorder.muxer.isStarted() && System.currentTimeMillis() < deadline) {
      shadowOf(activity.camera).invokePreviewCallback(frame);
    }
    // One more frame after the start, so at least one effected frame reaches the file.
    shadowOf(activity.camera).invokePreviewCallback(frame);
    // A short wall-clock pause before the stop, so the frame just fed can reach the file.
    Thread.sleep(100);

    activity.recordButton.performClick();
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals("Video Saved...", ShadowToast.getTextOfLatestToast());
    assertFalse(activity.videoRecorder.isRecording());
    assertEquals(View.GONE, activity.progressIndicator.getVisibility());
    assertEquals(0, activity.progressIndicator.getProgress());

    byte[] file = Files.readAllBytes(Paths.get(activity.videoRecorder.outputPath));
    // Grey 200 across the whole Y plane shows the mirror overwrote the bottom half; 128 is the
    // chroma value searched for.
    assertTrue("an effected frame", indexOfFrame(file, (byte) 200, (byte) 128) >= 0);
    assertTrue("the microphone's sound", indexOf(file, new byte[] {0, 7, 14, 21, 28, 35, 42, 49}) >= 0);
  }

  @Test public void aSecondRecordingGoesToItsOwnFile() throws Exception {
    activity.recordButton.performClick();
    String first = activity.videoRecorder.outputPath;
    // file names are to the second
    Thread.sleep(1000);
    // Stops the first recording; the next tap starts the second, and the last tap stops it.
    activity.recordButton.performClick();
    activity.recordButton.performClick();
    assertNotEquals(first, activity.videoRecorder.outputPath);
    assertEquals(activity.outputPath, activity.videoRecorder.outputPath);
    activity.recordButton.performClick();
  }

  @Test public void switchingCameraEndsTheRecording() {
    activity.recordButton.performClick();
    // The recorder is captured before the switch, so the one that was recording is the one
    // checked.
    VideoRecorder recorder = activity.videoRecorder;
    activity.findViewById(R.id.switch_camera).performClick();
    assertFalse(recorder.isRecording());
    assertFalse(activity.recording);
    assertEquals(View.GONE, activity.progressIndicator.getVisibility());
  }

  @Test public void aRecordingThatCannotStartIsNotShownAsRecording() {
    // the folder is gone, so the file cannot be made
    new File(activity.outputPath).getParentFile().delete();
    activity.recordButton.performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertFalse(activity.recording);
    assertEquals(View.GONE, activity.progressIndicator.getVisibility());
  }

  /** Where a Y plane all of one value, then its U and V plane all of another, starts. */
  private static int indexOfFrame(byte[] file, byte y, byte uv) {
    // A run of y bytes at least ySize long, followed by ySize / 2 bytes of uv, is a match. With
    // ySize 4, the bytes 200 200 200 200 128 128 match at i = 3 and return 0.
    int ySize = Host.WIDTH * Host.HEIGHT;
    int run = 0;
    // The bound keeps i + 1 + ySize / 2 within the file, so the chroma copy never runs past the
    // end.
    for (int i = 0; i + ySize / 2 < file.length; i++) {
      run = file[i] == y ? run + 1 : 0;
      if (run >= ySize && file[i + 1] == uv) {
        byte[] chroma = Arrays.copyOfRange(file, i + 1, i + 1 + ySize / 2);
        byte[] expected = new byte[ySize / 2];
        Arrays.fill(expected, uv);
        if (Arrays.equals(chroma, expected)) {
          // A run longer than ySize returns the start of its last ySize bytes.
          return i + 1 - ySize;
        }
      }
    }
    return -1;
  }

  private static int indexOf(byte[] data, byte[] part) {
    // A plain sliding search: the first match wins, and -1 means there is none.
    for (int i = 0; i + part.length <= data.length; i++) {
      if (Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
        return i;
      }
    }
    return -1;
  }
}
