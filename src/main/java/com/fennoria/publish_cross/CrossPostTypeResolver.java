/*
 * Resolves its argument by kind: kind 0 reads a CrossPostUiState, kind 1 returns UnitValue and
 * ignores the argument, and any other kind looks up a descriptor for a ClassReference.
 */
package com.fennoria.publish_cross;

import app.ui.lambda.DividerHelper;

import com.google.android.gms.internal.ads.sw0;
import com.fennoria.publish_cross.cmp.CrossPostUiState;

import functions.OneArgFunction;

import reflection.ClassReference;

import rr.DescriptorElement;
import descriptors.DrawableResourceItem;

import base.UnitValue;

public final class CrossPostTypeResolver implements OneArgFunction {
    public final int kind;

    public CrossPostTypeResolver(int i) {
        this.kind = i;
    }

    @Override // functions.OneArgFunction
    public final Object invoke(Object obj) {
        DescriptorElement descriptorElement;
        switch (this.kind) {
            case 0:
                return ComposableSingletons$CrossPostScreenKt.readUiState((CrossPostUiState) obj);
            case 1:
                // Nothing is read from the argument, so even null yields UnitValue.
                return UnitValue.INSTANCE;
            default:
                // A descriptor found by findDescriptorOrNull is returned as is and no fallback is
                // built; a class that is not an interface and has no descriptor yields null, so
                // callers of this kind must allow for a null result.
                ClassReference classReference = (ClassReference) obj;
                DescriptorElement descriptor = DividerHelper.findDescriptorOrNull(classReference);
                if (descriptor == null) {
                    // Only interfaces get a fallback built from the class reference
                    if (sw0.b(classReference).isInterface()) {
                        descriptorElement = new DrawableResourceItem<>(classReference);
                    } else {
                        descriptorElement = null;
                    }
                    descriptor = descriptorElement;
                }
                return descriptor;
        }
    }
}
