/*
 * Callback that MediaEncoder's drain calls after the codec is released and the muxer told.
 */
package app.video.effects.recorder.encoder;

/** Hears when an encoder has written its last sample and stopped. */
public interface EncoderListener {
  void onStopped(MediaEncoder encoder);
}
