/*
 * Callback for a recording start, after all encoders are running.
 */
package app.video.effects.recorder.encoder;

/** Hears when a recording has started, once every encoder has started. */
public interface RecorderListener {
  void onStart();
}
