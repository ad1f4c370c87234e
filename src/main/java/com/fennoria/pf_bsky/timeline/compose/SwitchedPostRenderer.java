/*
 * A three-way mapper keyed by kind. Kind 0 derives a post key, kind 1 configures a
 * ChannelFlowScope.Builder as an hour, minute and second format, and any other value splits an
 * IntSizeValue into a two-component vector. The builder branch changes the builder in place
 * through a fixed sequence of calls and returns Unit, so the caller keeps using the builder it
 * passed in.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.core_compose.SwitchedComposeFunction;
import com.fennoria.core_compose.SwitchedComposeMapper;
import com.fennoria.core_compose.account_list.TaggedUnaryWriter;
import com.fennoria.core_fediverse.repository.UnaryMappingSwitch;
import com.fennoria.pf_core.ZoomingPrefTask;

import ir.ChannelFlowScope;
import ir.FormatDefaults;
import ir.FormatOption;
import ir.ModuleRegistry;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SwitchedPostRenderer implements Function1 {
    public SwitchedPostRenderer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object result) {
        switch (kind) {
            case 0:
                return BsPostItemKt.postKey((FeedDefsFeedViewPost)result);
            case 1: {
                ChannelFlowScope.Builder scope = (ChannelFlowScope.Builder)result;
                // Calling getClass() throws NullPointerException at once if the argument is null,
                // before any option is set on the builder.
                scope.getClass();
                scope.setOption((FormatOption) FormatDefaults.defaultOption.getValue());

                // hour ':' minute ':' second
                TaggedUnaryWriter writer = new TaggedUnaryWriter(2);
                SwitchedComposeFunction prefix = new SwitchedComposeFunction(5);
                // The calls on the builder run in the order the format is assembled: first these
                // alternatives, then hour, colon, minute, colon and second, then an optional
                // section and a last set of alternatives.
                ModuleRegistry.addAlternatives(scope, new Function1[]{writer}, prefix);
                scope.appendHour();
                ModuleRegistry.appendChar(scope, ':');
                scope.appendMinute();
                ModuleRegistry.appendChar(scope, ':');
                scope.appendSecond();

                // After the seconds, an optional section is added, followed by a second
                // addAlternatives call that closes the format.
                UnaryMappingSwitch checkpointer = new UnaryMappingSwitch(2);
                ModuleRegistry.addOptional(scope, "", checkpointer);
                SwitchedComposeMapper sigMapper = new SwitchedComposeMapper(2);
                ZoomingPrefTask replyFn = new ZoomingPrefTask(1);
                ModuleRegistry.addAlternatives(scope, new Function1[]{sigMapper}, replyFn);
                return Unit.INSTANCE;
            }
            default: {
                y3.IntSizeValue packed = (y3.IntSizeValue)result;
                // This is the same split as in the offset mappers: the high 32 bits give the first
                // component and the low 32 bits the second, so the bits 0x0000000A00000014 give 10
                // and 20.
                long bits = packed.packedValue;
                // high and low 32 bits each hold an int
                return new widget.FloatVector2((int)(bits >> 32), (int)(bits & 4294967295L));
            }
        }
    }

    public final int kind;
}
