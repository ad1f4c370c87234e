/*
 * Picks one of eleven bodies by an integer id fixed at construction, plus a fallback, and runs it
 * through the single no-argument invoke method of NoArgFunction. Ids 0 and 3 read a static holder
 * field and return a constant, and ids 1 and 2 forward to static initialValue methods. Ids 4 to 10
 * each build a StringResourceKey that names one string resource together with the per-locale
 * string files it can be read from. Any other id yields a FallbackResult. Calls share no state,
 * and each call for ids 4 to 10 builds a new key object.
 */
package app.resource.table;

import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.publish_common.presenter.NotificationPermissionPresenter;

import app.compose.lambdas.FlagHolder;

import g2.LocaleSets;

import i1.BooleanHolder;
import i1.ReservedResource;

import kq.NoArgFunction;

import v1.FallbackResult;

import vs.LanguageQualifier;
import vs.LocaleQualifier;
import vs.RegionQualifier;
import vs.ResourceFileEntry;
import vs.StringResourceKey;

import wp.RootLocale;
import wp.SetUtils;

/**
 * Several no-argument lambda bodies grouped into one class; {@link #lambdaId} selects the body.
 */
public final class LanguageLocaleTag implements NoArgFunction {
    /**
     * Set once in the constructor and never changed. Only 0 through 10 reach a branch of their own
     * in invoke, so any other value, negative ones included, gets the FallbackResult.
     */
    public final int lambdaId;

    /**
     * Accepts any int without checking it, so an out-of-range id shows up only later, as the
     * default result of invoke.
     */
    public LanguageLocaleTag(int lambdaId) {
        this.lambdaId = lambdaId;
    }

    @Override
    public final Object invoke() {
        // The switch reads lambdaId on each call rather than keeping an earlier result, so
        // repeated calls redo the chosen branch's work, for example building a fresh
        // StringResourceKey each time for ids 4 to 10.
        switch (this.lambdaId) {
            case 0: {
                // Reading the field makes sure the holder class is initialized.
                ReservedResource resource = ReservedResourceHolder.value;
                // The answer is null whatever the holder field contains; the read matters only for
                // its class-initialization effect.
                return null;
            }
            // The result comes straight from the delegate's static initialValue; nothing here
            // adapts or checks it.
            case 1:
                return LazyColumnFragmentDelegate.initialValue();
            // Same forwarding pattern as id 1, but to the presenter's static initialValue.
            case 2:
                return NotificationPermissionPresenter.initialValue();
            case 3: {
                // Reading the field makes sure the holder class is initialized.
                BooleanHolder holder = FlagHolder.value;
                // Id 3 returns false no matter what the holder contains.
                return Boolean.FALSE;
            }
            // Ids 4 to 10 share one shape: a set of seven ResourceFileEntry values, one per locale
            // variant (es, ja, ko, zh with region HK, zh with region TW, zh alone, and the root
            // locale), plus the resource key string. Each entry also carries two numbers that are
            // specific to that key within that file.
            case 4:
                // Example: id 4 yields the key string:event_log_message_n_posts_tw. Its Spanish
                // entry uses a language-only set from LocaleSets.languageSet. The Hong Kong and
                // Taiwan entries combine a LanguageQualifier and a RegionQualifier into one set.
                // The root entry passes RootLocale.INSTANCE and names no language.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96772L, 52L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124401L, 48L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94132L, 56L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83517L, 56L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83987L, 56L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83934L, 56L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88774L, 52L)}), "string:event_log_message_n_posts_tw");
            // Id 5 builds the key string:menu_hidden_button from the same seven file paths and
            // locale sets as id 4; only the two numbers in each entry differ.
            case 5:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 115505L, 54L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 147335L, 58L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 113009L, 58L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 100606L, 54L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 101088L, 54L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 100888L, 54L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 106804L, 54L)}), "string:menu_hidden_button");
            // Id 6 builds string:profile_edit_button with the same paths and locale sets and its
            // own numbers for each entry.
            case 6:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 140715L, 47L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 178757L, 63L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 138475L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 123612L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 124210L, 51L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 123796L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 129758L, 43L)}), "string:profile_edit_button");
            // Id 7 builds string:button_order_change. Its zh-rHK and plain zh entries carry
            // identical number pairs, but they remain separate entries because their qualifier
            // sets and file paths differ.
            case 7:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14620L, 59L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 18167L, 59L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15096L, 55L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13128L, 51L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13144L, 51L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13128L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14176L, 55L)}), "string:button_order_change");
            // Id 8 builds string:unfollow_confirm_title, again from the seven paths shared by ids
            // 4 to 10.
            case 8:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185993L, 50L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232546L, 66L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184537L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162582L, 46L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163321L, 46L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162763L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171288L, 42L)}), "string:unfollow_confirm_title");
            // Id 9 builds string:config_movie_player_initial_mute_summary. Its Japanese entry has
            // 324 as the second number where every other entry has 48, so these numbers are not
            // uniform across locales even within one key.
            case 9:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39323L, 48L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 51445L, 324L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39287L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34575L, 48L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34659L, 48L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34421L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37262L, 48L)}), "string:config_movie_player_initial_mute_summary");
            // Id 10 builds string:config_tab_icon and is the last id with a branch of its own; the
            // next id, 11, already falls to the default.
            case 10:
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 65962L, 47L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 87044L, 51L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 63986L, 43L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 56759L, 39L), new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 57153L, 39L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 57228L, 39L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 60621L, 35L)}), "string:config_tab_icon");
            // Reached for every id outside 0 through 10, and the caller gets a FallbackResult
            // built with 0 rather than an exception.
            default:
                return new FallbackResult(0);
        }
    }
}
