/*
 * Stand-in for the MobileCore ad SDK's callback (the SDK is served by no registry): only what
 * AndroidLauncher uses.
 */
package com.ironsource.mobilcore;

public interface CallbackResponse {
    enum TYPE { INTERSTITIAL_CLOSED }

    void onConfirmation(TYPE type);
}
