// Stand-in for the banner listener of the ADG (AD GENERATION) ad SDK (not served, not rebuilt).
package com.socdm.adgeneration;

public abstract class ADGListener {
    public abstract void onReceiveAd();

    public void onFailedToReceiveAd(ADGConsts.ADGErrorCode code) {
    }

    public void onClickAd() {
    }
}
