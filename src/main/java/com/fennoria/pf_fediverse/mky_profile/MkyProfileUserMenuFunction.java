/*
 * Two-argument Compose callback with two behaviours chosen by id. Id 0 renders a user choice row
 * through MkyProfileUserOtherMenuPresenterKt.renderUserChoiceRow. Any other id composes one
 * lazy-layout item: it reads the item provider from the g0_2 state, recovers the item's index from
 * its key, composes the item when the key is found, and registers an effect keyed on that key.
 */
package com.fennoria.pf_fediverse.mky_profile;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.sz0;
import com.fennoria.core_fediverse.listdata.ResultMapperFunction;
import com.fennoria.domain.Theme;

import ui.compose.g0_2;

import iw.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class MkyProfileUserMenuFunction implements Function2 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;

    public /* synthetic */ MkyProfileUserMenuFunction(int classId, Object obj, Object obj2) {
        this.$r8$classId = classId;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$r8$classId) {
            case 0:
                return MkyProfileUserOtherMenuPresenterKt.renderUserChoiceRow((b_2) this.f$0, (Theme) this.f$1, (Composer) obj, (Integer) obj2);
            default:
                g0_2 itemState = (g0_2) this.f$0;
                g0_2.a_2 keyIndex = (g0_2.a_2) this.f$1;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // composer.s receives bit 0 of intValue and whether its low two bits differ from
                // 2; for example intValue 2 gives 0 and false. When the call returns false, the
                // body is skipped through composer.F().
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    androidx.compose.foundation.lazy.layout.b_2 provider = (androidx.compose.foundation.lazy.layout.b_2) itemState.b.invoke();
                    int index = keyIndex.c;
                    Object key = keyIndex.a;
                    // The cached index is stale when it is out of range or points to another key
                    if (index >= provider.getItemCount() || !provider.f(index).equals(key)) {
                        // A stale cache triggers a fresh lookup by key; only a found index, not
                        // -1, is written back. For example, a cached index of 5 with 3 items
                        // forces this lookup.
                        index = provider.b(key);
                        if (index != -1) {
                            keyIndex.c = index;
                        }
                    }
                    // Each branch opens a group with its own integer key before G() closes it, so
                    // found and missing items leave different group structures.
                    if (index != -1) {
                        composer.M(-1664741271);
                        sz0.c(provider, itemState.a, index, keyIndex.a, composer, 0);
                    } else {
                        composer.M(-1668376610);
                    }
                    composer.G();
                    // The remembered effect function is rebuilt only when keyIndex has changed or
                    // nothing has been stored in that slot yet.
                    boolean changed = composer.B(keyIndex);
                    Object effect = composer.z();
                    if (changed || effect == Composer.a_3.a) {
                        effect = new ResultMapperFunction(keyIndex, 2);
                        composer.t(effect);
                    }
                    // The effect is keyed on the item key and uses the remembered function built
                    // from keyIndex.
                    i1.l0_2.c(key, (Function1) effect, composer);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
        }
    }
}
