/*
 * No-argument callback holding one action. Kind 0 passes the action to the list item click handler
 * and any other kind to the reload selection handler; the result is whatever that handler returns.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_timeline.compose.MisskeyReloadSelectionDialogKt;

public final class ForwardingSupplierMh implements functions.NoArgFunction {
    public final int kind;
    /**
     * Unlike the untyped captures elsewhere, this is typed, so no cast is needed when invoked.
     */
    public final functions.NoArgFunction action;

    public ForwardingSupplierMh(int kind, functions.NoArgFunction action) {
        this.kind = kind;
        this.action = action;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return UserListItemKt.onItemClick(this.action);
            default:
                return MisskeyReloadSelectionDialogKt.onReloadSelected(this.action);
        }
    }
}
