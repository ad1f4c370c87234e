/*
 * Hands back one of twelve values chosen by an integer fixed at construction, through the single
 * no-argument invoke that NoArgFunction requires. Kind 0 yields a constant string, and kinds 1 to
 * 3 pass on whatever a static method of another class returns. Kind 4 builds a ScopedFactory over
 * the root scope of the globally registered injection application. Kinds 5 to 11 each build a
 * StringResourceKey whose entries tie the same seven locale-qualified strings files to numbers
 * that differ per key. Every other integer falls to a drawable reference, and no state is shared
 * between calls beyond the immutable kind field.
 */
package app.config;

import com.google.android.gms.internal.ads.ga0;
import com.fennoria.config_impl.ui.ConfigMainFragment;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstRemoveFavoriteActionUseCase;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import java.util.Set;

import collections.EmptyItemSet;
import collections.SetBuilders;
import di.InjectionApplication;
import dicontext.GlobalInjectionContext;
import diinstance.ScopedFactory;
import discope.InjectionScope;
import functions.NoArgFunction;
import helpers.Failures;
import helpers.LanguageSets;
import resources.DrawableResourceRef;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;
import resources.ResourceFileEntry;
import resources.StringResourceKey;

/**
 * Supplies one of several values, chosen by the kind given at construction.
 */
public final class ValueSupplier implements NoArgFunction {
    /**
     * The only state, final and assigned once, so a given instance returns the same branch on
     * every invoke. Any int is accepted: 0 to 11 pick named cases, and everything else, negatives
     * included, reaches the drawable default.
     */
    public final int kind;

