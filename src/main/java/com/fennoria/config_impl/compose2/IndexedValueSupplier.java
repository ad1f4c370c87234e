/*
 * Hands out one value from a fixed catalogue, chosen by the index given at construction, through
 * the no-argument invoke of Function0. Indices 0 to 4 pass through the result of a static label or
 * tag method on another class, index 5 assembles an hour-and-minute time format, indices 6 to 12
 * each describe a named string resource across seven locale files, and every other index yields a
 * drawable reference. The index is the only state and is final, so repeated calls on one instance
 * always take the same branch. The branches from 5 onward construct a new object on every call
 * rather than caching one.
 */
package com.fennoria.config_impl.compose2;

import kotlin.Unit;

import collections.RootLocale;
import collections.SetUtils;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.core_compose.StringTransformer;
import com.fennoria.core_fediverse.repository.MstRelationshipRepository;
import com.fennoria.login_fediverse.mastodon.MstOAuthActivity;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListenerImpl;
import com.fennoria.publish_common.AfterComposedBannerAdDelegate;

import format.BuiltFormat;
import format.Holder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import locales.LocaleSets;

import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import timeformat.AlternativeTimeFormat;
import timeformat.ConfigSettings;
import timeformat.FieldContainer;
import timeformat.ModuleRegistry;

/**
 * Lets one class stand in for many separate suppliers: callers pick the value by passing its index
 * to the constructor and receive it later by calling invoke.
 */
public final class IndexedValueSupplier implements Function0 {
    /**
     * Branch selector read by invoke; 0 to 12 are explicit cases and any other value, negative
     * ones included, falls through to the drawable branch.
     */
    public final int index;

    /**
     * Stores the index without checking its range, so an unexpected number such as 42 is not an
     * error here and simply produces the default drawable reference.
     */
    public IndexedValueSupplier(int i10) {
        this.index = i10;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // The result depends only on the index, never on arguments or outside state read here, so
        // invoking the same instance twice gives values of the same kind and content.
        switch (this.index) {
            case 0:
                // Cases 0 to 4 do no work of their own; they return whatever the named static
                // method returns, so their type and whether it is shared are decided by that
                // method.
                return BackupSettingsViewModel.dismissClearConfirmDialogTag();
            case 1:
                return MstRelationshipRepository.describeLoadSource();
            case 2:
                return MstOAuthActivity.oauthCallbackTag();
            case 3:
                return MstTimelineScreenListenerImpl.userItemClickLabel();
            case 4:
                return AfterComposedBannerAdDelegate.closedLabel();
            case 5: {
                // hour ':' minute, followed by an alternative parsing form
                Holder<FieldContainer> holder = new Holder<>();
                // The holder is handed to the builder before anything is appended, so the builder
                // works against that holder while the format is assembled.
                ConfigSettings.Builder builder = new ConfigSettings.Builder(holder);
                // Appends happen in reading order: hour first, then a literal colon, then minute,
                // which gives a primary form such as 09:30 with the separator between the two
                // fields.
                builder.appendHour();
                ModuleRegistry.appendChar(builder, ':');
                builder.appendMinute();
                // The alternatives are appended after the minute field, so they come last in the
                // built format, behind the hour, colon and minute steps.
                ModuleRegistry.appendAlternatives(builder, new Function1[]{new AlternativeTimeFormat()}, new StringTransformer(1));
                Unit unit = Unit.INSTANCE;
                // Build is called only once every element is in place, so the built format holds
                // hour, separator, minute and the alternatives in that order before it is wrapped
                // in the returned settings.
                BuiltFormat<FieldContainer> format = builder.build();
                return new ConfigSettings(format);
            }
            case 6:
                // Builds the key string:local_only over seven locale entries: es, ja, ko, zh with
                // region HK, zh with region TW, plain zh, and the RootLocale entry that points at
                // the unqualified values file. Each entry pairs its qualifiers with the
                // strings.commonMain.cvr file for that locale plus two long values, and the set
                // holds them together under the one key name.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 110004L, 34L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 140801L, 34L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 107576L, 34L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 95561L, 34L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 96035L, 34L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 95966L, 34L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 101718L, 34L)), "string:local_only");
            case 7:
                // Same seven-file layout as case 6 under the key string:no_blocking_users; only
                // the key name and the two long values per file change, for example 129847 and 49
                // for es.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 129847L, 49L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 164357L, 93L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 127231L, 49L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 113468L, 49L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 114030L, 49L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 113672L, 49L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 119594L, 49L)), "string:no_blocking_users");
            case 8:
                // Key string:publish_movie_install_lvc over the same seven locale files. The
                // second long is not the same in every file here: ja has 253 where es and ko have
                // 105.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 146530L, 105L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 185266L, 253L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 144474L, 105L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 128595L, 97L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 129157L, 97L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 128731L, 97L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 135119L, 93L)), "string:publish_movie_install_lvc");
            case 9:
                // Key string:tab_delete_confirm_with, built the same way. The three zh entries
                // share their second long value of 51 while each keeps its own first value.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 173180L, 59L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 217626L, 79L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 171564L, 79L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 151273L, 51L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 151919L, 51L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 151369L, 51L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 159287L, 55L)), "string:tab_delete_confirm_with");
            case 10:
                // Key string:config_adfree_pr_title. Its first long values, such as 24168 for es,
                // are far smaller than in the other string cases, so no ordering of cases by these
                // numbers holds.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 24168L, 58L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 29723L, 98L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 24788L, 50L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 21428L, 50L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 21480L, 50L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 21278L, 50L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 22704L, 46L)), "string:config_adfree_pr_title");
            case 11:
                // Key string:config_show_after_published_banner_ad_title. Unlike most string
                // cases, all seven entries share the same second long value, 95.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 56765L, 95L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 74923L, 95L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 55449L, 95L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 48930L, 95L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 49536L, 95L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 49391L, 95L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 52512L, 95L)), "string:config_show_after_published_banner_ad_title");
            case 12:
                // Key string:delete_and_redraft_warning, the last string case. It carries the
                // largest second long values in this switch, 158 for most files and 274 for ja.
                return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry(LocaleSets.languageSet("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 89103L, 158L), new ResourceFileEntry(LocaleSets.languageSet("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 115136L, 274L), new ResourceFileEntry(LocaleSets.languageSet("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 86355L, 158L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 76652L, 158L), new ResourceFileEntry(SetUtils.setOf(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 77106L, 158L), new ResourceFileEntry(LocaleSets.languageSet("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 77085L, 158L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 81665L, 158L)), "string:delete_and_redraft_warning");
            default:
                // Catch-all branch, reached for any index other than 0 to 12, for instance 13 or
                // -1. It returns a drawable reference whose single entry sits under RootLocale
                // with -1 for both long values, unlike the string entries, and names the PNG file
                // path and the key drawable:twemoji_1f603.
                return new DrawableResourceRef(ga0.f(new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.shared.domain.generated.resources/drawable/twemoji_1f603.png", -1L, -1L)), "drawable:twemoji_1f603");
        }
    }
}
