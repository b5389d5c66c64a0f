/*
 * Custom row layout for one log entry. onFinishInflate looks up the child views from the inflated
 * XML, and setLogEntry fills them from a SavedItem, so setLogEntry can be called only after
 * inflation, because until then the view fields are null.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row layout of a log entry.
 */
public class VicinityLogLayout extends LinearLayout {
	private TextView dcText = null;
	private TextView dateText = null;
	private TextView messageText = null;
	private LinearLayout locationLayout = null;
	private TextView locationText = null;
	private ImageView locationIcon = null;
	private SavedItem logEntry = null;
	private LinearLayout noteLayout = null;
	private TextView noteText=null;

	public VicinityLogLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final SavedItem getLogEntry() {
		return logEntry;
	}

	public final void setLogEntry(SavedItem item) {
		this.logEntry = item;
		// Kind "C" shows a green plus; any other kind shows a red minus.
		dcText.setText(item.getKind().equals("C") ? "+" : "-");
		dcText.setTextColor(item.getKind().equals("C") ? Color.GREEN
				: Color.RED);
		dateText.setText(item.getTimeText());
		messageText.setText(item.getAddress());
		String note = item.getNote();
		// The note row is hidden for a null or empty note and shown otherwise, so a reused row
		// doesn't keep showing an earlier note.
		if (TextUtils.isEmpty(note)) {
			noteLayout.setVisibility(View.GONE);
		} else {
			noteLayout.setVisibility(View.VISIBLE);
			noteText.setText(note);
		}
		boolean valid = item.hasValidLocation();
		String title = item.getTitle();
		// With no title or the title "address", the row shows raw coordinates such as 12.5,77.6;
		// otherwise it shows the title.
		if (TextUtils.isEmpty(title) || title.equals("address"))
			locationText.setText(item.getLatitude() + "," + item.getLongitude());
		else
			locationText.setText(title);
		// The whole location row is hidden when the item has no valid location, whatever text was
		// set above.
		locationLayout.setVisibility(valid ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Each lookup runs only while its field is still null, so a view already found is kept.
		if (dcText == null) {
			dcText = (TextView) findViewById(R.id.DC);
		}
		if (dateText == null) {
			dateText = (TextView) findViewById(R.id.Date);
		}
		if (messageText == null) {
			messageText = (TextView) findViewById(R.id.Message);
		}
		if (noteLayout == null) {
			noteLayout = (LinearLayout) findViewById(R.id.NoteLayout);
		}
		if (noteText == null) {
			noteText = (TextView) findViewById(R.id.Note);
		}
		if (locationLayout == null) {
			locationLayout = (LinearLayout) findViewById(R.id.locLayout);
		}
		if (locationText == null) {
			locationText = (TextView) findViewById(R.id.Location);
		}
		if (locationIcon == null) {
			locationIcon = (ImageView) findViewById(R.id.LocationIcon);
		}
	}
}
