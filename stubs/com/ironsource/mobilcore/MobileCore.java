/*
 * Stand-in for the MobileCore ad SDK (served by no registry). It shows no ads and uses no
 * network: it keeps the ad units it is given, reports each one ready on the main thread, keeps
 * the stickee's state and logs each call, so a run shows what the ads did.
 */
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public final class MobileCore {
    private static final String TAG = "MobileCore";

    public enum LOG_TYPE { DEBUG }

    public enum AD_UNITS { INTERSTITIAL, STICKEEZ }

    public enum AD_UNIT_SHOW_TRIGGER { APP_START, APP_EXIT }

    public enum EStickeezPosition { MIDDLE_RIGHT }

    private static final Set<AD_UNITS> readyUnits = EnumSet.noneOf(AD_UNITS.class);
    private static AdUnitEventListener listener;
    private static boolean stickeeShowing;
    private static EStickeezPosition stickeezPosition;

    private MobileCore() {
    }

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
        Log.d(TAG, "init " + Arrays.toString(adUnits));
        readyUnits.clear();
        stickeeShowing = false;
        Handler mainThread = new Handler(Looper.getMainLooper());
        for (final AD_UNITS adUnit : adUnits) {
            // An SDK reports a unit ready once its ad has loaded, after init has returned.
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    readyUnits.add(adUnit);
                    Log.d(TAG, "ready " + adUnit);
                    if (listener != null) {
                        listener.onAdUnitEvent(adUnit, AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY);
                    }
                }
            });
        }
    }

    public static void setAdUnitEventListener(AdUnitEventListener adUnitEventListener) {
        Log.d(TAG, "setAdUnitEventListener");
        listener = adUnitEventListener;
    }

    public static boolean isStickeeReady() {
        return readyUnits.contains(AD_UNITS.STICKEEZ);
    }

    public static boolean isStickeeShowing() {
        return stickeeShowing;
    }

    public static void showStickee(Activity activity) {
        Log.d(TAG, "showStickee");
        stickeeShowing = true;
    }

    public static void hideStickee() {
        Log.d(TAG, "hideStickee");
        stickeeShowing = false;
    }

    public static void setStickeezPosition(EStickeezPosition position) {
        Log.d(TAG, "setStickeezPosition " + position);
        stickeezPosition = position;
    }

    public static void showInterstitial(Activity activity, CallbackResponse callback) {
        showInterstitial(activity, null, callback);
    }

    public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, CallbackResponse callback) {
        Log.d(TAG, trigger == null ? "showInterstitial" : "showInterstitial " + trigger);
        if (callback != null) {
            callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_CLOSED);
        }
    }
}
