/*
 * Drives the record button through the rewarded-ad gate, using mj, which rewards at once when
 * shown. The first start only offers the ad. Accepting it shows a thanks dialog, sets the stored
 * counter to 0 and loads another ad, after which four start and stop pairs record before the offer
 * comes back.
 */
package com.welvano.fxvideocameraeffects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import app.video.effects.Host;

import c.c.b.a.e.a.mj;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdGateTest {
  private CameraActivity activity;

  @Before public void launch() {
    activity = Host.launch();
  }

  private void tap() {
    activity.recordButton.performClick();
    // Idling the main looper runs the posted work, so dialogs are already showing when they are
    // checked.
    shadowOf(Looper.getMainLooper()).idle();
  }

  private int counter() {
    // -1 marks a counter that was never stored.
    return activity.getSharedPreferences("mypreferences", Context.MODE_PRIVATE).getInt("prefadcount", -1);
  }

  @Test public void theFirstStartOffersTheAdAndRecordsNothing() {
    tap();
    Dialog offer = ShadowDialog.getLatestDialog();
    assertTrue(offer instanceof AlertDialog && offer.isShowing());
    assertFalse(activity.videoRecorder.isRecording());
    assertEquals(5, counter());
  }

  @Test public void watchingTheAdRewardsAndLetsFourStartsRecord() {
    tap();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    Dialog thanks = ShadowDialog.getLatestDialog();
    assertTrue(thanks.isShowing());
    assertEquals(0, counter());
    assertTrue("another ad is loaded", ((mj) activity.rewardedAd).a());

    for (int start = 0; start < 4; start++) {
      tap();
      assertTrue(activity.videoRecorder.isRecording());
      tap();
      // The latest dialog is still the thanks one, so no new offer appeared during these starts.
      assertSame(thanks, ShadowDialog.getLatestDialog());
    }
    tap();
    // The fifth start shows a new dialog instead of recording.
    assertNotSame(thanks, ShadowDialog.getLatestDialog());
    assertFalse(activity.videoRecorder.isRecording());
  }
}
