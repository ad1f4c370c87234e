package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kq.q_2;

/**
 * Adapts a three-argument callback to a button-content drawer, binding a label and content
 * captured at construction.
 */
public final class ComposeThreeArgWrapper implements q_2 {
    public final kq.p_2 $content;
    public final String $label;

    public ComposeThreeArgWrapper(String label, kq.p_2 content) {
            this.$content = content;
            this.$label = label;
        }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
                kq.p_2 content = this.$content;
                String label = this.$label;
                m3_2 scope = (m3_2) first;
                Composer composer = (Composer) second;
                // Unboxing throws NullPointerException if the third argument is null.
                int changed = (Integer) third;
                return TPComposeUtil2.drawNormalButtonContent(content, label, scope, composer, changed);
    }
}
