/*
 * Tab activity with three tabs, store, spend and logs, each hosting its own activity through an
 * intent and showing a custom indicator inflated from tab_indicator with a label and an icon.
 * onCreate adds the tabs in that order and then opens the spend tab when
 * CouponCalculator.getTotalValue() is above 0, otherwise the store tab.
 */
package com.dalriza.couponcalculator;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

public class MyTabs extends TabActivity {
	private TabHost tabHost;

	private void addTab(String label, int drawableId, Intent intent) {
		// The tag is "tab-" plus the label, so two tabs with the same label would get the same
		// tag.
		TabHost.TabSpec spec = tabHost.newTabSpec("tab-" + label);

		final View view =
				LayoutInflater.from(this).inflate(R.layout.tab_indicator,
						getTabWidget(), false);
		final TextView title = (TextView) view.findViewById(R.id.title);
		title.setText(label);
		final ImageView icon = (ImageView) view.findViewById(R.id.icon);
		icon.setImageResource(drawableId);

		spec.setIndicator(view);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		tabHost = getTabHost();

		Intent intent;

		intent = new Intent(this, LoadActivity.class);
		addTab(getString(R.string.store_tab_title),
				R.drawable.ic_tab_load, intent);

		intent = new Intent(this, MainActivity.class);
		addTab(getString(R.string.spend_tab_title),
				R.drawable.ic_tab_dispense, intent);

		intent = new Intent(this, LogActivity.class);
		addTab(getString(R.string.logs_tab_title),
				R.drawable.ic_tab_logs, intent);

		// Index 1 is the spend tab and index 0 the store tab, following the order of the addTab
		// calls above.
		tabHost.setCurrentTab(CouponCalculator.getTotalValue() > 0 ? 1 : 0);
	}
}
