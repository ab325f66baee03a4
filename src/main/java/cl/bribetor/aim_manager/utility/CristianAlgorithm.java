/*
 * Estimates the offset between the device clock and a server time and keeps it in private
 * SharedPreferences. update computes and saves the offset, and getTimestamp adds it to local time,
 * with 0 until update first runs.
 */
package cl.bribetor.aim_manager.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.joda.time.DateTime;

public class CristianAlgorithm {
    protected static final String CRISTIAN_SHARED_PREFERENCE = "aim_cristian_algorithm";
    protected static final String CORRECTION_SHARED_KEY = "cristian_algorithm_correction";

    public static void update(Context context, long t0, long t3, long t1) {
        // The correction is t1 scaled from seconds to milliseconds, minus the midpoint of t0 and
        // t3; t0 = 1000, t3 = 1200, t1 = 5 give 5000 - 600 - 500 = 3900. Note the argument order
        // t0, t3, t1.
        long correction = (t1*1000) - (t3/2) - (t0/2);
        setCorrection(context, correction);
    }

    public static long getTimestamp(Context context) {
        long localTime = new DateTime().getMillis();
        long correction = getCorrection(context);
        return localTime + correction;
    }

    protected static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CRISTIAN_SHARED_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static long getCorrection(Context context) {
        return getPreferences(context).getLong(CORRECTION_SHARED_KEY, 0);
    }

    public static void setCorrection(Context context, long correction) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(CORRECTION_SHARED_KEY, correction);
        // commit writes synchronously, so the value is saved before update returns.
        editor.commit();
        Log.d("CristianAlgorithm" , "correction: "+correction);
    }
}
