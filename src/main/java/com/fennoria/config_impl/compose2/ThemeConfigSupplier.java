/*
 * No-argument function that passes its stored index and resolver to
 * ThemeConfigScreenKt.themeConfigSelectLambda on every invoke.
 */
package com.fennoria.config_impl.compose2;

public final class ThemeConfigSupplier implements kq.a_2 {
    public final kq.l_2 resolver;
    public final int index;

    /**
     * Both values are fixed here, so every invoke forwards the same pair.
     */
    public ThemeConfigSupplier(kq.l_2 resolver, int index) {
        this.resolver = resolver;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        kq.l_2 resolver = this.resolver;
        return ThemeConfigScreenKt.themeConfigSelectLambda(index, resolver);
    }
}
