/*
 * Holds thirteen values captured when the picker screen content is set up, and replays them into
 * CustomEmojiPickerScreenKt.onPickerScreenContentRender each time the four-argument function is
 * invoked. The constructor stores its parameters positionally into final fields. invoke passes
 * those fields first, in declaration order, followed by the four unpacked call arguments. Because
 * a new set of captured values needs a new instance, the render call always sees the values from
 * construction time.
 */
package com.fennoria.custom_emoji_picker;

import androidx.compose.runtime.Composer;

import actions.ClassReference;

import modifiers.ScreenModifier;

import com.fennoria.core.util.MyImeHandler;
import com.fennoria.domain.Theme;

import state.ActionContext;
import state.ComposeStateValue;

import jp.quasatro.util.MyLogger;

import functions.OneArgFunction;
import functions.QuadFunction;

import async.TaskScope;

public final class CustomEmojiPickerScreenContentLambda implements QuadFunction {
    public final CustomEmojiPickerViewModel viewModel;
    public final TaskScope coroutineScope;
    public final ActionContext onEmojiClick;
    public final ActionContext onDismissRequest;
    public final ActionContext onSearchChange;
    public final ActionContext onRetry;
    public final MyLogger logger;
    public final boolean showSearch;
    public final ComposeStateValue onNavigateBack;
    public final MyImeHandler imeHandler;
    public final OneArgFunction onSettingsClick;
    public final Theme theme;
    public final ScreenModifier modifier;

    /**
     * Five parameters share the ActionContext type, so swapping two of them at the call site still
     * compiles but hands each field the other's value; the mapping is purely by position.
     */
    public CustomEmojiPickerScreenContentLambda(CustomEmojiPickerViewModel customemojipickerviewmodel, TaskScope coroutinescope, ActionContext actioncontext, ActionContext actioncontext1, ActionContext actioncontext2, ActionContext actioncontext3, MyLogger mylogger, boolean flag, ActionContext actioncontext4, MyImeHandler myimehandler, OneArgFunction onearg, Theme theme1, ScreenModifier modifier1) {
        viewModel = customemojipickerviewmodel;
        coroutineScope = coroutinescope;
        onEmojiClick = actioncontext;
        onDismissRequest = actioncontext1;
        onSearchChange = actioncontext2;
        onRetry = actioncontext3;
        logger = mylogger;
        showSearch = flag;
        onNavigateBack = actioncontext4;
        imeHandler = myimehandler;
        onSettingsClick = onearg;
        theme = theme1;
        modifier = modifier1;
    }

    @Override
    public Object invoke(Object obj, Object obj1, Object obj2, Object obj3) {
        ClassReference classreference = (ClassReference) obj;
        int i = ((Integer) obj1).intValue();
        Composer composer = (Composer) obj2;
        int j = ((Integer) obj3).intValue();
        // Captured values come before the call arguments here, so the renderer's parameter list
        // has to keep that exact order.
        return CustomEmojiPickerScreenKt.onPickerScreenContentRender(viewModel, coroutineScope, onEmojiClick, onDismissRequest, onSearchChange, onRetry, logger, showSearch, onNavigateBack, imeHandler, onSettingsClick, theme, modifier, classreference, i, composer,j);
    }
}
