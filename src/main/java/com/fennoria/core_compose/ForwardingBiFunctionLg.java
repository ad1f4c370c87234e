/*
 * Two-argument callback with two roles. Kinds 0 and 1 forward a captured String or Theme with a
 * Composer and flags to content functions. Other kinds act as a listener that receives a set of
 * changes and a Snapshot, and merge the set into the observer's pending changes without locks,
 * using a compare-and-set loop on an AtomicReference. After a successful merge the observer is
 * asked to drain. When that returns true, follow-up work is handed to its executor.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.RuntimeErrors;

import com.google.android.gms.internal.ads.ListBuilder;
import com.fennoria.domain.Theme;
import com.fennoria.login_common.compose.OnboardingTopBarKt;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import snapshots.Snapshot;
import snapshots.StateObserver;

public final class ForwardingBiFunctionLg implements functions.Function2 {
    public final int kind;
    public final Object firstCapture;

    public ForwardingBiFunctionLg(Object firstCapture, int kind) {
        this.kind = kind;
        this.firstCapture = firstCapture;
    }

    @Override // functions.Function2
    public final Object invoke(Object firstArg, Object secondArg) {
        switch (this.kind) {
            case 0:
                return FennoRiaErrorDialogKt.errorDialogContent((String) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            case 1:
                return OnboardingTopBarKt.topBarContent((Theme) this.firstCapture, (androidx.compose.runtime.Composer) firstArg, ((Integer) secondArg).intValue());
            default:
                StateObserver observer = (StateObserver) this.firstCapture;
                Set changes = (Set) firstArg;
                Snapshot snapshot = (Snapshot) secondArg;
                AtomicReference<Object> pendingChanges = observer.pendingChanges;
                retry:
                while (true) {
                    Object current = pendingChanges.get();
                    Collection updated;
                    // With nothing pending, the incoming set is stored as is. The reference
                    // therefore holds null, one Set, or a List of Sets.
                    if (current == null) {
                        updated = (Collection) changes;
                    } else if (current instanceof Set) {
                        // A single pending set becomes a two-element list with the older set
                        // first.
                        updated = ListBuilder.listOf(new Set[]{(Set) current, changes});
                    } else {
                        if (!(current instanceof List)) {
                            // Any pending value other than null, a Set or a List is rejected here.
                            RuntimeErrors.throwError("Unexpected notification");
                            intrinsics.Unreachable.fail();
                            return null;
                        }
                        Collection pendingList = (Collection) current;
                        // With a list pending, the result holds the earlier batches followed by
                        // this one, for example [a, b, new].
                        updated = collections.CollectionsKt.plus(pendingList, ListBuilder.singletonList(changes));
                    }
                    // Start over only when another thread replaced the pending changes meanwhile
                    while (!pendingChanges.compareAndSet(current, updated)) {
                        // If the reference still holds the value read above, the same update is
                        // tried again. Otherwise the merge restarts from the newer value.
                        if (pendingChanges.get() != current) {
                            continue retry;
                        }
                    }
                    // Drain only after the merged value is stored. A true result schedules a
                    // MultiCaseAction of kind 11 for this observer through onChangedExecutor.
                    if (observer.drainChanges()) {
                        observer.onChangedExecutor.invoke(new com.fennoria.MultiCaseAction(observer, 11));
                    }
                    return lang.UnitValue.INSTANCE;
                }
        }
    }
}
