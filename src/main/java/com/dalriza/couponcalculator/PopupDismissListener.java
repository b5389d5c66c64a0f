package com.dalriza.couponcalculator;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    final LoadActivity activity;

    PopupDismissListener(LoadActivity loadActivity) {
        activity = loadActivity;
    }

    @Override
    public final void onDismiss() {
        // Puts the list-more image back on moreIcon whenever the popup closes.
        activity.moreIcon.setImageResource(R.drawable.ic_list_more);
    }
}
