// Stand-in for the ad formats of the Five ad SDK (com.elvovia.ad; not served, not rebuilt).
package com.elvovia.ad;

public enum FiveAdFormat {
    CUSTOM_LAYOUT
}
