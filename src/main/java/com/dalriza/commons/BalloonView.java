/*
 * A frame holding one inner LinearLayout, inflated from balloon_map_overlay, that shows an item's
 * title and snippet. The constructor finds the text views and the close button once, and showItem
 * refills them for each item. showItem also makes the container visible, which undoes a close from
 * CloseClickListener, since that hides only the container and not this frame.
 */
package com.dalriza.commons;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.maps.OverlayItem;
import com.dalriza.couponcalculator.R;

public final class BalloonView extends FrameLayout {
	private Context context;
	LinearLayout container;
	private TextView readMoreView;
	private TextView snippetView;
	private TextView titleView;

	public BalloonView(Context context, int offset) {
		super(context);

		// The bottom padding equals the offset, so with a BOTTOM_CENTER anchor the content sits
		// that many pixels above the point (32 from the overlay).
		setPadding(10, 0, 10, offset);

		container = new LinearLayout(context);
		container.setVisibility(LinearLayout.VISIBLE);

		this.context = context;

		// With a non-null root, inflate attaches the layout to container and returns container, so
		// layout and container are the same view.
		LinearLayout layout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
			R.layout.balloon_map_overlay, this.container);

		titleView = (TextView) layout.findViewById(R.id.balloon_item_title);
		snippetView = (TextView) layout.findViewById(R.id.balloon_item_snippet);
		readMoreView = (TextView) layout.findViewById(R.id.balloon_item_readmore);
		// The read-more text starts hidden, and nothing here shows it.
		readMoreView.setVisibility(View.GONE);
		
		ImageView closeImageButton = (ImageView) layout.findViewById(R.id.close_img_button);
        closeImageButton.setOnClickListener(new CloseClickListener(this)); 

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				  LayoutParams.WRAP_CONTENT);
		   layoutParams.gravity = Gravity.NO_GRAVITY;
		   
		   addView(container, layoutParams);
	}

	public final void showItem(OverlayItem overlayItem) {
		container.setVisibility(LinearLayout.VISIBLE);

		// A null title or snippet hides its view; an empty string still shows an empty view.
		if (overlayItem.getTitle() != null) {
			titleView.setVisibility(View.VISIBLE);
			titleView.setText(overlayItem.getTitle());
		} else {
			titleView.setVisibility(View.GONE);
		}

		if (overlayItem.getSnippet() != null) {
			this.snippetView.setVisibility(VISIBLE);
			this.snippetView.setText(overlayItem.getSnippet());
		} else {
			this.snippetView.setVisibility(GONE);
		}

	}
}
