/*
 * Builds each TextView the activity's text switcher shows: centered text at size 15 (sp by default
 * for setTextSize), with padding of 20 pixels at the top and 5 on the other sides.
 */
package com.dalriza.couponcalculator;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Custom factory for the {@link android.widget.TextSwitcher}
 */
final class SwitcherTextViewFactory implements ViewSwitcher.ViewFactory {
  SwitcherTextViewFactory(final MainActivity mainActivity) {
    this.activity = mainActivity;
  }
  
  final MainActivity activity;
  
  @Override
  public View makeView() {
    final TextView textView = new TextView(activity);
    textView.setGravity(Gravity.CENTER);
    textView.setPadding(5, 20, 5, 5);
    textView.setTextSize(15);
    return textView;
  }
}
