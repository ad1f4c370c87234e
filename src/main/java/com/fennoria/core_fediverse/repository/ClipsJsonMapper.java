/*
 * Casts the argument to i_2 and returns MkyClipsRepository$loadJsonFromAPI$3.formatClip's result
 * for it; any other non-null type fails the cast.
 */
package com.fennoria.core_fediverse.repository;

import fw.i_2;

public final class ClipsJsonMapper implements kq.l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MkyClipsRepository$loadJsonFromAPI$3.formatClip((i_2) obj);
    }
}
