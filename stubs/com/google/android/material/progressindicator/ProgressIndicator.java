// Stand-in for material's ProgressIndicator, which no served version of material holds: a
// horizontal ProgressBar.
package com.google.android.material.progressindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressIndicator extends ProgressBar {
  public ProgressIndicator(Context context, AttributeSet attrs) {
    super(context, attrs, android.R.attr.progressBarStyleHorizontal);
  }

  public void setProgressCompat(int progress, boolean animated) {
    setProgress(progress, animated);
  }
}
