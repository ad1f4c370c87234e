/*
 * Maps one argument in a way chosen by the case number fixed at construction. Cases 0 and 1 cast
 * the argument and return what a static helper gives back. The default case writes into a builder
 * and returns UnitValue.INSTANCE.
 */
package com.fennoria.core_fediverse.repository;

import com.fennoria.pf_bsky.timeline.compose.BsPostItemKt;

import formatting.ChannelFlowScope;
import formatting.ModuleRegistry;

import kotlin.jvm.functions.Function1;

import runtime.UnitValue;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class UnaryMappingSwitch implements Function1 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;

    public UnaryMappingSwitch(int i) {
        this.caseId = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 0:
                return MstConversationRepository.recordMisses$lambda$6((String) obj);
            case 1:
                return BsPostItemKt.BsPostItem$lambda$3((FeedDefsFeedViewPost) obj);
            default: {
                // The default case needs an ExtendedBuilder, though it is then used through the
                // Builder type. Any other argument throws ClassCastException.
                ChannelFlowScope.Builder builder = (ChannelFlowScope.ExtendedBuilder) obj;
                // The '.' is appended before appendPart is called, so keep these two calls in this
                // order.
                ModuleRegistry.appendChar(builder, '.');
                builder.appendPart();
                return UnitValue.INSTANCE;
            }
        }
    }
}
