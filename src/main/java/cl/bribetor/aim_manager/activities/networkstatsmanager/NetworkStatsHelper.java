/*
 * Reads network byte counts from NetworkStatsManager, either for the whole device or for one app
 * uid, over mobile or Wi-Fi. Every query takes its time window from startTime and endTime. Mobile
 * queries take the subscriber id from getSubscriberId, while Wi-Fi queries pass an empty one.
 * Device totals come from a single summary bucket, while per-uid totals add up every bucket the
 * detail query returns. Each method returns -1 when its query throws a caught exception, so that
 * value marks failure rather than traffic.
 */
package cl.bribetor.aim_manager.activities.networkstatsmanager;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.RemoteException;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class NetworkStatsHelper {


    NetworkStatsManager networkStatsManager;
    /**
     * Set only by the two-argument constructor; with the other constructor it stays 0, and the
     * per-package methods then query uid 0.
     */
    int packageUid;

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager) {
        this.networkStatsManager = networkStatsManager;
    }

    public NetworkStatsHelper(NetworkStatsManager networkStatsManager, int packageUid) {
        this.networkStatsManager = networkStatsManager;
        this.packageUid = packageUid;
    }

    /**
     * Builds the first of the current month at 00:00:01 and only logs it. The returned start is 0,
     * the epoch, so every query begins at the earliest data the system holds.
     */
    public long startTime() {
        Calendar tmCal = Calendar.getInstance();
        tmCal.set(Calendar.DATE, 1);
        tmCal.set(Calendar.HOUR_OF_DAY, 0);
        tmCal.set(Calendar.MINUTE, 0);
        tmCal.set(Calendar.SECOND, 1);
        tmCal.set(Calendar.MILLISECOND, 0);
        Log.d("NetworkStatisticsActivity", new SimpleDateFormat("dd-MMMM-yyyy H:mm:ss", Locale.US).format(tmCal.getTime()));
        return 0;
    }

    /**
     * Logs day 31 of the current month at 23:59:59 and returns the current time, so every window
     * ends now. A lenient Calendar rolls day 31 of a 30-day month into the next month, but that
     * affects only the log line.
     */
    public long endTime() {
        Calendar tmCal = Calendar.getInstance();
        tmCal.set(Calendar.DATE, 31);
        tmCal.set(Calendar.HOUR_OF_DAY, 23);
        tmCal.set(Calendar.MINUTE, 59);
        tmCal.set(Calendar.SECOND, 59);
        tmCal.set(Calendar.MILLISECOND, 0);
        Log.d("NetworkStatisticsActivity", new SimpleDateFormat("dd-MMMM-yyyy H:mm:ss", Locale.US).format(tmCal.getTime()));
        return System.currentTimeMillis();
    }

    /**
     * Returns the bytes received on mobile by the whole device. A value of -1 means the system
     * query threw RemoteException, or the subscriber id was refused, so callers must tell it apart
     * from a real 0.
     */
    public long getAllRxBytesMobile(Context context) {
        NetworkStats.Bucket bucket;
        try {
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context,ConnectivityManager.TYPE_MOBILE), startTime(),endTime());
        } catch (RemoteException | SecurityException e) {
            return -1;
        }
        return bucket.getRxBytes();
    }

    /**
     * Same query and -1 convention as getAllRxBytesMobile, but it reads the sent bytes.
     */
    public long getAllTxBytesMobile(Context context) {
        NetworkStats.Bucket bucket;
        try {
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context,ConnectivityManager.TYPE_MOBILE), startTime(),endTime());
        } catch (RemoteException | SecurityException e) {
            return -1;
        }
        return bucket.getTxBytes();
    }


    public long getAllRxBytesWifi() {
        NetworkStats.Bucket bucket;
        try {
            // Only RemoteException is caught here, so a SecurityException from the query reaches
            // the caller.
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, "", startTime(),endTime());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getRxBytes();
    }

    public long getAllTxBytesWifi() {
        NetworkStats.Bucket bucket;
        try {
            bucket = networkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_WIFI, "", startTime(),endTime());
        } catch (RemoteException e) {
            return -1;
        }
        return bucket.getTxBytes();
    }


    /**
     * Sums the received mobile bytes for packageUid. Any exception, including a SecurityException
     * from getSubscriberId, gives -1.
     */
    public long getPackageRxBytesMobile(Context context) {
        // One Bucket object is reused, because getNextBucket overwrites it on each pass.
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        NetworkStats networkStats;
        try {
            networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),startTime(),endTime(), packageUid);
        } catch (Exception e) {
            return -1;
        }
        long bytes = 0;
        // The query answers one bucket per time slice; all of them are added up.
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            // For example, buckets with 100, 250 and 50 received bytes give 400.
            bytes += bucket.getRxBytes();
        }
        return bytes;
    }

    /**
     * Mirrors getPackageRxBytesMobile, but sums sent bytes instead.
     */
    public long getPackageTxBytesMobile(Context context) {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        NetworkStats networkStats;
        try {
            networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_MOBILE, getSubscriberId(context, ConnectivityManager.TYPE_MOBILE),startTime(),endTime(), packageUid);
        } catch (Exception e) {
            return -1;
        }
        long bytes = 0;
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            bytes += bucket.getTxBytes();
        }
        return bytes;
    }

    /**
     * Wi-Fi needs no subscriber id, so an empty string is passed.
     */
    public long getPackageRxBytesWifi() {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        NetworkStats networkStats;
        try {
            networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "",startTime(),endTime(), packageUid);
        } catch (Exception e) {
            return -1;
        }
        long bytes = 0;
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            bytes += bucket.getRxBytes();
        }
        return bytes;
    }

    public long getPackageTxBytesWifi() {
        NetworkStats.Bucket bucket = new NetworkStats.Bucket();
        NetworkStats networkStats;
        try {
            networkStats = networkStatsManager.queryDetailsForUid(ConnectivityManager.TYPE_WIFI, "",startTime(),endTime(), packageUid);
        } catch (Exception e) {
            return -1;
        }
        long bytes = 0;
        while (networkStats.hasNextBucket()) {
            networkStats.getNextBucket(bucket);
            bytes += bucket.getTxBytes();
        }
        return bytes;
    }

    /**
     * Only mobile queries get a SIM subscriber id from TelephonyManager, and every other type gets
     * an empty string. The TelephonyManager call can throw SecurityException. It runs inside each
     * caller's try block, so the mobile methods catch it and return -1.
     */
    private String getSubscriberId(Context context, int networkType) {
        if (networkType == ConnectivityManager.TYPE_MOBILE) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getSubscriberId();
        }
        return "";
    }
}
