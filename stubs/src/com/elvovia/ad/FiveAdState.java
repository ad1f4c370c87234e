// Stand-in for the ad states of the Five ad SDK (com.elvovia.ad; not served, not rebuilt).
package com.elvovia.ad;

public enum FiveAdState {
    NOT_LOADED, LOADING, LOADED
}
