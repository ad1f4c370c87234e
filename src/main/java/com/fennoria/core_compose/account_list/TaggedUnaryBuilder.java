/*
 * Selects by kind: kinds 0 and 1 return an account name and post text, and every other kind
 * appends a fixed sequence of date-time parts to a format builder. That sequence reuses kind 2 of
 * PostMappingFunction and PostConvertFunction and kind 3 of PostStateMapper, so editing those
 * cases changes the pattern built here.
 */
package com.fennoria.core_compose.account_list;

import kotlin.Unit;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;
import com.fennoria.pf_core.ZoomingConfigTask;
import com.fennoria.publish_bsky.PublishAccountListDialogFragment3;

import format.ChannelFlowScope;
import format.ChannelOption;
import format.LineStyle;
import format.ModuleRegistry;

import kotlin.jvm.functions.Function1;

import widgets.ComposeLambda;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Shared lambda class: kind selects which body runs.
public final class TaggedUnaryBuilder implements Function1 {
    public final int kind;

    public TaggedUnaryBuilder(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        int i = this.kind;
        switch (i) {
            case 0: return AccountListScreenKt.accountName((TPAccount)arg);
            case 1: return BsPostItemKt.postText((FeedDefsFeedViewPost)arg);
            default: {
                // Builds the date-time pattern piece by piece.
                ChannelFlowScope.ChannelFlowScopeBuilder builder = (ChannelFlowScope.ChannelFlowScopeBuilder)arg;
                // Each append extends the builder in call order, so moving a line moves that part
                // within the pattern.
                ModuleRegistry.appendAlternatives(builder, new Function1[]{new ZoomingConfigTask(1)}, new ComposeLambda(1));
                builder.appendDay(ChannelOption.NONE);
                ModuleRegistry.appendChar(builder, ' ');
                builder.appendMonth(LineStyle.SHORT);
                ModuleRegistry.appendChar(builder, ' ');
                builder.appendYear();
                ModuleRegistry.appendChar(builder, ' ');
                builder.appendHour();
                ModuleRegistry.appendChar(builder, ':');
                builder.appendMinute();
                ModuleRegistry.appendOptional(builder, "", new PublishAccountListDialogFragment3(1));
                builder.appendText(" ");
                // The choices given here append "UT", "Z", and an optional "GMT" part with an
                // offset, through the kinds passed to each class.
                ModuleRegistry.appendAlternatives(builder, new Function1[]{new PostMappingFunction(2), new PostConvertFunction(2)}, new PostStateMapper(3));
                return Unit.INSTANCE;
            }
        }
    }
}
