/*
 * Dialog click handler that ignores which button was pressed: it casts the activity's rewardedAd
 * field to mj and calls its d method.
 */
package app.video.effects;

import android.content.DialogInterface;

import c.c.b.a.e.a.mj;

import com.welvano.fxvideocameraeffects.CameraActivity;

/** The OK of the ad dialog: shows the loaded rewarded ad, whose reward reaches the activity. */
public class WatchAdClickListener implements DialogInterface.OnClickListener {
  private final CameraActivity activity;

  public WatchAdClickListener(CameraActivity activity) {
    this.activity = activity;
  }

  @Override public void onClick(DialogInterface dialog, int which) {
    ((mj) activity.rewardedAd).d();
  }
}
