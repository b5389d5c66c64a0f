package com.dalriza.commons;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.dalriza.couponcalculator.R;

final class BalloonTouchListener implements View.OnTouchListener
  {
    private final int itemIndex;
    final BalloonItemizedOverlay overlay;

    BalloonTouchListener(BalloonItemizedOverlay overlay, int itemIndex)
    {
      this.overlay = overlay;
      this.itemIndex = itemIndex;
    }

    /**
     * R.id.balloon_main_layout is found through v's parent, and its background must be non-null.
     */
    public final boolean onTouch(View v, MotionEvent event)
    {
      View localView = ((View)v.getParent()).findViewById(R.id.balloon_main_layout);
      Drawable localDrawable = localView.getBackground();
      // Action 0 sets the one-element state below. The drawable is redrawn only when setState
      // reports a change. Returning true keeps the touch sequence coming here.
      if (event.getAction() == 0)
      {
        if (localDrawable.setState(new int[] { 16842919 }))
        {
          localDrawable.invalidateSelf();
        }
        return true;
      }
      else
      {
        if (event.getAction() == 1)
        {
          // Action 1 clears the state with an empty array. Any other action returns false.
          if (localDrawable.setState(new int[0]))
          {
            localDrawable.invalidateSelf();
          }
          BalloonItemizedOverlay.isTapEnabled();
          int i = this.itemIndex;
          return true;
        }
      } return false;
    }
  }
