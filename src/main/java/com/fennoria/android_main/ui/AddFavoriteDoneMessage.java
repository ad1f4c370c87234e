/*
 * Maps an integer chosen at construction to one value, which is returned later through the
 * NoArgFunction interface. invoke() switches on id across thirteen branches. Ids 0 to 5 forward to
 * static accessors in other modules and return whatever those accessors return. Ids 6 to 11, and
 * every other int, build a new StringResourceKey that pairs a string identifier with a set of
 * ResourceFileEntry items, one for each locale variant of strings.commonMain.cvr. The only state
 * is the final id, so an instance cannot change which branch it takes after construction.
 */
package com.fennoria.android_main.ui;

import com.fennoria.core_compose.universal_post.UniversalPostView2Kt;
import com.fennoria.login_fediverse.misskey.MkyServersList;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import java.util.Set;

import sets.LocaleSets;

import functions.NoArgFunction;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import collections.RootLocale;
import collections.SetUtils;

/**
 * Instances differ only in id, so two instances with equal ids always take the same branch of
 * invoke(). The class is final, so nothing can override that dispatch.
 */
public final class AddFavoriteDoneMessage implements NoArgFunction {

    // Selects which value invoke() produces
    public final int id;

    /**
     * No range check is made here. Any int is stored, and values outside 0 to 11, negatives
     * included, later reach the default branch instead of failing.
     */
    public AddFavoriteDoneMessage(int id) {
        this.id = id;
    }

    /**
     * Nothing is cached between calls. Each key-building branch constructs a fresh
     * StringResourceKey and a fresh entry set on every invocation, so callers should not rely on
     * two calls returning the same reference.
     */
    @Override
    public final Object invoke() {
        // As a worked example, new AddFavoriteDoneMessage(7).invoke() lands on case 7 and returns
        // the key named string:menu_list_member. An id of 42 or -1 matches no case and returns the
        // default key string:config_tap_ex_action_left_summary.
        switch (this.id) {
            case 0:
                // Ids 0 to 5 add no logic of their own. The result and its runtime type are
                // whatever the called static method returns, and any exception it throws
                // propagates straight out of invoke(), because there is no try block.
                return IntentAccepterForText.startMessage();
            case 1:
                return UniversalPostView2Kt.emptyTimelineActionCallback6();
            case 2:
                return MkyServersList.errorsSerializer();
            case 3:
                return BsTimelineScreenListenerImpl.showUserListsLabel();
            case 4:
                return MkyNoteTapMenuPresenterKt.getFavoriteLabel();
            case 5:
                return BlueskyPublishViewModel.linkToOtherPostLabel();
            case 6:
                // Case 6 shows the layout shared by every key-building branch. It has seven
                // entries: es, ja, ko, zh with region HK, zh with region TW, plain zh, and
                // RootLocale.INSTANCE for the unqualified values folder. Each entry names its own
                // strings.commonMain.cvr path plus two long values that vary from string to string
                // and from file to file. Regional Chinese entries use a two-qualifier set built
                // from a LanguageQualifier and a RegionQualifier, while single-language entries
                // use LocaleSets.of.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 8058L, 163L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 10341L, 179L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 8326L, 159L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 7454L, 139L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 7454L, 139L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 7450L, 139L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 8278L, 139L)}), "string:bluepane_onboarding_page1_item1");
            case 7:
                // Apart from the identifier, the key-building branches differ only in their
                // numeric pairs. The paths and qualifier sets are repeated verbatim in cases 6 to
                // 11 and the default, so changing a path or adding a locale has to be done in all
                // seven branches to keep them consistent.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115899L, 52L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147825L, 56L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113415L, 40L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100956L, 40L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101438L, 40L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 101238L, 40L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 107162L, 40L)}), "string:menu_list_member");
            case 8:
                // The two numbers are not shared across locales even when they match. In this
                // branch the second value is 40 in six entries and 48 for ja, while every first
                // value is different, so each entry must be edited on its own.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 136507L, 40L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 173349L, 48L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 134315L, 40L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 119688L, 40L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 120266L, 40L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 119868L, 40L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 125794L, 40L)}), "string:pane_name_local_timeline");
            case 9:
                // The three Chinese entries here all carry the language qualifier zh. They are
                // told apart only by whether a RegionQualifier is present and, if it is, whether
                // its value is HK or TW.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154913L, 83L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 195073L, 107L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152997L, 103L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135506L, 75L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136068L, 75L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135642L, 75L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142446L, 71L)}), "string:remove_bookmark_confirm_message_bluesky");
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 179858L, 67L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 225420L, 111L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 178270L, 67L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 157280L, 63L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 157930L, 63L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 157376L, 63L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 165430L, 67L)}), "string:trade_mark_info");
            case 11:
                // This is the last explicit case. The next id, 12, already falls through to the
                // default, so a new explicit case has to be added above the default to avoid
                // changing what existing out-of-range ids return.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 32919L, 113L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 41992L, 165L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 33207L, 109L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 29215L, 85L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 29267L, 85L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 29065L, 85L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 31001L, 85L)}), "string:config_enable_fast_scroll_summary");
            default:
                // The default is reached for every id not matched above, including negatives and
                // any int greater than 11. There is no error path, so an unexpected id yields this
                // key without any signal to the caller.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.of("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 66440L, 145L), new ResourceFileEntry(LocaleSets.of("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87642L, 117L), new ResourceFileEntry(LocaleSets.of("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 64388L, 129L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 57237L, 133L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57631L, 129L), new ResourceFileEntry(LocaleSets.of("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57706L, 133L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 61003L, 113L)}), "string:config_tap_ex_action_left_summary");
        }
    }
}
