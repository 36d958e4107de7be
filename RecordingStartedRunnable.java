package app.video.effects;

import android.util.Log;

import app.video.effects.recorder.encoder.RecorderListener;

/** Runs on the UI thread once every encoder of a recording has started. */
public class RecordingStartedRunnable implements Runnable {
  private final RecorderListener listener;

  public RecordingStartedRunnable(RecorderListener listener) {
    this.listener = listener;
  }

  @Override public void run() {
    Log.i("Camera", "recording started for " + listener);
  }
}
