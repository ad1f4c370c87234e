/*
 * Adapts two composable entry points to the two-argument Compose callback shape. Kind 0 stores a
 * channel-quote-select presenter and forwards it, the index, the Composer and the unboxed change
 * mask to a static render function, returning that result. Kind 1 stores a ComposeHost, renders it
 * through ComposeFunctions.renderHost and returns UnitValue.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import androidx.compose.runtime.Composer;

import functions.TwoArgFn;

import host.ComposeHost;

import lang.UnitValue;

import state.ChangedFlags;

import ui.ComposeFunctions;

/** kind 別に処理を切り替える Compose 用 2 引数 lambda: 0=MkyChannelQuoteSelectPresenter.renderChannelQuoteSelectDialog / 1=ComposeFunctions.renderHost で owner を描画する。 */
public final class MkyChannelQuoteLambda implements TwoArgFn {
    public final int kind;

    public final int index;

    public final Object owner;

    public MkyChannelQuoteLambda(MkyChannelQuoteSelectPresenter owner, int index) {
        this.kind = 0;
        this.owner = owner;
        this.index = index;
    }

    /**
     * The middle int is ignored, and only index is kept.
     */
    public MkyChannelQuoteLambda(ComposeHost owner, int unused, int index) {
        this.kind = 1;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Each constructor sets kind to 0 or 1, so default always means a ComposeHost owner.
        switch (kind) {
            case 0: {
                MkyChannelQuoteSelectPresenter presenter = (MkyChannelQuoteSelectPresenter)owner;
                Composer $composer = (Composer)p1;
                int $changed = ((Integer)p2).intValue();
                return MkyChannelQuoteSelectPresenter.renderChannelQuoteSelectDialog(presenter, index, $composer, $changed);
            }
            default: {
                ComposeHost host = (ComposeHost)owner;
                Composer $composer = (Composer)p1;
                // p2 is never read here. The flags come from ChangedFlags.of(1), and the stored
                // index is passed after the Composer, whereas kind 0 forwards the caller's mask.
                ComposeFunctions.renderHost(host, ChangedFlags.of(1), $composer, index);
                return UnitValue.INSTANCE;
            }
        }
    }
}
