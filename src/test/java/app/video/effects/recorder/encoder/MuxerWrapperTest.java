/*
 * Checks how MuxerWrapper gates its muxer. Each VideoEncoder or AudioEncoder built on it counts as
 * one encoder, and the muxer starts only after that many tracks are added and stops after that
 * many onEncoderStopped calls. File length shows what was written: under Robolectric a 10-byte
 * sample adds exactly 10 bytes.
 */
package app.video.effects.recorder.encoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MuxerWrapperTest {
  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * A listener that does nothing, because these tests only watch the muxer.
   */
  private final EncoderListener ignored = encoder -> {};

  private static void write(MuxerWrapper muxer, int track) {
    MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    // Offset 0, size 10, time 0 and no flags: the whole 10-byte buffer as one sample.
    info.set(0, 10, 0, 0);
    muxer.writeSampleData(track, ByteBuffer.wrap(new byte[10]), info);
  }

  @Test public void startsOnceEveryEncoderHasATrackAndStopsOnceEveryOneHasStopped() throws Exception {
    File file = folder.newFile("both.mp4");
    MuxerWrapper muxer = new MuxerWrapper(file.getPath());
    // These encoders are built only for their effect on the muxer: two encoders mean two tracks
    // are needed before the start.
    new VideoEncoder(muxer, ignored, 16, 16);
    new AudioEncoder(muxer, ignored);

    int video = muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 16, 16));
    write(muxer, video);
    assertFalse(muxer.isStarted());
    assertEquals("samples before the start are dropped", 0, file.length());

    int audio = muxer.addTrack(MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1));
    assertTrue(muxer.isStarted());
    muxer.onEncoderStopped();
    assertTrue("one encoder is still writing", muxer.isStarted());
    write(muxer, audio);
    assertEquals(10, file.length());

    muxer.onEncoderStopped();
    assertFalse(muxer.isStarted());
    // After the last stop, writes are dropped, so the length stays 10.
    write(muxer, audio);
    assertEquals(10, file.length());
  }

  @Test public void aLoneEncoderStartsAndStopsItAlone() throws Exception {
    MuxerWrapper muxer = new MuxerWrapper(folder.newFile("video.mp4").getPath());
    new VideoEncoder(muxer, ignored, 16, 16);
    muxer.addTrack(MediaFormat.createVideoFormat("video/avc", 16, 16));
    assertTrue(muxer.isStarted());
    muxer.onEncoderStopped();
    assertFalse(muxer.isStarted());
  }
}
