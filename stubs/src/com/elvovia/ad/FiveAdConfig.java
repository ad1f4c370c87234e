// Stand-in for the SDK configuration of the Five ad SDK (com.elvovia.ad), an ad service that no registry serves
// and that is not rebuilt. Only the members that the program uses are here.
package com.elvovia.ad;

import java.util.EnumSet;

public class FiveAdConfig {
    public final String appId;
    /** The ad formats that the app asks for. */
    public EnumSet<FiveAdFormat> formats = EnumSet.allOf(FiveAdFormat.class);

    public FiveAdConfig(String appId) {
        this.appId = appId;
    }
}
