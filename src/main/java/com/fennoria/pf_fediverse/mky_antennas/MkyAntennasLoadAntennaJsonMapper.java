/*
 * Adapts markEnabled to the one-argument function interface; an argument that is not a
 * FriendFetchRequest throws ClassCastException.
 */
package com.fennoria.pf_fediverse.mky_antennas;

import functions.OneArgFunction;

import fetch.FriendFetchRequest;

public final class MkyAntennasLoadAntennaJsonMapper implements OneArgFunction {
    @Override
    public final Object invoke(Object arg1) {
        return MkyAntennasViewModel$loadAntennaJson$2.markEnabled((FriendFetchRequest) arg1);
    }
}
