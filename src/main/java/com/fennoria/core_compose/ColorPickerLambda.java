/*
 * Combines two unrelated Function1 callbacks chosen by kind. Kind 0 hands a picked TPColor and the
 * captured Function1 to onColorPicked. Other kinds pass the captured login view model listener and
 * an l0.j1_2 argument to onImeAction. target must match the kind's type.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.TPColor;
import com.fennoria.login_fediverse.mastodon.MastodonLoginScreenKt;
import com.fennoria.login_fediverse.mastodon.MastodonLoginViewModel;

import kotlin.jvm.functions.Function1;

public final class ColorPickerLambda implements Function1 {

    public final int kind;
    public final Object target;

    public ColorPickerLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object p1) {
        return switch (this.kind) {
            case 0 ->
                MaterialColorPickerKt.onColorPicked((Function1) this.target, (TPColor) p1);
            default ->
                MastodonLoginScreenKt.onImeAction((MastodonLoginViewModel.Listener) this.target, (l0.j1_2) p1);
        };
    }
}
