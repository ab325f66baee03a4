/*
 * Returns a SpannableString that colours the text from startIndex to its end, using either the
 * colorPrimaryDark resource or a colour value passed in. If startIndex is out of range, setSpan
 * throws; the exception is logged and the string comes back uncoloured.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;

import cl.bribetor.aim_manager.R;

public class TitleUtility {

    public static SpannableString getSpannableString(Context context, String text, int startIndex){
        SpannableString spannableString = SpannableString.valueOf(text);
        ForegroundColorSpan forgroundColor = new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimaryDark));
        try{
            // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at the span's end is coloured
            // too, but text inserted at its start is not. Example: "Total: 5" with startIndex 7
            // colours just "5".
            spannableString.setSpan(forgroundColor, startIndex, text.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }catch(Exception e){
            Log.d(TitleUtility.class.getName(), e.toString());
        }
        return spannableString;
    }

    /**
     * Same as the overload above, except that color is an already resolved colour value rather
     * than a resource id.
     */
    public static SpannableString getSpannableString(Context context, String text, int startIndex, int color){
        SpannableString spannableString = SpannableString.valueOf(text);
        ForegroundColorSpan forgroundColor = new ForegroundColorSpan(color);
        try{
            spannableString.setSpan(forgroundColor, startIndex, text.length(),Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }catch(Exception e){
            Log.d(TitleUtility.class.getName(), e.toString());
        }
        return spannableString;
    }
}