    /**
     * No range check is done here, so an out-of-range kind is not an error but a silent choice of
     * the default branch when invoke runs.
     */
    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    /**
     * Builds its result anew on each call for kinds 4 to 11 and the default, because those
     * branches use new. Callers that compare results by identity therefore see distinct objects
     * across calls, while kind 0 returns the same interned literal every time.
     */
    @Override
    public final Object invoke() {
        // Each case returns directly, so there is no fall-through between cases, and the braces
        // around the larger cases keep their same-named locals from clashing.
        switch (kind) {
            // Java string literals are interned, so every call for kind 0 returns the same String
            // instance.
            case 0:
                return "\u8cfc\u8aad\u6e08\u307f\u306a\u306e\u3067\u5e83\u544a\u6d88\u53bb";
            // Kinds 1 to 3 only forward the return value of a static method in another class;
            // whatever that method caches or throws passes straight through to the caller.
            case 1:
                return ConfigMainFragment.displaySettingsGroupLambda();
            case 2:
                return MstRemoveFavoriteActionUseCase.runLambda();
            case 3:
                return LegacyBlueskyPublishActivity.publishLambda();
            // Creates a factory tied to the application-wide injection container, which depends on
            // that container having been registered before this call.
            case 4:
                {
                    // Reads the global field once into a local so the null check and the later
                    // dereference see the same reference, even if the field is reassigned between
                    // them.
                    InjectionApplication application = GlobalInjectionContext.application;
                    ScopedFactory factory;
                    if (application != null) {
                        // The root scope is taken from the application's container, so the factory
                        // resolves against application-wide bindings rather than any narrower
                        // scope.
                        InjectionScope rootScope = application.container.rootScope;
                        // FactoryFunction is given the selector 6; what that selector produces is
                        // decided inside FactoryFunction, not here.
                        FactoryFunction factoryFunction = new FactoryFunction(6);
                        // Pairs the scope with the function so the ScopedFactory can create
                        // instances within that scope; a new pair is built on every call.
                        factory = new ScopedFactory<>(rootScope, factoryFunction);
                    } else {
                        // Reached when no application is registered. The message is passed to
                        // Failures.fail, and if that call returns instead of throwing, null is
                        // what invoke hands back.
                        Failures.fail("KoinApplication has not been started");
                        factory = null;
                    }
                    // Callers of kind 4 must allow for a null result in the unregistered case
                    // unless Failures.fail always throws.
                    return factory;
                }
            // Builds the string key "string:login_to_bluesky". Kinds 5 to 11 share one pattern:
            // six locale-qualified entries for es, ja, ko, zh-HK, zh-TW and zh, then one
            // unqualified fallback, gathered into a set and paired with the key name.
            case 5:
                {
                    // A language-only qualifier set, so this entry matches on language alone with
                    // no region required.
                    Set esQualifiers = LanguageSets.of("es");
                    // Each entry joins a qualifier set, a strings file path and two numbers. The
                    // same path recurs in every string case, so across keys only the numbers tell
                    // one string's entry from another's within the same file.
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            110251L, 60L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            141108L, 60L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            107839L, 52L);
                    // Chinese gets three entries, zh+HK, zh+TW and plain zh. The two-qualifier
                    // sets carry a region, which keeps them apart from the language-only zh entry
                    // further down, so both regional and general Chinese files are listed.
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            95780L, 44L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            96254L, 44L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            96185L, 44L);
                    // The array is sized for exactly seven entries, and all seven slots are filled
                    // before setOf sees it; adding a locale means raising this size together with
                    // the assignments.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    // The empty qualifier set marks the unqualified values file as the fallback
                    // entry, used for locales not listed above.
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    // This fallback file path has no locale suffix, matching its empty qualifier
                    // set.
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            101941L, 48L);
                    // The filled array becomes the entry set carried by the key; all seven entries
                    // are distinct because each has a different qualifier set or file path.
                    Set entrySet = SetBuilders.setOf(entries);
                    // The "string:" prefix on the name sets string keys apart from the "drawable:"
                    // name returned by the default branch.
                    return new StringResourceKey(entrySet, "string:login_to_bluesky");
                }
            // Builds "string:no_channels_found" with the same seven file paths as kind 5 but its
            // own number pairs; for example, the es entry carries 130414 and 61 where kind 5 used
            // 110251 and 60.
            case 6:
                {
                    Set esQualifiers = LanguageSets.of("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            130414L, 61L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            165096L, 89L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            127798L, 69L);
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            114035L, 49L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            114597L, 49L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            114239L, 45L);
                    // Same fixed seven-slot layout as kind 5: indices 0 to 5 hold the qualified
                    // entries and index 6 the fallback.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            120161L, 49L);
                    // The entry set is built afresh here, so each invoke for this kind returns a
                    // new key object with an equal name.
                    Set entrySet = SetBuilders.setOf(entries);
                    return new StringResourceKey(entrySet, "string:no_channels_found");
                }
            // Builds "string:publish_video_already_attached" in the same seven-entry shape; only
            // the number pairs differ, such as 192303 and 90 for the ja file.
            case 7:
                {
                    Set esQualifiers = LanguageSets.of("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            152775L, 82L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            192303L, 90L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            150847L, 102L);
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            133568L, 70L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            134122L, 70L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            133704L, 70L);
                    // Index 6 is again left for the unqualified fallback assigned after the empty
                    // set is fetched below.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            140432L, 78L);
                    Set entrySet = SetBuilders.setOf(entries);
                    // As in every string case, the returned key holds only references to file
                    // entries; the text itself is not read here.
                    return new StringResourceKey(entrySet, "string:publish_video_already_attached");
                }
            // Builds "string:theme_bg". Tracing new ValueSupplier(8).invoke(): the switch lands
            // here, seven entries are created, the zh-TW one carrying 152550 and 32, and a key
            // named "string:theme_bg" is returned.
            case 8:
                {
                    Set esQualifiers = LanguageSets.of("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            173935L, 36L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            218521L, 28L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            172363L, 28L);
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            151904L, 32L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            152550L, 32L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            152000L, 32L);
                    // Same slot order as the other string cases, so any code that depends on this
                    // order sees the same locale sequence for every key.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            159946L, 40L);
                    // Collects the seven entries, the fallback carrying 159946 and 40, into the
                    // set given to the key.
                    Set entrySet = SetBuilders.setOf(entries);
                    return new StringResourceKey(entrySet, "string:theme_bg");
                }
            // Builds "string:config_adfree_video_title"; its numbers are the smallest of the
            // string cases, for example 24551 for es, while the file paths stay unchanged.
            case 9:
                {
                    Set esQualifiers = LanguageSets.of("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            24551L, 69L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            30450L, 81L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            25163L, 77L);
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            21735L, 61L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            21787L, 61L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            21585L, 61L);
                    // Seven entries again; leaving a slot unfilled would put a null into the array
                    // passed to setOf.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            23011L, 61L);
                    Set entrySet = SetBuilders.setOf(entries);
                    // Returns a key for the same shared strings files as the other cases; only the
                    // name and the number pairs tell this key apart.
                    return new StringResourceKey(entrySet, "string:config_adfree_video_title");
                }
            // Builds "string:config_show_conversation_from_bottom" with the same file paths; the
            // zh-HK, zh-TW and zh entries here all share the second number 84.
            case 10:
                {
                    Set esQualifiers = LanguageSets.of("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            57189L, 84L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            75563L, 84L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            55781L, 96L);
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            49258L, 84L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            49864L, 84L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            49719L, 84L);
                    // Fixed layout as before: qualified entries in slots 0 to 5 and the fallback
                    // in slot 6.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            52880L, 76L);
                    // Collects the seven entries, including the fallback pair 52880 and 76, into
                    // the key's set.
                    Set entrySet = SetBuilders.setOf(entries);
                    return new StringResourceKey(entrySet, "string:config_show_conversation_from_bottom");
                }
            // Builds "string:delete_confirm_message_mastodon", the last string case; kind 12 or
            // higher, or any negative kind, skips past it to the default.
            case 11:
                {
                    Set esQualifiers = LanguageSets.of("es");
                    ResourceFileEntry esEntry = new ResourceFileEntry(esQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr",
                            89833L, 111L);
                    Set jaQualifiers = LanguageSets.of("ja");
                    ResourceFileEntry jaEntry = new ResourceFileEntry(jaQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr",
                            116094L, 87L);
                    Set koQualifiers = LanguageSets.of("ko");
                    ResourceFileEntry koEntry = new ResourceFileEntry(koQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr",
                            87065L, 95L);
                    Set zhHkQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")});
                    ResourceFileEntry zhHkEntry = new ResourceFileEntry(zhHkQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr",
                            77286L, 83L);
                    Set zhTwQualifiers = SetBuilders.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")});
                    ResourceFileEntry zhTwEntry = new ResourceFileEntry(zhTwQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr",
                            77740L, 83L);
                    Set zhQualifiers = LanguageSets.of("zh");
                    ResourceFileEntry zhEntry = new ResourceFileEntry(zhQualifiers,
                            "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr",
                            77719L, 83L);
                    // Same seven-slot array; the es entry here carries 89833 and 111.
                    ResourceFileEntry[] entries = new ResourceFileEntry[7];
                    entries[0] = esEntry;
                    entries[1] = jaEntry;
                    entries[2] = koEntry;
                    entries[3] = zhHkEntry;
                    entries[4] = zhTwEntry;
                    entries[5] = zhEntry;
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    entries[6] = new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr",
                            82355L, 95L);
                    // The last string key is built the same way as kinds 5 to 10, so changes to
                    // the shared pattern have to be made in all seven cases.
                    Set entrySet = SetBuilders.setOf(entries);
                    return new StringResourceKey(entrySet, "string:delete_confirm_message_mastodon");
                }
            // Catches every kind not matched above, for example 12 or -1, and returns a drawable
            // reference instead of a string key.
            default:
                {
                    // The single drawable entry has no locale qualifiers, so one file serves every
                    // locale.
                    EmptyItemSet noQualifiers = EmptyItemSet.INSTANCE;
                    // Unlike the string cases, the entry points into a drawable folder of a
                    // different resource package and uses -1 for both numbers. The entry set comes
                    // from ga0.f rather than SetBuilders.setOf.
                    Set entrySet = ga0.f(new ResourceFileEntry(noQualifiers,
                            "composeResources/fennoria.shared.domain.generated.resources/drawable/baseline_sentiment_satisfied_alt_24.xml",
                            -1L, -1L));
                    // The "drawable:" prefix and the DrawableResourceRef type tell this result
                    // apart from the StringResourceKey values of kinds 5 to 11, so callers must
                    // check the type before use.
                    return new DrawableResourceRef(entrySet, "drawable:baseline_sentiment_satisfied_alt_24");
                }
        }
    }
}
