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
      View mainLayout = ((View)v.getParent()).findViewById(R.id.balloon_main_layout);
      Drawable background = mainLayout.getBackground();
      // ACTION_DOWN sets the pressed state. The drawable is redrawn only when setState
      // reports a change. Returning true keeps the touch sequence coming here.
      if (event.getAction() == MotionEvent.ACTION_DOWN)
      {
        if (background.setState(new int[] { android.R.attr.state_pressed }))
        {
          background.invalidateSelf();
        }
        return true;
      }
      else
      {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
          // ACTION_UP clears the state with an empty array. Any other action returns false.
          if (background.setState(new int[0]))
          {
            background.invalidateSelf();
          }
          return true;
        }
      } return false;
    }
  }
