/*
 * Checks CameraSource.nv21ToArgb on a 2x2 NV21 frame of six bytes: four Y samples, then one V and
 * U pair that all four pixels share.
 */
package app.video.effects.camera;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class CameraSourceTest {
  @Test public void nv21ColoursBecomeArgb() {
    // 2x2 pixels: Y 81, 145, 41, 235; then V and U for all four
    byte[] nv21 = {81, (byte) 145, 41, (byte) 235, (byte) 240, 90};
    int[] argb = new int[4];
    CameraSource.nv21ToArgb(nv21, 2, 2, argb);
    assertArrayEquals(new int[] {0xfffe0000, 0xffff4949, 0xffcf0000, 0xffffb2b2}, argb);
  }
}
