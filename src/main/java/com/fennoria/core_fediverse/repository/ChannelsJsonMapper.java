/*
 * Casts the argument to fw.g_2 and returns MkyChannelsRepository$loadJsonFromAPI$3.formatChannel's
 * result for it; any other non-null type fails the cast.
 */
package com.fennoria.core_fediverse.repository;

public final class ChannelsJsonMapper implements kq.l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MkyChannelsRepository$loadJsonFromAPI$3.formatChannel((fw.g_2) obj);
    }
}
