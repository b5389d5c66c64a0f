/*
 * Opens the Facebook feedback address, read from the app's string resources, in whatever app
 * handles ACTION_VIEW for it. The preferences activity is used both to read the string and to
 * start the intent.
 */
package com.dalriza.couponcalculator;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Listener class for the Facebook feedback button in preferences: opens the app's page.
 */
final class FeedbackFacebookListener implements View.OnClickListener {

    final MyPreferenceActivity activity;

    FeedbackFacebookListener(MyPreferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.feedback_facebook_url))));
    }

}
