// Stand-in for the ad listener of the Five ad SDK (com.elvovia.ad; not served, not rebuilt).
package com.elvovia.ad;

public interface FiveAdListener {
    /** The stand-in loads every ad, so it reports no error code. */
    enum ErrorCode {
    }

    void onFiveAdLoad(FiveAdInterface ad);

    void onFiveAdError(FiveAdInterface ad, ErrorCode code);

    void onFiveAdClick(FiveAdInterface ad);

    void onFiveAdClose(FiveAdInterface ad);

    void onFiveAdStart(FiveAdInterface ad);

    void onFiveAdPause(FiveAdInterface ad);

    void onFiveAdResume(FiveAdInterface ad);

    void onFiveAdViewThrough(FiveAdInterface ad);

    void onFiveAdReplay(FiveAdInterface ad);

    void onFiveAdImpressionImage(FiveAdInterface ad);

    void onFiveAdStall(FiveAdInterface ad);

    void onFiveAdRecover(FiveAdInterface ad);
}
