/*
 * Hides the balloon's inner container when the close button is clicked; the frame stays on the
 * map, and the next showItem shows the content again.
 */
package com.dalriza.commons;

import android.view.View;

final class CloseClickListener
  implements View.OnClickListener
{
  final BalloonView balloon;

  CloseClickListener(BalloonView balloon)
  {
    this.balloon = balloon;
  }

  public final void onClick(View view)
  {
    balloon.container.setVisibility(View.GONE);
  }
}
