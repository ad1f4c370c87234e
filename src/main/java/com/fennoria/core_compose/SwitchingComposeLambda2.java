/*
 * Compose content lambda shared by three composables, chosen by $mode: theme selection dialog
 * content, the MkyClickMenuDelegate2 add-user menu item, or the follow-subscribe dialog's
 * recomposeDialog. Each mode casts the three Object fields to its own types, so the field names
 * match only some modes.
 */
package com.fennoria.core_compose;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstFedibirdFollowSubscribeDialogPresenterKt;

import java.util.List;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import torvanix.api.entity.Instance;

import vp.Function;

public final class SwitchingComposeLambda2 implements Function2 {
    public final int $changed;
    public final Function0 $content;
    public final Object $payload;
    public final Object $user;
    public final Object $instance;
    // Selects the composable this shared lambda class forwards to
    public final int $mode;

    @Override
    public final Object invoke(Object $composer, Object $force) {
        // Mode 0 expects a String, a Theme and a Function1; mode 1 expects the delegate, a List
        // and a ScreenNameMkyUserWIN; any other value expects an AccountIdWIN, a
        // FedibirdCapabilities and a Function2, in the payload, user and instance fields.
        switch ($mode) {
            case 0: return ThemeSelectionDialogKt.themeSelectionDialogContent((String) this.$payload, (Theme) this.$user, this.$content, (Function1) this.$instance, this.$changed, (Composer) $composer, (Integer) $force);
            case 1: return MkyClickMenuDelegate2.invokeAddUserMenuItem((MkyClickMenuDelegate2) this.$payload, (List) this.$user, (ScreenNameMkyUserWIN) this.$instance, this.$content, this.$changed, (Composer) $composer, (Integer) $force);
            default: return MstFedibirdFollowSubscribeDialogPresenterKt.recomposeDialog((AccountIdWIN) this.$payload, (Instance.FedibirdCapabilities) this.$user, this.$content, (Function2) this.$instance, this.$changed, (Composer) $composer, (Integer) $force);
        }
    }

    /**
     * The caller supplies the mode, so each object passed in must be the type that mode later
     * casts it to, or invoke throws ClassCastException.
     */
    public SwitchingComposeLambda2(Object payload, Object user, Function0 content, Function instance, int changed, int mode) {
        this.$mode = mode;
        this.$payload = payload;
        this.$user = user;
        this.$content = content;
        this.$instance = instance;
        this.$changed = changed;
    }

    /**
     * Fixes mode 1, so the delegate, the user list and the screen name always land in the fields
     * that mode 1 reads.
     */
    public SwitchingComposeLambda2(MkyClickMenuDelegate2 delegate, List mkyUserWIN, ScreenNameMkyUserWIN mkyUserWIN2, Function0 content, int changed) {
        this.$mode = 1;
        this.$payload = delegate;
        this.$user = mkyUserWIN;
        this.$instance = mkyUserWIN2;
        this.$content = content;
        this.$changed = changed;
    }
}
