/*
 * Loads the FontAwesome typeface from the app assets once per instance and applies it to views, so
 * icon glyphs stored as string resources render as icons. It also looks up those glyph strings by
 * resource name and falls back to an exclamation glyph when a name has no match.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cl.bribetor.aim_manager.R;

public class FontManager {
    protected Resources mResources;
    protected String mPackageManager;
    protected Typeface mTypeface;
    protected final String ROOT = "fonts/", FONTAWESOME = ROOT + "fontawesome-webfont.ttf";

    public FontManager(Context context) {
        mTypeface = Typeface.createFromAsset(context.getAssets(), FONTAWESOME);
        mResources = context.getResources();
        mPackageManager = context.getPackageName();
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    /**
     * Walks the view tree depth first and sets the icon typeface on every TextView it reaches,
     * including subclasses such as Button; other leaf views are left unchanged.
     */
    public void markAsIconContainer(View v) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                markAsIconContainer(child);
            }
        } else if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setTypeface(mTypeface);
        }
    }

    /**
     * getIdentifier returns 0 for an unknown name, which makes getString throw; the catch turns
     * that, or any other failure, into the fa_exclamation glyph.
     */
    public String getFont(String name) {
        try {
            return mResources.getString(mResources.getIdentifier(name, "string", mPackageManager));
        } catch (Exception e) {
            return mResources.getString(R.string.fa_exclamation);
        }
    }
}
