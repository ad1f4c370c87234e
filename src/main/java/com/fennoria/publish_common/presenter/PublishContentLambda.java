/*
 * Two-argument callback with three kinds, each reading the owner differently. Kind 0 shows the
 * hashtag list dialog for a ShowHashtagListDialogPresenter. Kind 1 searches text for any char in a
 * char array. Any other kind renders a surface around a ComposableLambdaImpl slot.
 */
package com.fennoria.publish_common.presenter;

import androidx.compose.runtime.Composer;

import app.ui.lambda.SlotContentLambda;

import kq.Function2;

import s1.ComposableLambdaFactory;
import s1.ComposableLambdaImpl;

import support.StringsKt__StringsKt;

import vp.Pair2;
import vp.UnitValue;

import x0.ContextHolder;
import x0.LocalContextKey;
import x0.SurfaceLayout;

public final class PublishContentLambda implements Function2 {
    public final int kind;
    public final Object owner;

    public PublishContentLambda(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override // kq.Function2
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ShowHashtagListDialogPresenter.showHashtagListDialog$lambda$4((ShowHashtagListDialogPresenter) this.owner, (Composer) first, (Integer) second);
            case 1:
                // finds any of the owner's chars from the given start index; matches are one char long
                int index = StringsKt__StringsKt.indexOfAny((CharSequence) first, (char[]) this.owner, (Integer) second, false);
                // No match returns null instead of a pair. For example, owner chars ',' and ';',
                // text "a;b" and start 0 give index 1 and the pair (1, 1).
                if (index < 0) {
                    return null;
                }
                return new Pair2(Integer.valueOf(index), 1);
            default:
                Composer composer = (Composer) first;
                int intValue = (Integer) second;
                // Content is drawn only when s returns true, given the low flag bit and whether
                // the two low bits differ from 2. Flags 2 pass false as the second argument, and
                // flags 3 pass true.
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    // The context is read from the composer's LocalContextKey holder, and the
                    // owner slot is wrapped in a SlotContentLambda before rendering.
                    SurfaceLayout.render(((ContextHolder) composer.N(LocalContextKey.KEY)).context, ComposableLambdaFactory.create(-1686273317, new SlotContentLambda((ComposableLambdaImpl) this.owner, 3), composer), composer, 48);
                } else {
                    composer.F();
                }
                // Both branches return Unit, so callers get no value from this kind.
                return UnitValue.INSTANCE;
        }
    }
}
