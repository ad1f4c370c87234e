/*
 * Maps a fixed integer index to one value each time it is invoked, so a single Function0 class can
 * serve as many different zero-argument suppliers. The index is set once at construction and is
 * final, so every call on one instance takes the same branch. Seven indices (3 to 9) produce
 * string resource keys, each built from seven per-locale resource file entries plus a key name.
 * The others delegate to static factories or build a UiState. Indices outside 0 to 12, negatives
 * included, fall through to the last default branch.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import collections.RootLocale;
import collections.SetUtils;

import kotlin.jvm.functions.Function0;

import locale.LocaleSets;

import torvanix.api.entity.Context;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import ui.UiState;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsPreferences;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsStarterPackViewBasic;

// Supplies a value chosen by the index given at construction.
public final class IndexedSupplier implements Function0 {
    /**
     * Selects the branch in invoke: 0 to 12 each have their own result, and every other value gets
     * the default at the end of the chain.
     */
    public final int index;

    /**
     * Any int is accepted with no range check, so an unexpected index only shows up as the default
     * result from invoke.
     */
    public IndexedSupplier(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Copied to a local once so the whole if-chain tests one value; 0 and 1 are checked first,
        // then 2 to 5 in order, then 6 to 12 inside nested inequality tests.
        int selector = this.index;
        // Index 0 skips everything below and returns the search progress dialog presenter at the
        // very end of the method.
        if (selector != 0) {
            // Index 1 skips the rest and returns the poll label from MkyTimelineScreenListenerImpl
            // near the end.
            if (selector != 1) {
                if (selector == 2) {
                    return BlueskyPublishViewModel.describePostgateSelectDialog();
                }
                if (selector == 3) {
                    // Each key lists its files in the same order: Spanish, Japanese, Korean,
                    // Chinese for HK, Chinese for TW, plain Chinese, then the root locale's
                    // default file. The two long arguments differ per file and per key, so an
                    // entry cannot be copied between keys unchanged.
                    ResourceFileEntry resourceFileEntry = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 94480L, 72L);
                    ResourceFileEntry resourceFileEntry2 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 121533L, 80L);
                    ResourceFileEntry resourceFileEntry3 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 91808L, 68L);
                    // The HK and TW entries carry a language and a region qualifier together. The
                    // plain zh entry later uses only the language set, so these remain separate
                    // entries in the set.
                    ResourceFileEntry resourceFileEntry4 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 81421L, 64L);
                    ResourceFileEntry resourceFileEntry5 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 81883L, 64L);
                    // The last two entries are built inline in the setOf call, and the key name is
                    // the final argument. A new StringResourceKey and new entries are created on
                    // every call rather than reused.
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry, resourceFileEntry2, resourceFileEntry3, resourceFileEntry4, resourceFileEntry5, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 81838L, 64L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 86674L, 68L)), "string:emoji_reaction_removing_mastodon");
                }
                // Same seven-file layout as index 3; only the long values and the key name change.
                if (selector == 4) {
                    ResourceFileEntry resourceFileEntry6 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 117178L, 53L);
                    ResourceFileEntry resourceFileEntry7 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 149572L, 89L);
                    ResourceFileEntry resourceFileEntry8 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 114654L, 53L);
                    ResourceFileEntry resourceFileEntry9 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 102147L, 53L);
                    ResourceFileEntry resourceFileEntry10 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 102633L, 53L);
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry6, resourceFileEntry7, resourceFileEntry8, resourceFileEntry9, resourceFileEntry10, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 102429L, 53L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 108289L, 53L)), "string:menu_quote_in_channel");
                }
                // In index 5's key the Japanese entry's second value is 39 while the other six use
                // 31, so the files do not share one value per key.
                if (selector == 5) {
                    ResourceFileEntry resourceFileEntry11 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 137671L, 31L);
                    ResourceFileEntry resourceFileEntry12 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 174717L, 39L);
                    ResourceFileEntry resourceFileEntry13 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 135443L, 31L);
                    ResourceFileEntry resourceFileEntry14 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 120812L, 31L);
                    ResourceFileEntry resourceFileEntry15 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 121402L, 31L);
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry11, resourceFileEntry12, resourceFileEntry13, resourceFileEntry14, resourceFileEntry15, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 120992L, 31L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 126890L, 31L)), "string:pane_name_tweet");
                }
                // Indices 6 and 7 are resolved after this block. Index 6 reaches the browser
                // cancel key at the bottom, and index 7 reaches the onboarding title key just
                // after the inner block closes.
                if (selector != 6) {
                    if (selector != 7) {
                        // Index 8 returns directly from inside the nest. The checks for 9 to 12
                        // are written as inequalities, so each value is handled by the return
                        // right after its block closes.
                        if (selector == 8) {
                            ResourceFileEntry resourceFileEntry16 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 37345L, 89L);
                            ResourceFileEntry resourceFileEntry17 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 48158L, 105L);
                            ResourceFileEntry resourceFileEntry18 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 37421L, 89L);
                            ResourceFileEntry resourceFileEntry19 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 32857L, 89L);
                            ResourceFileEntry resourceFileEntry20 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 32941L, 89L);
                            return new StringResourceKey(SetUtils.setOf(resourceFileEntry16, resourceFileEntry17, resourceFileEntry18, resourceFileEntry19, resourceFileEntry20, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 32707L, 89L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 34875L, 89L)), "string:config_initial_visibility_per_account");
                        }
                        // Trace for index 10: it passes this test, fails the next one and returns
                        // Context.b() below. Index 9 fails this test and builds the timeline
                        // settings summary key.
                        if (selector != 9) {
                            if (selector != 10) {
                                if (selector != 11) {
                                    // Every index not matched above, such as 13 or -1, ends at the
                                    // return inside this test.
                                    if (selector != 12) {
                                        return GraphDefsStarterPackViewBasic.a();
                                    }
                                    // Reached only for index 12.
                                    return ActorDefsPreferences.a();
                                }
                                // Index 11 builds a fresh UiState on every call.
                                return new UiState();
                            }
                            // Reached only for index 10.
                            return Context.b();
                        }
                        // Reached for index 9 once the inequality test for 9 fails; same
                        // seven-file layout as the other keys.
                        ResourceFileEntry resourceFileEntry21 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 69435L, 49L);
                        ResourceFileEntry resourceFileEntry22 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 90937L, 117L);
                        ResourceFileEntry resourceFileEntry23 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 67243L, 49L);
                        ResourceFileEntry resourceFileEntry24 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 59804L, 49L);
                        ResourceFileEntry resourceFileEntry25 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 60186L, 49L);
                        return new StringResourceKey(SetUtils.setOf(resourceFileEntry21, resourceFileEntry22, resourceFileEntry23, resourceFileEntry24, resourceFileEntry25, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 60273L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 63678L, 49L)), "string:config_timeline_settings_category_summary");
                    }
                    // Index 7 lands here after the test for 7 fails. Its entries mix second values
                    // of 71, 79, 95 and 67, so each entry's numbers are set on their own.
                    ResourceFileEntry resourceFileEntry26 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 182037L, 71L);
                    ResourceFileEntry resourceFileEntry27 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 227935L, 79L);
                    ResourceFileEntry resourceFileEntry28 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 180589L, 95L);
                    ResourceFileEntry resourceFileEntry29 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 159110L, 71L);
                    ResourceFileEntry resourceFileEntry30 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 159845L, 71L);
                    return new StringResourceKey(SetUtils.setOf(resourceFileEntry26, resourceFileEntry27, resourceFileEntry28, resourceFileEntry29, resourceFileEntry30, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 159291L, 71L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 167553L, 67L)), "string:fennoria_onboarding_page1_title");
                }
                // Index 6 is the only value that fails the test for 6 above and so reaches this
                // block.
                ResourceFileEntry resourceFileEntry31 = new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 11759L, 39L);
                ResourceFileEntry resourceFileEntry32 = new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 14550L, 47L);
                ResourceFileEntry resourceFileEntry33 = new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 12035L, 35L);
                ResourceFileEntry resourceFileEntry34 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 10551L, 35L);
                ResourceFileEntry resourceFileEntry35 = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 10567L, 35L);
                return new StringResourceKey(SetUtils.setOf(resourceFileEntry31, resourceFileEntry32, resourceFileEntry33, resourceFileEntry34, resourceFileEntry35, new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 10551L, 35L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 11551L, 35L)), "string:browser_cancel_text");
            }
            // Only index 1 reaches here.
            return MkyTimelineScreenListenerImpl.pollLabel();
        }
        // Only index 0 reaches here.
        return BsTimelineViewModel.resolveSearchProgressDialogPresenter();
    }
}
