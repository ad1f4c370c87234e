package com.socdm.adgeneration;

/**
 * Its only job is to carry one AdRequestResultHandler reference.
 */
public final class AdRequestHolder {
    public final AdRequestResultHandler handler;

    public AdRequestHolder(AdRequestResultHandler handler) {
        this.handler = handler;
    }
}
