/*
 * Holds an AdDependencies and an AdRequestState together in two final fields.
 */
package com.socdm.adgeneration;

public final class ResultPair {

    public final AdDependencies first;
    public final AdRequestState second;

    public ResultPair(AdDependencies adg, AdRequestState req) {
        this.first = adg;
        this.second = req;
    }
}
