/*
 * Picked by kind. Kind 0 places a captured Placeable at the origin. Kind 1 forwards a value to
 * updateTextFieldValue with the captured view model. Any other kind walks a captured list of
 * h0.h_2 entries and places each entry's Placeables at offsets stored in that entry.
 */
package app.ui.lambda;

import androidx.compose.ui.layout.Placeable;

import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LayoutRowAction implements Function1 {
    public final int kind;
    public final Object target;

    public LayoutRowAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (kind) {
            case 0: {
                Placeable placeable = (Placeable) this.target;
                Placeable.PlacementScope.x((Placeable.PlacementScope) arg, placeable, 0, 0);
                return Unit.INSTANCE;
            }
            case 1:
                return MastodonPublishScreenKt.updateTextFieldValue((MastodonPublishViewModel) this.target, (p3.h0_2) arg);
            default: {
                ArrayList entries = (ArrayList) this.target;
                Placeable.PlacementScope scope = (Placeable.PlacementScope) arg;
                int size0 = entries.size();
                for (int index0 = 0; index0 < size0; index0++) {
                    h0.h_2 entry = (h0.h_2) entries.get(index0);
                    List<Placeable> placeables = entry.b;
                    boolean reversed = entry.h;
                    // An l still at Integer.MIN_VALUE is passed to b0.d_2.a with the message
                    // shown, before the offsets in j are read.
                    if (entry.l == Integer.MIN_VALUE) {
                        b0.d_2.a("position() should be called first");
                    }
                    int size1 = placeables.size();
                    for (int index1 = 0; index1 < size1; index1++) {
                        Placeable placeable = placeables.get(index1);
                        int[] offsets = entry.j;
                        // j holds two ints per placeable, x then y, so placeable 1 reads j[2] and
                        // j[3].
                        int index2 = index1 * 2;
                        int x = offsets[index2];
                        // x goes into the high 32 bits and y into the low 32. Masking y with
                        // 0xffffffffL stops a negative y, such as -4, from sign-extending over x.
                        // The packed pair is then combined with entry.c by y3.j_2.d.
                        long offset = y3.j_2.d(offsets[index2 + 1] & 0xffffffffL | (long) x << 32, entry.c);
                        // h chooses between PlacementScope.G and PlacementScope.B for the same
                        // offset.
                        if (reversed) {
                            Placeable.PlacementScope.G(scope, placeable, offset);
                        } else {
                            Placeable.PlacementScope.B(scope, placeable, offset);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
