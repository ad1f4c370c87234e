/*
 * Forwards a Compose recomposition call to one of two recompose lambdas together with a captured
 * content object and changed value. Id 0 casts the content to String for the relation manager
 * screen's text lambda. Any other id casts it to a0_2 for RequestFocusEffectKt.
 */
package com.fennoria.core_compose.account_relationship_dialog;

import com.fennoria.publish_common.ui.RequestFocusEffectKt;

import androidx.compose.runtime.Composer;

import e2.a0_2;

import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int classId;
    /**
     * The runtime type must suit classId, String for 0 and a0_2 otherwise, or the cast in invoke
     * throws.
     */
    public final Object content;
    public final int changed;

    /**
     * The parameter order (changed, classId, content) differs from the field order, so take care
     * at call sites.
     */
    public ScreenContentLambda(int i, int i2, Object obj) {
        this.classId = i2;
        this.content = obj;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                return MultiAccountRelationManagerScreenKt.recomposeTextLambda((String) this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RequestFocusEffectKt.recomposeLambda((a0_2) this.content, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
