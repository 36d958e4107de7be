package com.welvano.fxvideocameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Looper;

import app.video.effects.Host;
import app.video.effects.camera.CameraSource;
import app.video.effects.recorder.encoder.VideoRecorder;

import c.c.b.a.e.a.mj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
  private CameraActivity activity;

  @Before public void launch() {
    Host.setUp();
    activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void launchOpensFrontCameraWithIconsAndEffectZero() {
    assertEquals(16, activity.effectsList.getAdapter().getItemCount());
    assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    assertTrue(activity.pipeline.source instanceof CameraSource);
    assertTrue(activity.pipeline.renderers.contains(activity.videoRecorder));
    assertTrue(((mj) activity.mInterstitialAd).a());
  }
}
