/*
 * Connects the libGDX game to the MobileCore ad SDK on Android and implements AdsManager for the
 * game to call. onCreate initialises the SDK, builds a full-screen layout around the game view,
 * registers a listener that shows the stickee once it has loaded, and requests a start-up
 * interstitial. showAds and showInterstitial post message codes to a Handler, so the SDK calls
 * they trigger run on the thread that created the activity. The stickee is hidden in onPause and
 * queued to show again in onResume, and the back button leaves only through the exit
 * interstitial's callback.
 */
package com.pellavio.ninjafights;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.ironsource.mobilcore.AdUnitEventListener;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

/**
 *
 * this class will be prime gateway to launch game on the Android platform. here implemented "com.pellavio.ninjafights.AdsManager"
 * interface which we created.
 */
public class AndroidLauncher extends AndroidApplication implements AdsManager {
    /**
     * Holds the activity so that the anonymous Handler, listener and callback can pass it to
     * MobileCore, where `this` would be the inner object.
     */
    private AndroidLauncher application = this;
    /**
     * Message codes matched against msg.what in handleMessage, so each value must be distinct.
     */
    private final int SHOW_ADS = 1;
    private final int HIDE_ADS = 0;
    private final int SHOW_INTERSTITIAL = 2;
    private final int HIDE_TOP_AD = 3;
    private final int SHOW_STICKY = 4;
    // A handler for showing ads in the UI thread
    // Showing ad must be done in the UI thread
    protected Handler handler = new Handler() {
        // This Handler is created while the activity is constructed, so its messages run on that
        // thread; the ready and not-showing checks keep repeated requests from onResume and
        // showAds from showing the stickee twice.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HIDE_ADS:
                    break;
                case HIDE_TOP_AD:
                    break;
                case SHOW_ADS:
                    if (MobileCore.isStickeeReady() && !MobileCore.isStickeeShowing()) {
                        MobileCore.showStickee(application);
                        MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
                    }
                    break;
                case SHOW_INTERSTITIAL:
                    MobileCore.showInterstitial(application, null);
                    break;
                case SHOW_STICKY:
                    if (MobileCore.isStickeeReady() && !MobileCore.isStickeeShowing()) {
                        MobileCore.showStickee(application);
                        MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
                    }
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialises the SDK with debug logging for the interstitial and stickeez units before
        // the listener is set and before the first interstitial is requested.
        MobileCore.init (this, "YOUR_MOBILECORE_DEV_HASH",
                MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL, MobileCore.AD_UNITS.STICKEEZ);
        RelativeLayout layout = new RelativeLayout(this);
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // The game gets this launcher as its AdsManager, so its ad requests come back to showAds
        // and showInterstitial.
        View gameView = initializeForView(new NinjaFights(this), cfg);
        layout.addView(gameView);
        setContentView(layout);
        MobileCore.setAdUnitEventListener (new AdUnitEventListener () {
            @Override
            public void onAdUnitEvent( MobileCore.AD_UNITS adUnit,
                                       AdUnitEventListener.EVENT_TYPE event ) {
                // Covers the case where the handler found the stickee not ready: it is shown as
                // soon as the SDK reports it loaded.
                if ( adUnit.equals (MobileCore.AD_UNITS.STICKEEZ ) &&
                        event.equals(AdUnitEventListener.EVENT_TYPE.AD_UNIT_READY) ) {
                    MobileCore.showStickee(application);
                    MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
                }
            }
        } );
        MobileCore.showInterstitial(application, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_START, null);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity finishes only when the exit interstitial's callback
        // confirms.
        MobileCore.showInterstitial ( this, MobileCore.AD_UNIT_SHOW_TRIGGER.APP_EXIT, new CallbackResponse () {
            @Override
            public void onConfirmation ( CallbackResponse.TYPE type ) {
                application.finish();
            }
        } );
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the position and shows the stickee again, because onPause hides it.
        MobileCore.setStickeezPosition(MobileCore.EStickeezPosition.MIDDLE_RIGHT);
        handler.sendEmptyMessage(SHOW_STICKY);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobileCore.hideStickee();
    }


    @Override
    public void showAds(boolean show) {
        // The show argument is not read; every call queues SHOW_STICKY, and it is posted because
        // the game calls this from its own thread.
        handler.sendEmptyMessage(SHOW_STICKY);
    }

    @Override
    public void showInterstitial() {
        handler.sendEmptyMessage(SHOW_INTERSTITIAL);
    }
}
