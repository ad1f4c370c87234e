/*
 * Wraps a single deferred call around one stored object: invoke casts target to the type that the
 * selector's branch expects, passes it to one static helper and returns that helper's result. Both
 * fields are final and set together in the constructor, so an instance always runs the same branch
 * each time it is invoked.
 */
package com.fennoria.config_impl.compose2;

import android.net.Uri;

import com.fennoria.config_impl.ui.ThemeConfigFragment;
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerViewModel;

/**
 * Runs one of several single-call bodies, chosen by {@code selector}.
 */
public final class ClickActionLambda implements functions.NoArgFunction {
    /**
     * Typed as Object so one class can serve every branch; the caller must pair it with a selector
     * whose branch casts to its runtime type, or invoke throws ClassCastException.
     */
    public final Object target;
    public final int selector;

    public ClickActionLambda(Object target, int selector) {
        this.target = target;
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // Selectors 0 through 6 each have their own case; every other value, such as 7 or -1,
        // falls to default and treats target as the navigation drawer fragment.
        switch (selector) {
            case 0: {
                Uri uri = (Uri) target;
                return DocumentPickerEffectKt.exportUriMessage(uri);
            }
            case 1: {
                ThemeConfigFragment fragment = (ThemeConfigFragment) target;
                return ThemeConfigFragment.themeConfigAction(fragment);
            }
            case 2: {
                MultiAccountRelationManagerViewModel vm = (MultiAccountRelationManagerViewModel) target;
                return MultiAccountRelationManagerViewModel.relationManagerAction(vm);
            }
            case 3: {
                entity.MkyNotification notif = (entity.MkyNotification) target;
                return com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl.notificationAction(notif);
            }
            case 4: {
                com.fennoria.core_bsky.BsSensitiveType sensitive = (com.fennoria.core_bsky.BsSensitiveType) target;
                return com.fennoria.publish_bsky.compose.BlueskyPublishViewModel.sensitiveTypeAction(sensitive);
            }
            case 5: {
                java.util.List<?> list = (java.util.List<?>) target;
                return com.fennoria.publish_common.picker.MediaPicker.pickedListAction(list);
            }
            case 6: {
                com.fennoria.publish_mst.LegacyMastodonPublishActivity activity = (com.fennoria.publish_mst.LegacyMastodonPublishActivity) target;
                return com.fennoria.publish_mst.LegacyMastodonPublishActivity.publishActivityAction(activity);
            }
            // No range check comes first, so an out-of-range selector paired with any non-fragment
            // target fails here with ClassCastException.
            default: {
                com.fennoria.side_navigation.NavigationDrawerComposeFragment fragment = (com.fennoria.side_navigation.NavigationDrawerComposeFragment) target;
                return com.fennoria.side_navigation.NavigationDrawerComposeFragment.drawerFragmentAction(fragment);
            }
        }
    }
}
