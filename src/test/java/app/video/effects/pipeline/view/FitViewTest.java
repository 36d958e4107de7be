/*
 * Checks the matrix that FitView.frameMatrix builds to place a 1280x720 frame in a view, by
 * mapping frame corners and centres through it and comparing the view coordinates.
 */
package app.video.effects.pipeline.view;

import static org.junit.Assert.assertArrayEquals;

import com.welvano.fxvideocameraeffects.core.environment.TextureFitView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FitViewTest {
  private static float[] map(FitView view, int viewWidth, int viewHeight, float... points) {
    view.frameMatrix(1280, 720, viewWidth, viewHeight).mapPoints(points);
    return points;
  }

  @Test public void framesAreTurnedUprightInPortraitAndCroppedToFill() {
    TextureFitView view = new TextureFitView(RuntimeEnvironment.getApplication(), null);
    // Orientation 0 turns the frame a quarter turn to 720x1280, which fills this view at scale 1.
    view.setOrientation(0);
    view.setScaleType(FitView.ScaleType.CENTER_CROP);
    // the frame's top left goes to the view's top right, its centre to the view's centre
    assertArrayEquals(new float[] {720, 0, 360, 640}, map(view, 720, 1280, 0, 0, 640, 360), 0.01f);
    view.setOrientation(1);
    // a square view shows the frame's middle, at full height
    assertArrayEquals(new float[] {-280, 0, 1000, 720}, map(view, 720, 720, 0, 0, 1280, 720), 0.01f);
    // A fit at scale 720 / 1280 = 0.5625 makes the height 405, centred from (720 - 405) / 2 =
    // 157.5.
    view.setScaleType(null);
    // with no scale type, the whole frame fits
    assertArrayEquals(new float[] {0, 157.5f, 720, 562.5f}, map(view, 720, 720, 0, 0, 1280, 720), 0.01f);
  }
}
