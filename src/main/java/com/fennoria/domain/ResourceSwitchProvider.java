/*
 * Turns a small integer, fixed when the object is built, into a value returned through Kotlin's
 * Function0.invoke, so one class can serve as many different lazy suppliers. Ids 0 to 3 forward to
 * static methods defined elsewhere, and id 4 draws a random int from a generator held in
 * RuntimeLimits. Ids 5 to 12 each build a StringResourceKey that pairs one string key with the
 * same seven locale-qualified resource files. Any other id yields a new ContextHolder. The id is
 * the instance's only state, and nothing is cached, so each invoke recomputes its value.
 */
package com.fennoria.domain;

import com.fennoria.periodic_job_impl.MessageTabUpdater;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate_androidKt;

import g2.LocaleSets;
import kotlin.jvm.functions.Function0;
import oq.RuntimeLimits;
import vs.LanguageQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;
import wp.RootLocale;
import wp.SetUtils;

import x0.ContextHolder;

/**
 * Single no-argument function whose result is chosen by the index given at construction.
 */
public final class ResourceSwitchProvider implements Function0 {
    /**
     * Selects the branch in invoke; it is final and public, so it can be read but never changed
     * after construction, and an instance always returns the same kind of value.
     */
    public final int switchId;

    /**
     * No range check is done here, so a negative id or one above 12 is accepted and later falls
     * through to the default branch of invoke.
     */
    public ResourceSwitchProvider(int switchId) {
        this.switchId = switchId;
    }

    /**
     * Returns Object because the branches produce unrelated types; callers must already know which
     * id they built to cast the result correctly.
     */
    @Override
    public final Object invoke() {
        // Dispatches purely on switchId with a return in every case, so no branch falls through
        // into another and no code runs after the switch.
        switch (this.switchId) {
            // Returns whatever this static call in the same package returns, unchanged; no null
            // check or wrapping is applied here or in the next three cases.
            case 0:
                return ImageViewerMediaParam.nullableStringListSerializerAlt();
            // Forwards to a static method on MessageTabUpdater and passes its result back as is.
            case 1:
                return MessageTabUpdater.startMessage();
            // Forwards to a top-level Kotlin function compiled into
            // MkyNoteLongClickMenuPresenterKt.
            case 2:
                return MkyNoteLongClickMenuPresenterKt.blockUserActionTitle();
            // Forwards to a top-level Kotlin function compiled into
            // MastodonPublishDelegate_androidKt.
            case 3:
                return MastodonPublishDelegate_androidKt.getShrinkerStartMessage();
            // Uses a generator that lives outside this object, so results depend on state shared
            // with its other users.
            case 4:
                // The added offset keeps small values out; if nextInt(bound) yields 0 to bound
                // minus 1, the result spans 65536 to 2147483647, since 2147418112 + 65536 =
                // 2147483648, one past Integer.MAX_VALUE, so the sum never overflows. The int is
                // boxed to Integer on return.
                return RuntimeLimits.defaultGenerator.nextInt(2147418112) + 65536;
            // Builds a StringResourceKey from a set of seven entries and a key string; each entry
            // holds a qualifier set, a resource file path and two long values, and a new key and
            // set are created on every call.
            case 5:
                // The Spanish, Japanese, Korean and plain Chinese entries get their qualifiers
                // from LocaleSets.languageSet with a language code, while the Hong Kong and Taiwan
                // entries combine a LanguageQualifier with a RegionQualifier through
                // SetUtils.setOf; the last entry uses RootLocale.INSTANCE with the unqualified
                // values directory.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3910L, 52L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5226L, 56L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4318L, 44L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3758L, 48L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3754L, 48L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3758L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4383L, 36L)), "string:add_feed_tab");
            // Same seven file paths as case 5; only the two long values in each entry and the key
            // string differ, and the same holds for every case up to 12.
            case 6:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111676L, 66L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143194L, 70L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109256L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97141L, 62L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97615L, 62L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97546L, 62L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103367L, 58L)), "string:menu_add_app_link_bluepane");
            // Repeats the case 5 layout with its own key string; the two long values of each entry
            // differ from file to file, so an entry cannot be copied from one locale to another.
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131699L, 72L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167189L, 92L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129203L, 84L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115192L, 60L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115758L, 64L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115384L, 60L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121266L, 56L)), "string:no_renoted_users_misskey");
            // Follows the same seven-entry pattern; a change to the set of supported locales has
            // to be made in each of cases 5 to 12 separately, since every case builds its own set.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 155726L, 73L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 196214L, 85L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 153994L, 93L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 136283L, 57L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 136845L, 57L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 136419L, 57L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 143207L, 57L)), "string:remove_repost_confirm_message");
            // Again the same seven files and qualifier sets, here under a key with its own long
            // values per file.
            case 9:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175059L, 74L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 219817L, 94L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173499L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 152940L, 66L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153586L, 66L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153036L, 66L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 160994L, 62L)), "string:theme_misskey_reacted_icon");
            // Same layout; note that the values-zh-rHK, values-zh-rTW and values-zh entries are
            // separate files, each carrying its own numbers.
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 28239L, 89L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 34990L, 81L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 28611L, 85L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 24859L, 65L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 24911L, 65L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 24709L, 65L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 26207L, 81L)), "string:config_cloud_translation_provider");
            // The key string here contains non-ASCII characters after the underscore; it is passed
            // through unchanged as the second constructor argument.
            case 11:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59283L, 151L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 78545L, 139L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57691L, 123L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51148L, 111L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51754L, 111L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51597L, 111L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54638L, 119L)), "string:config_show_new_tweet_notification_summary_ぞーぺん");
            // Unlike the other resource cases, the second long value is 29 in all seven entries,
            // while the first still differs per file.
            case 12:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91304L, 29L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117833L, 29L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88564L, 29L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78581L, 29L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79035L, 29L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79014L, 29L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83734L, 29L)), "string:dialog_delete");
            // Covers every id outside 0 to 12, including negatives, and creates a new
            // ContextHolder on each call rather than reusing one.
            default:
                return new ContextHolder();
        }
    }
}
