/*
 * TextureView renderer that copies each ARGB frame into a reused bitmap and draws it on a locked
 * canvas, under a matrix. The matrix centres the frame, rotates it by frameRotation, scales it to
 * fit or to crop, and moves it to the view's centre. Subclasses set frameRotation.
 */
package app.video.effects.pipeline.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.TextureView;

import app.video.effects.pipeline.Renderer;

/**
 * Draws each frame, turned by frameRotation, centred in the view: CENTER_CROP fills the view and
 * crops the frame; with no scale type the whole frame fits inside.
 */
public class FitView extends TextureView implements Renderer {
  public enum ScaleType { CENTER_CROP }

  protected int frameRotation;
  private ScaleType scaleType;
  /**
   * Reallocated only when the frame size changes.
   */
  private Bitmap bitmap;

  public FitView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setScaleType(ScaleType scaleType) {
    this.scaleType = scaleType;
  }

  @Override public void render(int[] argb, int width, int height) {
    Canvas canvas = lockCanvas();
    // lockCanvas returns null while the surface isn't available, and that frame is skipped.
    if (canvas == null) {
      return;
    }
    if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    bitmap.setPixels(argb, 0, width, 0, 0, width, height);
    // Clears the previous frame, and fills the bars left when the frame fits inside the view.
    canvas.drawColor(Color.BLACK);
    canvas.drawBitmap(bitmap, frameMatrix(width, height, getWidth(), getHeight()), null);
    unlockCanvasAndPost(canvas);
  }

  Matrix frameMatrix(int width, int height, int viewWidth, int viewHeight) {
    boolean turned = frameRotation % 180 != 0;
    // E.g. a 1280x720 frame turned 90 in a 1080x2340 view: scaleX 1080/720 = 1.5, scaleY 2340/1280
    // = 1.83; CENTER_CROP takes 1.83, otherwise 1.5.
    float scaleX = viewWidth / (float) (turned ? height : width);
    float scaleY = viewHeight / (float) (turned ? width : height);
    float scale = scaleType == ScaleType.CENTER_CROP ? Math.max(scaleX, scaleY) : Math.min(scaleX, scaleY);
    Matrix matrix = new Matrix();
    // The frame centre moves to the origin first, so the rotation and scale happen about the
    // centre rather than the corner.
    matrix.postTranslate(-width / 2f, -height / 2f);
    matrix.postRotate(frameRotation);
    matrix.postScale(scale, scale);
    matrix.postTranslate(viewWidth / 2f, viewHeight / 2f);
    return matrix;
  }
}
