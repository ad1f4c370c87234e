/*
 * Adds a Spacer whose height is the given padding, applied to the host modifier, and then ends the
 * current group on the composer with the given flag.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.ui.Modifier;

public final class ComposeBorderHelper {
    public static void addSpacerAndEnd(Modifier.Companion hostModifier, float padding, ComposerImpl writer, boolean flag) {
        SpacerKt.Spacer(writer, SizeKt.height(hostModifier, padding));
        writer.end(flag);
    }
}
