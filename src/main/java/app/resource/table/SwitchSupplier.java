/*
 * Returns a value chosen by kind on each invoke. Kind 0 gives a new random UUID string. Kinds 1 to
 * 6 call a static initial-value factory. Kinds 7 to 13 build a StringResourceKey through
 * stringResource. Any other kind returns Results.b(). Nothing is cached: every invoke repeats the
 * call for its kind. For kinds 7 to 13 each result is a fresh object, even for the same kind.
 */
package app.resource.table;

import com.fennoria.core.DeckParam;
import com.fennoria.imageviewer.ImageViewerFragment;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_channels.presenter.MkyChannelLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import java.util.Set;
import java.util.UUID;

import functions.NoArgFunction;

import torvanix.api.entity.Results;

import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

import graphics.LocaleSets;
import collections.RootLocale;
import collections.SetUtils;

public final class SwitchSupplier implements NoArgFunction {
    public final int kind;

    public SwitchSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // A new string on every call, so two invokes of kind 0 give different values.
                return UUID.randomUUID().toString();
            case 1:
                // Kinds 1 to 6 return their factory's result unchanged, with no arguments passed.
                return DeckParam.createInitialValue();
            case 2:
                return ImageViewerFragment.createInitialValue();
            case 3:
                return BsProfileScreenKt.createInitialValue();
            case 4:
                return LazyColumnFragmentDelegate.createInitialValue();
            case 5:
                return MkyChannelLongClickMenuPresenterKt.createInitialValue();
            case 6:
                return MkyNoteTapMenuPresenterKt.createInitialValue();
            case 7:
                // Each resource call passes seven groups in a fixed order: es, ja, ko, zh with
                // region HK, zh with region TW, plain zh and root. Each group is qualifiers, path,
                // offset and size. The region variants use a two-element set of language and
                // region, while plain zh uses only a language set. For example, here the es group
                // pairs offset 95946 and size 124 with the values-es path, and the root group
                // pairs 88016 and 96 with the values path.
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 95946, 124, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 123387, 140, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 93290, 124, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 82719, 96, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83185, 100, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83136, 96, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88016, 96, "string:error_remote_user_not_found_from_this_server");
            case 8:
                // Same layout for another key. Each locale's offset and size differ, such as ja at
                // 150785 and 103 against root at 109242 and 71, so each number must stay beside
                // its own path.
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118167, 83, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 150785, 103, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 115751, 95, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103080, 67, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 103574, 67, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103374, 67, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109242, 71, "string:menu_renote_dm_disabled");
            case 9:
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 134446, 70, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 170836, 126, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 132238, 126, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 117827, 74, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 118401, 74, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 118007, 74, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 123909, 74, "string:notification_repost_via_repost");
            case 10:
                // The zh with region HK group and the plain zh group share offset 12534 and size
                // 66, but their paths differ, so their entries still differ.
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 13958, 66, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 17309, 74, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 14330, 86, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 12534, 66, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 12550, 66, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 12534, 66, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 13570, 74, "string:bs_delete_reaction_message");
            case 11:
                // All groups but ja pass size 327; ja passes 543, so sizes are not shared across
                // locales even for one key.
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 184507, 327, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 230389, 543, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 183059, 327, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 161308, 327, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 162043, 327, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 161489, 327, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 169779, 327, "string:twitter_error_api_restricted_by_remote_control_of_fennoria_full");
            case 12:
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 38723, 79, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 50000, 79, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 38655, 75, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34011, 71, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34095, 71, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 33861, 71, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 36061, 75, "string:config_menu_icon_color_twact_delete");
            case 13:
                // All sizes are 30 except ja at 118; the key string is always the last argument.
                return stringResource(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 70774, 30, LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 92484, 118, LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 68526, 30, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61031, 30, SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 61405, 30, LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 61484, 30, RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 64893, 30, "string:config_toolbar_summary");
            default:
                // Any kind above 13, or a negative kind, lands here.
                return Results.b();
        }
    }

    // Collects the per-locale file entries of one string resource under its key.
    public static StringResourceKey stringResource(Set qualifiers1, String path1, long offset1, long size1, Set qualifiers2, String path2, long offset2, long size2, Set qualifiers3, String path3, long offset3, long size3, Set qualifiers4, String path4, long offset4, long size4, Set qualifiers5, String path5, long offset5, long size5, Set qualifiers6, String path6, long offset6, long size6, RootLocale defaultQualifiers, String defaultPath, long defaultOffset, long defaultSize, String key) {
        // Entries are built in argument order and placed in a set with the key. Pairing is
        // positional only, so swapping two argument groups silently attaches a path to the wrong
        // qualifiers. The int literals at the call sites widen to long for the offset and size
        // parameters.
        return new StringResourceKey(SetUtils.setOf(new ResourceFileEntry[]{new ResourceFileEntry(qualifiers1, path1, offset1, size1), new ResourceFileEntry(qualifiers2, path2, offset2, size2), new ResourceFileEntry(qualifiers3, path3, offset3, size3), new ResourceFileEntry(qualifiers4, path4, offset4, size4), new ResourceFileEntry(qualifiers5, path5, offset5, size5), new ResourceFileEntry(qualifiers6, path6, offset6, size6), new ResourceFileEntry(defaultQualifiers, defaultPath, defaultOffset, defaultSize)}), key);
    }
}
