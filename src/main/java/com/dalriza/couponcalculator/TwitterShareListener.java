package com.dalriza.couponcalculator;

import android.view.View;

/**
 * Listener class for the share on twitter button in preferences.
 * 
 */
final class TwitterShareListener implements View.OnClickListener {

    final MyPreferenceActivity activity;

    TwitterShareListener(MyPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shares the fixed handle text under the localized share_on_twitter title.
        String title = activity.getString(R.string.share_on_twitter);
        activity.shareText(title, "@example_handle");
    }

}
