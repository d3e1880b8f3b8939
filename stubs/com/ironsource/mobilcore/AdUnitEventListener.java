/*
 * Stand-in for the MobileCore ad SDK's listener (the SDK is served by no registry): only what
 * AndroidLauncher uses.
 */
package com.ironsource.mobilcore;

public interface AdUnitEventListener {
    enum EVENT_TYPE { AD_UNIT_READY }

    void onAdUnitEvent(MobileCore.AD_UNITS adUnit, EVENT_TYPE event);
}
