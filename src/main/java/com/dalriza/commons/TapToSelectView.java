/*
 * A frame showing the balloon_overlay hint layout inside a single LinearLayout container, built
 * the same way as BalloonView but with no bottom offset.
 */
package com.dalriza.commons;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalriza.couponcalculator.R;

public final class TapToSelectView extends FrameLayout {
	private LinearLayout container;
	private TextView hintView;

	public TapToSelectView(Context context) {
		super(context);

		setPadding(10, 0, 10, 0);

		container = new LinearLayout(context);
		container.setVisibility(LinearLayout.VISIBLE);

		LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.balloon_overlay, container);
		hintView = (TextView) layout.findViewById(R.id.tapToSelect);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				  LayoutParams.WRAP_CONTENT);
		  // NO_GRAVITY places the container at the frame's top-left, inside the 10-pixel side
		  // padding.
		  layoutParams.gravity = Gravity.NO_GRAVITY;
		  
		  addView(container, layoutParams);

	}
}
