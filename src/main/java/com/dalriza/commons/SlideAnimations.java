/*
 * Builds horizontal 350 ms translate animations with an accelerating interpolator, measured in
 * parent widths, for callers to attach to views.
 */
package com.dalriza.commons;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public final class SlideAnimations
{
  public static Animation slideInFromLeft()
  {
    // X goes from one parent width left of the view's place to its place; Y stays put.
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    animation.setDuration(350L);
    animation.setInterpolator(new AccelerateInterpolator());
    return animation;
  }

  public static Animation slideInFromRight()
  {
    // X goes from the view's own place to one parent width to its right; Y stays put.
    TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 1.0F, Animation.RELATIVE_TO_PARENT, 0.0F, Animation.RELATIVE_TO_PARENT, 0.0F);
    animation.setDuration(350L);
    animation.setInterpolator(new AccelerateInterpolator());
    return animation;
  }
}
