/*
 * FitView that maps the screen orientation onto the frame rotation.
 */
package com.welvano.fxvideocameraeffects.core.environment;

import android.content.Context;
import android.util.AttributeSet;

import app.video.effects.pipeline.view.FitView;

/** The camera screen's view, which knows how the screen is held. */
public class TextureFitView extends FitView {
  public TextureFitView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** 0: portrait, the landscape frame is drawn turned upright; 1: landscape, drawn as it is. */
  public void setOrientation(int orientation) {
    // Any value other than 0 gives no rotation; 0 turns the frame 90 degrees.
    frameRotation = orientation == 0 ? 90 : 0;
  }
}
