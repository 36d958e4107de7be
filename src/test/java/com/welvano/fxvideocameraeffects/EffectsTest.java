/*
 * Checks each effect from 0 to 15 end to end. The broadcast selects the effect, the matching
 * camera opens, effects 1 to 4 play a sound, and a camera frame reaches the recorder changed
 * exactly as the listed filters change it. Effect 0's output, with no filters, is the base that
 * each other effect's filters are applied to here. filtersOf must match the app's filters for each
 * effect, in the same order.
 */
package com.welvano.fxvideocameraeffects;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.video.effects.Host;
import app.video.effects.filter.AssetFilter;
import app.video.effects.filter.DiscoOneFilter;
import app.video.effects.filter.DiscoTwoFilter;
import app.video.effects.filter.Filter;
import app.video.effects.filter.MirrorOneFilter;
import app.video.effects.filter.MirrorTwoFilter;
import app.video.effects.filter.VhsFilter;
import app.video.effects.filter.WavesFilter;
import app.video.effects.filter.ZombieFilter;
import app.video.effects.pipeline.Renderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
  /**
   * The last ARGB frame the probe renderer was handed, copied so that later writes to that array
   * do not show in it.
   */
  private int[] seen;

  private Filter[] filtersOf(CameraActivity a, int effect) {
    // Fresh filters start at their first frame, which matters for DiscoOneFilter and
    // DiscoTwoFilter, whose colour moves with each call.
    switch (effect) {
      case 1: return new Filter[] {new AssetFilter(a, "dino")};
      case 2: return new Filter[] {new ZombieFilter(), new AssetFilter(a, "zombie")};
      case 3: return new Filter[] {new AssetFilter(a, "gun1")};
      case 4: return new Filter[] {new AssetFilter(a, "gun2")};
      case 5: return new Filter[] {new MirrorOneFilter()};
      case 6: return new Filter[] {new MirrorTwoFilter()};
      case 7: return new Filter[] {new AssetFilter(a, "neon")};
      case 8: return new Filter[] {new DiscoOneFilter()};
      case 9: return new Filter[] {new DiscoTwoFilter()};
      case 10: return new Filter[] {new AssetFilter(a, "butterfly")};
      case 11: return new Filter[] {new WavesFilter()};
      case 12: return new Filter[] {new AssetFilter(a, "bubble")};
      case 13: return new Filter[] {new VhsFilter(), new AssetFilter(a, "noise")};
      case 14: return new Filter[] {new AssetFilter(a, "filmstrip_horizontal")};
      case 15: return new Filter[] {new AssetFilter(a, "filmstrip_vertical")};
      default: return new Filter[0];
    }
  }

  /** Each effect's frame reaches the recorder changed by its filters in order; 1 to 4 play a sound. */
  @Test public void everyEffectChangesTheFramesThatReachTheRecorder() {
    CameraActivity activity = Host.launch();
    for (int sound : new int[] {R.raw.dinosound, R.raw.scary, R.raw.machinenew, R.raw.machine4}) {
      Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + sound);
      // ShadowMediaPlayer needs media info for each data source before it can prepare it. Here
      // each sound lasts 500 ms and prepares without delay.
      ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, uri), new ShadowMediaPlayer.MediaInfo(500, 0));
    }
    // a camera frame with a gradient from left to right and from top to bottom
    byte[] frame = new byte[Host.WIDTH * Host.HEIGHT * 3 / 2];
    for (int i = 0; i < frame.length; i++) {
      // Y bytes rise with the column and the row, and chroma bytes cycle from 64 to 191, so
      // mirrors and shifts move visibly different values.
      frame[i] = (byte) (i < Host.WIDTH * Host.HEIGHT ? 16 + (i % Host.WIDTH) / 6 + i / Host.WIDTH / 4 : 64 + i % 128);
    }
    int[] camera = null;
    for (int effect = 0; effect < 16; effect++) {
      LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("custom-message").putExtra("apptype", effect));
      shadowOf(Looper.getMainLooper()).idle();
      boolean back = effect >= 1 && effect <= 4 || effect == 10 || effect == 12;
      assertEquals(back ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT,
          ShadowCamera.getLastOpenedCameraId());
      assertEquals("sound of effect " + effect, effect >= 1 && effect <= 4,
          activity.mediaPlayer != null && activity.mediaPlayer.isPlaying());
      // a renderer beside the recorder sees what the recorder is handed
      activity.pipeline.renderers.add(activity.pipeline.renderers.indexOf(activity.videoRecorder),
          (Renderer) (argb, width, height) -> seen = argb.clone());
      // seen is read straight after this call, so the test relies on the callback running the
      // whole pipeline synchronously.
      shadowOf(activity.camera).invokePreviewCallback(frame);
      if (effect == 0) {
        // Effect 0 applies no filter, so its output is the converted camera frame used as the
        // base.
        camera = seen;
        continue;
      }
      int[] expected = camera.clone();
      for (Filter filter : filtersOf(activity, effect)) {
        filter.apply(expected, Host.WIDTH, Host.HEIGHT);
      }
      assertArrayEquals("effect " + effect, expected, seen);
      // Guards against a filter set that happens to leave this frame unchanged, which would make
      // the equality check above prove nothing.
      assertFalse("effect " + effect + " changes the frame", java.util.Arrays.equals(camera, seen));
    }
  }
}
