// Stand-in for the ads library's banner: it shows no ad and keeps its state.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
    private String state;

    public AdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest)
    {
        state = "loaded";
    }

    public void pause()
    {
        state = "paused";
    }

    public void destroy()
    {
        state = "destroyed";
    }
}
