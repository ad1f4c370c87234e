/*
 * Turns an integer chosen at construction into one of several values, produced only when invoke is
 * called. Index 0 gives a unit singleton, 1 and 2 delegate to library calls, and 3 through 9 each
 * build a localized string-resource key. Any other index gives an empty resource item. Callers
 * hold an instance as a no-argument function, so one class serves several call sites that differ
 * only by index. Every string key lists the same seven per-locale strings files and differs only
 * in its key name and the two numbers on each entry.
 */
package app.resource.table;

import com.fennoria.core.api.LoginType;
import com.fennoria.core_compose.TPComposeUtil2;

import java.util.Set;

import vp.UnitValue;

import vs.StringResourceKey;
import vs.ResourceFileEntry;
import vs.LanguageQualifier;
import vs.RegionQualifier;

import wq.w0_2;
import g2.LocaleSets;
import wp.SetUtils;
import wp.RootLocale;
import kq.NoArgFunction;
import dr.c_2;
import dr.EmptyResourceItem;

/**
 * Implements the no-argument function contract, so an instance can be handed wherever a deferred
 * value is expected. Its behaviour is fixed entirely by the index passed to the constructor.
 */
public final class ResourceKeySupplier implements NoArgFunction {
    /**
     * Selects the branch taken in invoke. Values 0 through 9 pick a specific result, and every
     * other int, including negatives, reaches the default branch. It is public and final, so it
     * can be read but never reassigned after construction.
     */
    public final int index;

    /**
     * Accepts any int without a range check. An out-of-range index is not rejected here; it only
     * shows up later as the empty resource item that invoke returns.
     */
    public ResourceKeySupplier(int i) {
        this.index = i;
    }

    /**
     * Declared to return Object, so callers must cast to the type their index produces: UnitValue
     * for 0, StringResourceKey for 3 to 9, EmptyResourceItem for anything outside 0 to 9.
     */
    @Override
    public final Object invoke() {
        // Each call re-runs the selected branch, and nothing is cached between calls. For example,
        // calling new ResourceKeySupplier(6).invoke() twice yields two separate key objects, both
        // named string:button_color.
        switch (this.index) {
            case 0:
                // Index 0 returns the shared UnitValue singleton, so every call gives the same
                // instance.
                return UnitValue.INSTANCE;
            case 1:
                // Index 1 delegates to LoginType on every invocation; this class keeps no copy of
                // the result.
                return LoginType.createSerializerDescriptor();
            case 2:
                // Index 2 returns whatever TPComposeUtil2.noOp produces, again computed fresh on
                // each call.
                return TPComposeUtil2.noOp();
            case 3:
                // Cases 3 to 9 share one shape: a set of seven ResourceFileEntry values, then the
                // key name. The entries cover Spanish, Japanese, Korean, Chinese with region HK,
                // Chinese with region TW, plain Chinese and the root locale. Each entry has its
                // own strings file path and two long values specific to this key and locale. The
                // two regional Chinese entries use a two-element qualifier set of language plus
                // region. The other entries use a language-only set or the root locale.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 96714L, 57L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 124331L, 69L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 94070L, 61L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 83455L, 61L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 83925L, 61L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 83872L, 61L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 88716L, 57L)), "string:event_log_message_n_posts_misskey");
            case 4:
                // Same seven locale files as index 3; only the key name and the per-entry numbers
                // change. Adding a language therefore means adding a matching entry to every
                // string case, not just one.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 118829L, 55L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 151515L, 63L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 116445L, 59L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 103690L, 59L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 104184L, 59L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 103914L, 59L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 109844L, 51L)), "string:menu_report_as_spam");
            case 5:
                // Index 5 follows the same layout. Note that the Japanese entry here carries 161
                // as its second number, while the other locales carry 77 to 97, so these values
                // are not uniform across locales.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 139443L, 97L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 177173L, 161L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 137195L, 81L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 122476L, 81L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 123066L, 81L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 122656L, 81L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 128578L, 77L)), "string:place_activity_location_use_last_location");
            case 6:
                // Index 6 is the example used above: it yields the key string:button_color. Its
                // plain Chinese and HK entries carry identical numbers (13091 and 36), which the
                // set still holds as two entries because their qualifiers differ.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 14575L, 44L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 18126L, 40L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 15055L, 40L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 13091L, 36L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 13107L, 36L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 13091L, 36L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 14139L, 36L)), "string:button_color");
            case 7:
                // Index 7 repeats the pattern for its own key; the per-entry numbers must stay
                // paired with the path of the same locale, since swapping entries between locales
                // would mismatch them.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 185924L, 68L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 232429L, 116L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 184472L, 64L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 162521L, 60L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 163260L, 60L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 162702L, 60L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 171231L, 56L)), "string:unfollow_confirm_message");
            case 8:
                // Index 8 uses 48 as the second number for six of the seven locales and 56 for
                // Japanese, showing that each entry's values are set individually rather than
                // shared.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 39372L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 51770L, 56L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 39336L, 48L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 34624L, 48L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 34708L, 48L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 34470L, 48L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 37311L, 48L)), "string:config_movie_player_initial_mute");
            case 9:
                // Index 9 is the last string case. Extending the table means adding a new case
                // number here and constructing suppliers with that index; otherwise callers fall
                // through to the default.
                return new StringResourceKey(SetUtils.of(new ResourceFileEntry(LocaleSets.ofLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 71604L, 58L), new ResourceFileEntry(LocaleSets.ofLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 93390L, 58L), new ResourceFileEntry(LocaleSets.ofLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 69288L, 50L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("HK")), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 61733L, 46L), new ResourceFileEntry(SetUtils.of(new LanguageQualifier("zh"), new RegionQualifier("TW")), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 62107L, 46L), new ResourceFileEntry(LocaleSets.ofLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 62186L, 46L), new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 65611L, 42L)), "string:config_tweet_font_size");
            // Every index outside 0 to 9, such as 10 or -1, lands here and returns the shared
            // EmptyResourceItem singleton instead of throwing, so a wrong index fails quietly.
            default:
                c_2 context = w0_2.a;
                return EmptyResourceItem.INSTANCE;
        }
    }
}
