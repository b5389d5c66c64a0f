/*
 * Preferences screen that also shows an about page and feedback buttons. onCreate loads the
 * preferences from XML, sets the layout, renders the raw about resource as HTML in a WebView,
 * wires the three feedback buttons to their listeners and shows the version name. It starts and
 * dispatches one EventTracker, stops it once the screen is built, then replaces it with a second
 * tracker under a different key; onPause stops the current tracker and onDestroy dispatches it.
 * shareText looks for the Twitter post activity among the handlers of a plain-text send and falls
 * back to a chooser only when launching throws ActivityNotFoundException.
 */
package com.dalriza.couponcalculator;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.analytics.session.EventTracker;
import com.analytics.session.VersionInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MyPreferenceActivity extends PreferenceActivity {
	
	ImageButton feedbackTwitterButton;
	ImageButton feedbackFButton;
	ImageButton feedbackGButton;
	TextView versionText;
	private EventTracker tracker;

    /**
     * Copies the raw about resource into memory one byte at a time and decodes it with the
     * platform default charset; on an IOException the stack trace is printed and whatever was read
     * so far is returned.
     */
    private String readAboutText(){
        InputStream inputStream = getResources().openRawResource(R.raw.about);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try{
            int i = inputStream.read();
            while (i != -1)
            {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();
        }
        catch(IOException e){
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }
	public final void shareText(String subject, String text) {
    // Sends the text straight to the native Twitter post activity, if one is installed.

        try {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("text/plain");
             // Asks the package manager for every activity that handles a plain-text ACTION_SEND
             // and compares each class name; the loop stops after launching the first match, and
             // when none matches nothing is started and no fallback runs.
             List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(
                     shareIntent, 0);
             final int N = resInfo.size();
             for (int i = 0; i < N; i++) {
                 ResolveInfo ri=resInfo.get(i);
                 if ("com.twitter.android.PostActivity".equals(ri.activityInfo.name)) {
                     ActivityInfo activityInfo = ri.activityInfo;
                     ComponentName twitterComponent=new ComponentName(
                             activityInfo.applicationInfo.packageName,
                             activityInfo.name);
         
                     Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                     twitterIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                     // NEW_TASK together with RESET_TASK_IF_NEEDED starts the post activity in its
                     // own task rather than on top of this screen.
                     twitterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                     twitterIntent.setComponent(twitterComponent);
 
                     twitterIntent.putExtra(Intent.EXTRA_TEXT, text);
 
                     startActivity(twitterIntent);
                     break;
                 }           
             }
        } catch (ActivityNotFoundException ex) {
            // This branch runs only when startActivity throws ActivityNotFoundException; it then
            // offers a generic chooser that carries both the subject and the text.
            Log.i("nottwitternative", "no twitter native", ex);
            Intent i = new Intent(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, subject);
            i.putExtra(Intent.EXTRA_TEXT,text);
            startActivity(Intent.createChooser(i, "Contact Sam"));
        }
        
    }
    // Called when the activity is first created. 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.prefs);
        setContentView(R.layout.pref_screen);
        ListView v = this.getListView();
        v.setCacheColorHint(Color.TRANSPARENT);
        // The first tracker is started and dispatched here and stopped after the screen is set up;
        // a second tracker then takes its place and stays the one that onPause and onDestroy act
        // on.
        tracker = new EventTracker(getApplicationContext(), "APP_KEY_PLACEHOLDER_1");
        tracker.start();
        tracker.dispatch();
        WebView wv = (WebView) findViewById(R.id.aboutwv);
        String text = readAboutText();
        wv.loadData(text, "text/html", "utf-8");
        wv.setBackgroundColor(Color.TRANSPARENT);
        feedbackTwitterButton = (ImageButton)findViewById(R.id.FeedbackT);
        feedbackFButton = (ImageButton) findViewById(R.id.FeedbackF);
        feedbackGButton = (ImageButton) findViewById(R.id.FeedbackG);
        versionText = (TextView) findViewById(R.id.versionInfo);
        feedbackTwitterButton.setOnClickListener(new TwitterShareListener(this));
        feedbackGButton.setOnClickListener(new FeedbackGoogleListener(this));
        feedbackFButton.setOnClickListener(new FeedbackFacebookListener(this));
        versionText.setText(" Version: " + VersionInfo.getVersionName(this));
        tracker.stop();
        tracker = new EventTracker(getApplicationContext(), "APP_KEY_PLACEHOLDER_2");
        tracker.start();
        tracker.dispatch();
        

    }
    
    
    @Override
    public void onDestroy() {
    	tracker.dispatch();
    	 super.onDestroy();
    }
    
    @Override
    public void onPause() {
    	tracker.stop();
    	super.onPause();
    }
}
