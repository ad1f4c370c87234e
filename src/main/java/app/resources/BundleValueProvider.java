/*
 * Supplies saved state as a Bundle holding a single entry, named value, that is produced by
 * bundleFactory.save.
 */
package app.resources;

import android.os.Bundle;

import androidx.lifecycle.k0_2;

import saveable.ConverterPair;

import lang.Pair2;

public final class BundleValueProvider implements savedstate.StateRegistry.StateProvider {
    public final ConverterPair bundleFactory;
    public final Object value;

    public BundleValueProvider(ConverterPair factory, Object value) {
        bundleFactory = factory;
        this.value = value;
    }

    @Override
    public final Bundle saveState() {
        Pair2[] pairs = new Pair2[1];
        k0_2.a_2 owner = k0_2.c;
        DrawableResourceItem item = new DrawableResourceItem(owner);
        // save is invoked again on every saveState call rather than once in the constructor.
        Object result = bundleFactory.save.invoke(item, value);
        // This is the only key in the Bundle, so any reader must look up the same name.
        pairs[0] = new Pair2<>("value", result);
        return bundles.BundleBuilder.bundleOf(pairs);
    }
}
