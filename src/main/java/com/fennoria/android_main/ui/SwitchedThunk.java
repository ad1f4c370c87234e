/*
 * Runs one of twelve deferred actions against a single captured value, with the branch chosen by
 * an index given at construction. Indexes 0 to 10 cast the value to the type their static helper
 * takes, such as a fragment, a view model, a user, a media item or another no-argument function,
 * and return the helper's result. Any other index treats the value as a ParsedUrl and returns its
 * query text. The cast happens only when invoke runs, so a mismatched value fails then with
 * ClassCastException.
 */
package com.fennoria.android_main.ui;

import com.fennoria.config_impl.ui.ThemeConfigFragment;
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerViewModel;
import com.fennoria.pf_bsky.chat.BsChatListDebugMenuKt;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsScreenKt;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.PublishActivityViewModel;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_cross.compose.ToolbarIconTextButtonKt;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;
import com.fennoria.side_navigation.NavigationDrawerComposeFragment;

import runtime.ActionContext;

import users.MisskeyUser;

import functions.NoArgFunction;

import kotlin.Unit;

import urls.ParsedUrl;

import support.ClassLookup;

/**
 * Dispatches to one of several no-argument callbacks, each bound to one captured value, chosen by index.
 */
public final class SwitchedThunk implements NoArgFunction {
    public final int index;
    public final Object value;

    /**
     * Takes the captured value first and the index second, the reverse of the field order.
     */
    public SwitchedThunk(Object value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override
    public final Object invoke(
    ) {
        // Cases 0 to 10 each make one static call; only the default case does work of its own.
        switch (index) {
            case 0: {
                Unit unit;
                String toast = (String) value;
                unit = SubscriptionGuideBottomSheetProvider.describeGeneralStart(toast);
                return unit;
            }
            case 1: {
                Unit unit;
                ThemeConfigFragment fragment = (ThemeConfigFragment) value;
                unit = ThemeConfigFragment.onBackPressedFromFragment(fragment);
                return unit;
            }
            case 2: {
                String key;
                MultiAccountRelationManagerViewModel viewModel = (MultiAccountRelationManagerViewModel) value;
                key = MultiAccountRelationManagerViewModel.createServiceFunctionProvider(viewModel);
                return key;
            }
            case 3: {
                Object action;
                ActionContext context = (ActionContext) value;
                action = BsChatListDebugMenuKt.resetJsonDumpState(context);
                return action;
            }
            case 4: {
                Unit unit;
                BsProfileViewModel viewModel = (BsProfileViewModel) value;
                unit = BsProfileScreenKt.onTabSelected(viewModel);
                return unit;
            }
            case 5: {
                Unit unit;
                MkyChannelsViewModel viewModel = (MkyChannelsViewModel) value;
                unit = MkyChannelsScreenKt.onReauthDismiss(viewModel);
                return unit;
            }
            case 6: {
                String message;
                MisskeyUser user = (MisskeyUser) value;
                message = MkyListMemberPresenter2.buildProfileAddLogMessage(user);
                return message;
            }
            case 7: {
                Object description;
                description = BlueskyPublishViewModel.describeRemovedImage((AttachedMedia) value);
                return description;
            }
            case 8: {
                Unit unit;
                NoArgFunction onClick = (NoArgFunction) value;
                // The captured value is itself a callback; it is handed to the helper rather than
                // called here.
                unit = ToolbarIconTextButtonKt.runAction(onClick);
                return unit;
            }
            case 9: {
                String m;
                PublishActivityViewModel.Effect it = (PublishActivityViewModel.Effect) value;
                m = LegacyMastodonPublishActivity.describeEffect(it);
                return m;
            }
            case 10: {
                Unit unit;
                NavigationDrawerComposeFragment fragment = (NavigationDrawerComposeFragment) value;
                unit = NavigationDrawerComposeFragment.onAccountListClicked(fragment);
                return unit;
            }
            default: {
                // query part of the URL, up to the fragment if there is one
                String query;
                String link = ((ParsedUrl) value).urlString;
                // Adding 1 turns a not-found result of -1 into 0, which the next test reads as no
                // query; for "p?x=1#top" the question mark is at 1, so the query begins at 2.
                int queryBegin = ClassLookup.indexOf(link, '?', 0, 6) + 1;
                if (queryBegin == 0) {
                    // A link with no question mark yields the empty string, never null.
                    query = "";
                } else {
                    // The fragment search starts where the query begins; in the example '#' is at
                    // 5, giving substring(2, 5), which is "x=1", and with no '#' the rest of the
                    // string is taken.
                    int fragmentBegin = ClassLookup.indexOf(link, '#', queryBegin, 4);
                    query = fragmentBegin == -1 ? link.substring(queryBegin) : link.substring(queryBegin, fragmentBegin);
                }
                return query;
            }
        }
    }
}
