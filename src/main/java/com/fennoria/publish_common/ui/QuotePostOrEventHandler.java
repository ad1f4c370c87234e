/*
 * Two-argument function with two bodies chosen by the tag. Tag 0 renders a QuotePostState with a
 * Theme. Any other tag treats first and second as an s1.p_2 and an m_2, and dispatches the second
 * argument by its runtime type. Both captured values are stored as Object, so the caller must pair
 * them with the tag.
 */
package com.fennoria.publish_common.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.f_2;

import com.fennoria.domain.Theme;

import i1.j_2;
import i1.r0_2;
import i1.v2_2;
import i1.y2_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import l1.m_2;

public final class QuotePostOrEventHandler
    implements Function2{
    // Selects which lambda body invoke runs
    public final int $switchingField;
    public final Object first;
    public final Object second;
    public QuotePostOrEventHandler(int i, Object obj, Object obj2) {
        this.$switchingField = i;
        this.first = obj;
        this.second = obj2;
    }
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$switchingField) {
            case 0:
                return QuotePostSectionKt.renderState((QuotePostState) this.first, (Theme) this.second, (Composer) obj, (Integer) obj2);
            default:
        }
        s1.p_2 holder = (s1.p_2) this.first;
        m_2 context = (m_2) this.second;
        // Unboxing throws NullPointerException if the first argument is null.
        int intValue = (Integer) obj;
        // The checks run in order, so a value matching several types takes the earliest branch. A
        // value matching none is ignored, and Unit is still returned.
        if (obj2 instanceof j_2) {
            holder.f.c((j_2) obj2);
        } else if (obj2 instanceof y2_2) {
            // nothing to do for this slot type
        } else if (obj2 instanceof v2_2) {
            r0_2.d(context, intValue, obj2);
            holder.e((v2_2) obj2);
        } else if (obj2 instanceof f_2) {
            r0_2.d(context, intValue, obj2);
            ((f_2) obj2).c();
        }
        return Unit.INSTANCE;
    }
}
