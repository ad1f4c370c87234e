// Stand-in for the interstitial listener of the ADG (AD GENERATION) ad SDK (not served, not rebuilt).
package com.socdm.d.adgeneration.interstitial;

import com.socdm.adgeneration.ADGConsts;

public abstract class ADGInterstitialListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }

    public void onCloseInterstitial() {
    }
}
