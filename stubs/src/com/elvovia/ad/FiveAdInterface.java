// Stand-in for the ad interface of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): what the program's
// listener reads from an ad. isSoundEnabled() tells whether the ad's sound is on.
package com.elvovia.ad;

public interface FiveAdInterface {
    String getFiveAdTag();

    String getSlotId();

    boolean isSoundEnabled();

    FiveAdState getState();

    CreativeType getCreativeType();
}
