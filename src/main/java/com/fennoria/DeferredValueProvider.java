/*
 * Maps a small integer, fixed at construction, to one of sixteen zero-argument values returned
 * from invoke. Eight indexes (0 to 5, 14 and 15) forward to static members of other classes. Seven
 * indexes (6 to 12) assemble a localized string key from seven file entries: Spanish, Japanese,
 * Korean, three Chinese variants and the root locale. Index 13 builds a drawable reference from a
 * single root entry. Each call to invoke recomputes its value, and an unknown index returns
 * EmptyResult.INSTANCE.
 */
package com.fennoria;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.classic_browser.ClassicBrowserActivity;
import com.fennoria.core.domain.MenuActionType2;
import com.fennoria.core.util.AccountLoader;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import java.util.Set;

import collection.RootLocale;
import collection.SetUtils;
import function.NoArgFunction;
import locale.LocaleSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;
import result.EmptyResult;
import work.socialhub.kbsky.api.entity.app.bsky.actor.ActorSearchActorsResponse;

/**
 * Implements NoArgFunction so that one class can stand for many different zero-argument producers.
 * Which value an instance produces depends only on the integer it was built with.
 */
public final class DeferredValueProvider implements NoArgFunction {
    /**
     * Selector read by invoke on every call. It is public and final, so it never changes after
     * construction, and callers can read which branch an instance will take. Branches exist for 0
     * through 15. Any other value, including a negative one, falls to the default branch.
     */
    public final int index;

    /**
     * No validation happens here. An out-of-range index is accepted and only shows up later, as
     * the EmptyResult returned by invoke.
     */
    public DeferredValueProvider(int i) {
        this.index = i;
    }

