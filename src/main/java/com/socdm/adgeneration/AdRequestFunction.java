package com.socdm.adgeneration;

import result.MaybeValue;

/**
 * Single-method contract that maps an AdRequest2 to an optional result.
 */
public interface AdRequestFunction {
    MaybeValue apply(AdRequest2 adRequest);
}
