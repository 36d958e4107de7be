/*
 * Checks VideoEncoder.argbToYuv on four red pixels: four Y bytes of 82, then one U and V pair, 90
 * then 240.
 */
package app.video.effects.recorder.encoder;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class VideoEncoderTest {
  @Test public void argbBecomesYThenInterleavedUAndV() {
    byte[] yuv = new byte[6];
    VideoEncoder.argbToYuv(new int[] {0xffff0000, 0xffff0000, 0xffff0000, 0xffff0000}, 2, 2, yuv);
    assertArrayEquals(new byte[] {82, 82, 82, 82, 90, (byte) 240}, yuv);
  }
}
