/*
 * Stand-in for the library com.kobakei:ratethisapp (RateThisApp). It is not served by any package
 * registry reachable here, so this class replaces the part the app uses: it counts launches and
 * remembers the install date in its own SharedPreferences, and once the configured number of days
 * and launches is reached it asks the user to rate the app (rate / later / never).
 */
package com.kobakei.ratethisapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

public class RateThisApp {

    private static final String PREF_NAME = "RateThisApp";
    private static final String KEY_INSTALL_DATE = "rta_install_date";
    private static final String KEY_LAUNCH_TIMES = "rta_launch_times";
    private static final String KEY_OPT_OUT = "rta_opt_out";

    /**
     * Used until init is called: 7 days and 10 launches.
     */
    private static Config sConfig = new Config(7, 10);

    private RateThisApp() {
    }

    public static void init(Config config) {
        sConfig = config;
    }

    /**
     * Call from the launcher activity's onCreate: stores the install date on the first call and
     * counts one launch.
     */
    public static void onCreate(Context context) {
        SharedPreferences pref = prefs(context);
        SharedPreferences.Editor editor = pref.edit();
        if (pref.getLong(KEY_INSTALL_DATE, 0) == 0) {
            editor.putLong(KEY_INSTALL_DATE, System.currentTimeMillis());
        }
        editor.putInt(KEY_LAUNCH_TIMES, pref.getInt(KEY_LAUNCH_TIMES, 0) + 1);
        editor.apply();
    }

    /**
     * Shows the rate dialog when the user has not declined it, the app was installed at least
     * installDays ago and launched at least launchTimes times. Returns whether it was shown.
     */
    public static boolean showRateDialogIfNeeded(Context context) {
        if (shouldShowRateDialog(context)) {
            showRateDialog(context);
            return true;
        }
        return false;
    }

    private static boolean shouldShowRateDialog(Context context) {
        SharedPreferences pref = prefs(context);
        if (pref.getBoolean(KEY_OPT_OUT, false)) {
            return false;
        }
        long installDate = pref.getLong(KEY_INSTALL_DATE, 0);
        if (installDate == 0) {
            return false;
        }
        long installedFor = System.currentTimeMillis() - installDate;
        return pref.getInt(KEY_LAUNCH_TIMES, 0) >= sConfig.mLaunchTimes
                && installedFor >= TimeUnit.DAYS.toMillis(sConfig.mInstallDays);
    }

    private static void showRateDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("If you enjoy using this app, would you mind taking a moment to rate it? Thanks for your support!")
                .setPositiveButton("Rate now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String url = sConfig.mUrl != null ? sConfig.mUrl
                                : "market://details?id=" + context.getPackageName();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                        setOptOut(context);
                    }
                })
                .setNeutralButton("Later", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Start counting days and launches again from now.
                        prefs(context).edit()
                                .putLong(KEY_INSTALL_DATE, System.currentTimeMillis())
                                .putInt(KEY_LAUNCH_TIMES, 0)
                                .apply();
                    }
                })
                .setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setOptOut(context);
                    }
                })
                .show();
    }

    private static void setOptOut(Context context) {
        prefs(context).edit().putBoolean(KEY_OPT_OUT, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static class Config {

        private final int mInstallDays;
        private final int mLaunchTimes;
        private String mUrl;

        public Config(int installDays, int launchTimes) {
            this.mInstallDays = installDays;
            this.mLaunchTimes = launchTimes;
        }

        /**
         * Page opened by "Rate now"; without it the Play Store page of this app is opened.
         */
        public void setUrl(String url) {
            this.mUrl = url;
        }
    }
}
