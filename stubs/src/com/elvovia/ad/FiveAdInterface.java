// Stand-in for the ad interface of the Five ad SDK (com.elvovia.ad; not served, not rebuilt): what the program's
// listener reads from an ad. a() tells whether the ad's sound is on.
package com.elvovia.ad;

public interface FiveAdInterface {
    String getFiveAdTag();

    String getSlotId();

    boolean a();

    FiveAdState getState();

    CreativeType getCreativeType();
}
