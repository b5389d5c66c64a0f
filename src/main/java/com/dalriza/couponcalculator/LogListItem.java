/*
 * Row view for one history record: onFinishInflate looks up the child views once, and setEntry
 * fills them from a SavedItem each time the row is bound. The check box's click listener is given
 * this row, and commitChecked copies the box state back into the bound entry's selected flag,
 * which LogActivity reads to find the selected entries. setEntry needs onFinishInflate to have run
 * first, since it writes straight into the child views.
 */
package com.dalriza.couponcalculator;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LogListItem extends LinearLayout {
	private TextView noteText,typeText,dateText,messageText,balanceText,locationText;
	private LinearLayout noteLayout,locationLayout;
	private CheckBox checkBox;
	private ImageView locationIcon;
	private SavedItem entry;
	
	
	public LogListItem(Context context, AttributeSet attrs) {
		super(context,attrs);
	}
	
	
	/**
	 * Kind "C" shows a green plus; any other kind shows a red minus.
	 */
	public final void setEntry(SavedItem entry){
		this.entry = entry;
		
		typeText.setText((entry.getKind().equals("C")?"+":"-"));
		typeText.setTextColor((entry.getKind().equals("C")?Color.GREEN:Color.RED));
		
		dateText.setText(entry.getTimeText());
		messageText.setText(entry.getAddress());
		
		String comment = entry.getNote();
		// A null or empty note hides the whole note row rather than leaving a blank line.
		if(TextUtils.isEmpty(comment)){
			noteLayout.setVisibility(View.GONE);
		} else {
			noteLayout.setVisibility(View.VISIBLE);
			noteText.setText(comment);
		}		
		
		// Appending an empty string gives the quantity's text form, so 3 becomes "3".
		balanceText.setText(entry.getQuantity()+"");
		
		String place = entry.getTitle();
		boolean locationAvailable = entry.hasValidLocation();
		
		// With no title and no valid location, the old text stays, but the layout is hidden below.
		// Coordinates are shown latitude first, so lat 12.5 and long 77.25 read "12.5, 77.25".
		if(TextUtils.isEmpty(place)){			
			if(locationAvailable) locationText.setText(entry.getLatitude()+", "+entry.getLongitude());
		}
		else locationText.setText(place);		
        
		// A title alone does not reveal the location row; it shows only when hasValidLocation is
		// true.
		locationLayout.setVisibility((locationAvailable? View.VISIBLE : View.GONE));
		// The check mark comes from the entry each time, since the row may have shown another
		// entry before.
		checkBox.setChecked(entry.isSelected());
	}
	
	
	/**
	 * Stores the box state in the entry bound by the last setEntry and returns that state to the
	 * caller.
	 */
	public final boolean commitChecked(){
		boolean checked = checkBox.isChecked();
		entry.setSelected(checked);
		return checked;
	}


	@Override
	protected void onFinishInflate() {
		// Each field is looked up only while still null, so a repeated call reuses the first
		// lookups and the check box gets a single click listener.
		super.onFinishInflate();
		//checkBox
		if(checkBox == null){
			checkBox = (CheckBox) findViewById(R.id.cbox);
			checkBox.setOnClickListener(new LogItemClickListener(this));
		}
		
		//typeText
		if(typeText == null) typeText = (TextView) findViewById(R.id.DC);
		
		//dateText
		if(dateText == null) dateText = (TextView) findViewById(R.id.Date);
		
		//messageText
		if(messageText == null) messageText = (TextView) findViewById(R.id.Message);
		
		//noteLayout and notetext		
		if(noteLayout == null) noteLayout = (LinearLayout) findViewById(R.id.NoteLayout);
		if(noteText == null) noteText = (TextView) findViewById(R.id.Note);
		
		//balanceText
		if(balanceText == null) balanceText = (TextView) findViewById(R.id.Balance);
		
		//locationLayout and locationText
		if(locationLayout == null) locationLayout = (LinearLayout) findViewById(R.id.locLayout);
		if(locationText == null) locationText = (TextView) findViewById(R.id.Location);
		if(locationIcon == null) locationIcon = (ImageView) findViewById(R.id.LocationIcon);
	}
}
