/*
 * Drives CameraActivity under Robolectric's shadow camera and checks its wiring: the effect icons,
 * which camera each action opens, when the Pipeline is rebuilt, the recordings list, the policy
 * page, the back prompt and orientation rounding. A rebuild is detected by object identity. Local
 * broadcasts are delivered only once the main looper is idled.
 */
package com.welvano.fxvideocameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.view.OrientationEventListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.video.effects.Host;
import app.video.effects.camera.CameraSource;
import app.video.effects.pipeline.Pipeline;

import c.c.b.a.e.a.mj;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {
  private CameraActivity activity;

  @Before public void launch() {
    activity = Host.launch();
  }

  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  @Test public void launchOpensFrontCameraWithIconsAndEffectZero() {
    // Sixteen icons, one for each effect number from 0 to 15.
    assertEquals(16, activity.effectsList.getAdapter().getItemCount());
    assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, ShadowCamera.getLastOpenedCameraId());
    assertTrue(activity.pipeline.source instanceof CameraSource);
    assertTrue(activity.pipeline.renderers.contains(activity.videoRecorder));
    assertTrue(((mj) activity.rewardedAd).a());
  }

  @Test public void tappingAnIconBuildsThatEffect() {
    RecyclerView list = activity.effectsList;
    // Scrolling and idling lays out position 12, because findViewHolderForAdapterPosition returns
    // null for a position with no bound view holder.
    list.scrollToPosition(12);
    idle();
    Pipeline before = activity.pipeline;
    list.findViewHolderForAdapterPosition(12).itemView.performClick();
    idle();
    assertEquals(12, (int) activity.effectType);
    // Effect 12 is one of the effects that use the back camera.
    assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
    assertTrue(activity.pipeline != before);
  }

  @Test public void switchCameraReopensTheOtherCamera() {
    Camera front = activity.camera;
    Pipeline before = activity.pipeline;
    activity.findViewById(R.id.switch_camera).performClick();
    // The front camera is released and the back one is previewing within the click itself, with no
    // idling.
    assertTrue(shadowOf(front).isReleased());
    assertTrue(activity.pipeline != before);
    assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
    assertTrue(shadowOf(activity.camera).isPreviewing());
  }

  @Test public void afterTheNoFilterMessageSwitchingCameraRebuildsTheEffect() {
    // After apptype -2, the no-filter message, switching the camera must still build a new
    // pipeline.
    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("custom-message").putExtra("apptype", -2));
    idle();
    Pipeline before = activity.pipeline;
    activity.findViewById(R.id.switch_camera).performClick();
    assertTrue(activity.pipeline != before);
  }

  @Test public void storageButtonOpensTheListOfRecordings() throws Exception {
    File dir = new File(Environment.getExternalStorageDirectory(), "MovieEffects");
    // createNewFile needs the MovieEffects folder to exist, so this relies on the launch having
    // made it.
    new File(dir, "202608_01-101010.mp4").createNewFile();
    new File(dir, "notes.txt").createNewFile();
    // Only the .mp4 may be listed; notes.txt is there to be left out.
    activity.findViewById(R.id.button_storage).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Vidlist.class.getName(), intent.getComponent().getClassName());
    // The activity finishes itself after starting Vidlist.
    assertTrue(activity.isFinishing());

    Vidlist vidlist = Robolectric.buildActivity(Vidlist.class, intent).setup().get();
    // The list is found as the first child of Vidlist's content view.
    ListView list = (ListView) ((ViewGroup) vidlist.findViewById(android.R.id.content)).getChildAt(0);
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("202608_01-101010.mp4", list.getAdapter().getItem(0));
  }

  @Test public void privacyPolicyShowsThePolicyPage() {
    activity.findViewById(R.id.txt11).performClick();
    // The policy opens in an alert dialog whose view is a WebView.
    WebView page = (WebView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
    assertEquals("https://privacy.example/privacy", shadowOf(page).getLastLoadedUrl());
  }

  @Test public void backAsksAndYesFinishes() {
    activity.onBackPressed();
    // The back press only prompts, and the activity keeps running until the positive button is
    // pressed.
    assertFalse(activity.isFinishing());
    ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
    assertTrue(activity.isFinishing());
  }

  @Test public void orientationIsRoundedToQuarterTurnsWithSlack() {
    CameraActivity.OrientationListener listener = activity.orientationListener;
    listener.onOrientationChanged(80);
    assertEquals(90, activity.orientation);
    // 130 is 40 from 90 and 50 from 180, so the value stays 90.
    listener.onOrientationChanged(130);
    assertEquals(90, activity.orientation);
    // An unknown orientation leaves the last value in place.
    listener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
    assertEquals(90, activity.orientation);
    // 340 is nearest to 360, which comes out as 0.
    listener.onOrientationChanged(340);
    assertEquals(0, activity.orientation);
  }
}
