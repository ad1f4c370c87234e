/*
 * Restart lambda that re-invokes the provider's Unicode emoji picker dialog for the captured
 * account, with the selection and dismiss callbacks given at construction.
 */
package app.di;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.AccountId;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class UnicodeEmojiPickerDialogLambda implements Function2 {
    public final ServiceFunctionProviderImpl provider;
    public final AccountId accountId;
    public final Function1 onEmojiSelected;
    public final Function0 onDismiss;
    public final int changed;

    public UnicodeEmojiPickerDialogLambda(ServiceFunctionProviderImpl provider, AccountId accountId, Function1 onEmojiSelected, Function0 onDismiss, int changed) {
        this.provider = provider;
        this.accountId = accountId;
        this.onEmojiSelected = onEmojiSelected;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // The caller's Integer is discarded; the captured change flags get bit 0 set and pass
        // through updateChangedFlags so the replayed dialog call is forced to recompose.
        this.provider.UnicodeEmojiPickerDialog(this.accountId, this.onEmojiSelected, this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