    /**
     * Produces the value for this instance's index each time it is called. Nothing is cached, so
     * cases 6 to 13 allocate a fresh key and fresh entry objects on every call, and the delegating
     * cases run their target method again on each call.
     */
    @Override
    public final Object invoke() {
        switch (this.index) {
            // Cases 0 to 5 hand off to static members of other classes and return whatever those
            // produce, unchanged. Their result types and any side effects therefore belong to
            // those methods, not to this switch.
            case 0: return FennoRia.pageListReadyMessage();
            case 1: return ClassicBrowserActivity.restoreStateDoneMessage();
            case 2: return AccountLoader.doneMessage();
            case 3: return MkyTimelineViewModel.getRefreshLabel();
            case 4: return CrossPostViewModel.previewGenerationStartLabel();
            case 5: return MastodonPublishViewModel.publishAccountSelectAction();
            // Cases 6 to 12 share one shape. Six locale-specific entries and one root entry, all
            // pointing at strings.commonMain.cvr files under the same public_resources folder, are
            // gathered into a set and paired with a string key name. Between cases, only the two
            // numbers in each entry and the key name change.
            case 6: {
                // Each entry pairs a qualifier set with a file path and two numbers. The numbers
                // differ per file and per key, so they must stay matched to the file and key they
                // sit beside. Copying a row from a neighbouring case would give this key another
                // key's numbers.
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 100981L, 58L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 129996L, 70L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 98481L, 58L);
                // The Hong Kong and Taiwan entries carry both a language and a region qualifier,
                // built with SetUtils.setOf. The plain zh entry below uses LocaleSets.languageSet
                // with the language alone. As a result, the set holds region-specific and
                // language-only Chinese variants side by side.
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 87298L, 54L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 87760L, 54L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 87719L, 54L);
                // The root entry uses the RootLocale singleton rather than a qualifier set, and it
                // points at the unsuffixed values folder. It is the only entry in the set with no
                // language attached.
                RootLocale rootLocale = RootLocale.INSTANCE;
                // Seven entries go into the set: es, ja, ko, zh-HK, zh-TW, zh and root. Every case
                // from 6 to 12 builds its own list, so adding a language means adding an entry to
                // each of those seven cases separately.
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 92849L, 50L)});
                // For example, new DeferredValueProvider(6).invoke() returns a StringResourceKey
                // named string:follow_or_unfollow over these seven entries.
                return new StringResourceKey(entries, "string:follow_or_unfollow");
            }
            case 7: {
                // Same layout as case 6, but every row holds its own numbers. Here es has 124611
                // and 28, against 100981 and 58 for follow_or_unfollow. Each ResourceFileEntry is
                // a new object, not shared with any other case.
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 124611L, 28L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 157785L, 24L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 122003L, 20L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 108768L, 28L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 109310L, 28L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 108996L, 28L);
                RootLocale rootLocale2 = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale2, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 114854L, 20L)});
                return new StringResourceKey(entries, "string:menu_tab");
            }
            case 8: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 145251L, 129L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 183935L, 129L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 143127L, 129L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 127508L, 109L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 128070L, 109L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 127644L, 109L);
                RootLocale rootLocale3 = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale3, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 133972L, 105L)});
                return new StringResourceKey(entries, "string:publish_image_max_count_added");
            }
            case 9: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 164361L, 70L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 207819L, 62L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 162813L, 62L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 143962L, 58L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 144584L, 58L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 144058L, 58L);
                RootLocale rootLocale4 = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale4, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 151184L, 46L)});
                return new StringResourceKey(entries, "string:show_blocked_posts");
            }
            case 10: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 188013L, 72L);
                // Within this one key the numbers are not uniform across languages. The ja entry's
                // second number is 108, while the other six entries have 72. Check each row
                // separately when editing.
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 235282L, 108L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 186613L, 72L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 164398L, 72L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 165153L, 72L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 164579L, 72L);
                RootLocale rootLocale5 = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale5, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 173304L, 72L)});
                return new StringResourceKey(entries, "string:video_upload_limit_error");
            }
            case 11: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 43867L, 62L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 57561L, 70L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 43483L, 62L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 37913L, 62L);
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 38475L, 62L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 38245L, 62L);
                RootLocale rootLocale6 = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale6, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 41214L, 62L)});
                return new StringResourceKey(entries, "string:config_notification_category_new_tweet");
            }
            case 12: {
                ResourceFileEntry es = new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 80146L, 68L);
                ResourceFileEntry ja = new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 105027L, 68L);
                ResourceFileEntry ko = new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 77282L, 60L);
                ResourceFileEntry zhHk = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 69155L, 64L);
                // Here zh-TW has 72 as its second number, while zh-HK and zh have 64. Regional
                // variants of the same language can carry different values for the same key.
                ResourceFileEntry zhTw = new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 69589L, 72L);
                ResourceFileEntry zh = new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 69592L, 64L);
                RootLocale rootLocale7 = RootLocale.INSTANCE;
                Set entries = SetUtils.setOf(new ResourceFileEntry[]{es, ja, ko, zhHk, zhTw, zh, new ResourceFileEntry(rootLocale7, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 73760L, 56L)});
                return new StringResourceKey(entries, "string:copy_option_handle_with_body");
            }
            case 13: {
                RootLocale rootLocale8 = RootLocale.INSTANCE;
                // Case 13 builds a one-entry set through ga0.f rather than SetUtils.setOf. The
                // entry points at an XML drawable under the shared.domain generated resources, not
                // at the public_resources strings. Both numbers are -1 here, unlike every string
                // entry above.
                Set entries = ga0.f(new ResourceFileEntry(rootLocale8, "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_lock_24.xml", -1L, -1L));
                // The result is a DrawableResourceRef, not a StringResourceKey. Callers of index
                // 13 therefore get a different type from indexes 6 to 12, even though both types
                // take an entry set and a name.
                return new DrawableResourceRef(entries, "drawable:baseline_lock_24");
            }
            case 14:
                // Indexes 14 and 15 again delegate to static members of other classes and return
                // those results as they are.
                return ActorSearchActorsResponse.a();
            case 15:
                return MenuActionType2.getMuteIcon();
            default:
                // Any index outside 0 to 15 ends here instead of throwing. For example, new
                // DeferredValueProvider(16) or new DeferredValueProvider(-1) returns the
                // EmptyResult singleton, so a mistyped index passes silently. A caller expecting a
                // resource key will receive this object instead.
                EmptyResult emptyResult = EmptyResult.INSTANCE;
                return emptyResult;
        }
    }
}
