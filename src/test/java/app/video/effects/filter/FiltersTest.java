/*
 * Runs each Filter on tiny hand-built pixel arrays and compares the ARGB words that come back,
 * calling a filter again where its output changes from frame to frame. Filters rewrite the array
 * in place. Robolectric's native graphics mode lets AssetFilter decode a real drawable into
 * pixels.
 */
package app.video.effects.filter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FiltersTest {
  /**
   * Four distinct opaque colours, so an output array shows which input pixel landed where.
   */
  private static final int A = 0xff112233;
  private static final int B = 0xff445566;
  private static final int C = 0xff778899;
  private static final int D = 0xffaabbcc;

  private static int[] apply(Filter filter, int width, int... pixels) {
    // Height is the length divided by the width, so the pixel count must be a multiple of the
    // width.
    filter.apply(pixels, width, pixels.length / width);
    return pixels;
  }

  @Test public void zombieIsADimGreenGreyOfTheBrightness() {
    // brightness (100 * 77 + 200 * 150 + 50 * 29) / 256 = 152
    assertArrayEquals(new int[] {0xff5b795b}, apply(new ZombieFilter(), 1, 0xff64c832));
  }

  @Test public void mirrorsCopyTheFirstHalfOntoTheSecond() {
    // With width 4, each row keeps its left half and mirrors it onto the right, so C D A B becomes
    // C D D C. With width 3 the middle column stays and the last copies the first.
    assertArrayEquals(new int[] {A, B, B, A, C, D, D, C}, apply(new MirrorOneFilter(), 4, A, B, C, D, C, D, A, B));
    assertArrayEquals(new int[] {A, B, A}, apply(new MirrorOneFilter(), 3, A, B, C));
    // Width 1 makes four one-pixel rows, so the top half is mirrored downward: A B C D becomes A B
    // B A.
    assertArrayEquals(new int[] {A, B, B, A}, apply(new MirrorTwoFilter(), 1, A, B, C, D));
  }

  @Test public void discoColoursChangeEveryFrame() {
    // The same instance is reused because the colour moves on with each call: red in gives green,
    // then blue, then red again.
    DiscoOneFilter one = new DiscoOneFilter();
    assertArrayEquals(new int[] {0xff00ff00}, apply(one, 1, 0xffff0000));
    assertArrayEquals(new int[] {0xff0000ff}, apply(one, 1, 0xffff0000));
    assertArrayEquals(new int[] {0xffff0000}, apply(one, 1, 0xffff0000));
    DiscoTwoFilter two = new DiscoTwoFilter();
    // Walking LIGHTS in order relies on a new filter starting at the first light and moving one
    // light per frame.
    for (int light : DiscoTwoFilter.LIGHTS) {
      assertArrayEquals(new int[] {0xff000000 | (0x123456 & light)}, apply(two, 1, 0xff123456));
    }
  }

  @Test public void wavesShiftRowsByAMovingSine() {
    int width = 32;
    // Each pixel holds its column index, so an output value names the column it came from. The
    // rows reach WAVELENGTH / 4, where the sine peaks.
    int[] frame = new int[width * (WavesFilter.WAVELENGTH / 4 + 1)];
    for (int i = 0; i < frame.length; i++) {
      frame[i] = i % width;
    }
    WavesFilter waves = new WavesFilter();
    int[] first = apply(waves, width, frame.clone());
    assertEquals("row 0, no shift", 0, first[0]);
    int crest = WavesFilter.WAVELENGTH / 4 * width;
    // Column 0 of that row reads width - AMPLITUDE, so the row moved AMPLITUDE pixels right and
    // wrapped round.
    assertEquals("a quarter wave down, the full shift", width - WavesFilter.AMPLITUDE, first[crest]);
    int[] second = apply(waves, width, frame.clone());
    int shift = (int) Math.round(WavesFilter.AMPLITUDE * Math.sin(WavesFilter.STEP));
    assertEquals("row 0 moves with the next frame", width - shift, second[0]);
  }

  @Test public void vhsShiftsRedRightAndDarkensEveryOtherRow() {
    // Width RED_SHIFT + 2 leaves room for the red taken from columns 0 and 1. The rest of the
    // frame is zero, alpha included.
    int width = VhsFilter.RED_SHIFT + 2;
    int[] frame = new int[width * 2];
    frame[0] = 0xffff0000;
    frame[width] = 0xff808080;
    int[] out = apply(new VhsFilter(), width, frame);
    assertEquals("red from the left edge", 0xffff0000, out[VhsFilter.RED_SHIFT]);
    // Alpha comes out 0xff even though this input pixel was all zero.
    assertEquals("red from the left of the frame", 0xff000000, out[VhsFilter.RED_SHIFT + 1]);
    // Row 1 is odd, and its grey 0x80 halves to 0x40.
    assertEquals("scanline", 0xff404040, out[width]);
  }

  @Test public void assetIsLaidOverTheFrameWhereItIsNotClear() {
    int[] frame = new int[160 * 90];
    java.util.Arrays.fill(frame, 0xff0000ff);
    apply(new AssetFilter(RuntimeEnvironment.getApplication(), "dino"), 160, frame);
    assertEquals("the dino's colour", 0xff43a047, frame[66 * 160 + 120]);
    assertEquals("the frame", 0xff0000ff, frame[10 * 160 + 10]);
  }
}
