/*
 * Casts the argument to fw.c_2 and returns MkyAntennasRepository$loadJsonFromAPI$3.formatAntenna's
 * result for it; any other non-null type fails the cast.
 */
package com.fennoria.core_fediverse.repository;

public final class AntennasJsonMapper implements kq.l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MkyAntennasRepository$loadJsonFromAPI$3.formatAntenna((fw.c_2) obj);
    }
}
