// Stand-in for the old AdMob SDK (com.google.ads), written from the app's calls.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** An ad slot with no ad server: every load reports to the listener that no ad was received. */
public class AdView extends View {
    private b listener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(b listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (listener != null) {
            listener.a(new d("no ad server"));
        }
    }

    public void destroy() {
        listener = null;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize(0, widthSpec), resolveSize(0, heightSpec));
    }
}
