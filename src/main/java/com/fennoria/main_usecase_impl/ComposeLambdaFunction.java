/*
 * Routes one two-argument Compose callback to one of two content paths chosen by kind. The
 * composer and the changed-flags integer arrive through invoke. Kind 0 forwards them, with the
 * stored context and scope, to the account alias editor. Any other kind emits a dialog body that
 * wraps the stored context and content in a FediverseDialogLambda.
 */
package com.fennoria.main_usecase_impl;

import app.ui.lambda.a3_2;

import com.fennoria.core_fediverse.dialog.FediverseDialogLambda;

import kq.a_2;
import kq.p_2;
import kq.q_2;

import vp.c0_2;
import vp.e_2;

import x0.a8_2;
import x0.b8_2;
import x0.z7_2;

public final class ComposeLambdaFunction implements p_2 {
    public final int kind;
    /**
     * Cast to kq.a_2 when kind is 0 and to q_2 otherwise, so it must implement the type its branch
     * expects or invoke throws ClassCastException.
     */
    public final e_2 composeScope;
    public final Object context;

    /**
     * The context argument comes before the scope, the reverse of the field order.
     */
    public ComposeLambdaFunction(int kind, Object context, e_2 composeScope) {
        this.kind = kind;
        this.composeScope = composeScope;
        this.context = context;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Object showAccountAliasEditor;
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) composerObject;
                showAccountAliasEditor = ShowChangeAccountAliasDialogPresenter.showAccountAliasEditor((ShowChangeAccountAliasDialogPresenter) this.context, (a_2) this.composeScope, composer, (Integer) changed);
                return showAccountAliasEditor;
            default:
                q_2 content = (q_2) this.composeScope;
                androidx.compose.runtime.a_2 contentComposer = (androidx.compose.runtime.a_2) composerObject;
                // With changed = 2 the check below receives 0 and false; with changed = 3 it
                // receives 1 and true.
                int intValue = ((Integer) changed).intValue();
                // Skip this group unless the composer asks for it to run
                if (!contentComposer.s(intValue & 1, (intValue & 3) != 2)) {
                    contentComposer.F();
                } else {
                    z7_2.a(((a8_2) contentComposer.N(b8_2.b)).k, s1.k_2.b(165539859, new FediverseDialogLambda(2, (a3_2) this.context, content), contentComposer), contentComposer, 48);
                }
                // Both paths of this branch return c0_2.a.
                return c0_2.a;
        }
    }
}
