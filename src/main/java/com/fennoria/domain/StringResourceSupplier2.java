/*
 * Returns a value chosen by case index each time invoke runs. Indices 0 to 2 forward to static
 * methods in other classes. Indices 3 to 10 build a new StringResourceKey from seven per-locale
 * file entries and a key name. Every other index builds a descriptor named kotlin.Unit. Only the
 * final index is kept as state, so each call creates a fresh set, key or descriptor rather than
 * reusing one.
 */
package com.fennoria.domain;

import com.fennoria.login_fediverse.misskey.MisskeyLoginOAuthContextRepository;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate_androidKt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import environment.ResourceEnvironment;

import resources.ResourceFileEntry;
import resources.StringResourceKey;
import resources.LanguageQualifier;
import resources.LocaleQualifier;
import resources.RegionQualifier;

import collections.EmptyCollections;
import collections.RootLocale;
import collections.SetUtils;

import locales.LocaleSets;

import kotlin.Unit;

import text.StringChecks;

import descriptors.BuiltDescriptor;
import descriptors.ClassDescriptorBuilder;
import descriptors.ClassKind;
import descriptors.TypeDescriptor;

import errors.ErrorLogger;

/**
 * Supplier that picks its value by case index; cases 3 to 10 build string resource keys
 * together with the offset and length of the entry in each locale's resource file.
 */
public final class StringResourceSupplier2 implements Function0 {
	/**
	 * Set once in a constructor and final. Every invoke call on the same instance therefore
	 * produces the same kind of value.
	 */
	public final int caseIndex;

	// Always selects the default case.
	public StringResourceSupplier2(ResourceEnvironment environment) {
		this.caseIndex = 11;
	}

	@Override
	public final Object invoke() {
		// Cases 3 to 10 share one layout: seven entries for es, ja, ko, zh-HK, zh-TW, zh and the
		// root locale, each naming that locale's strings file plus two numbers. Only the numbers
		// and the key name change between cases. The numbers are literals, so nothing in this
		// class recomputes them if a strings file changes. Adding a key means copying a case with
		// new numbers for all seven files.
		switch (this.caseIndex) {
			case 0:
				// Cases 0 to 2 add no logic of their own; they return whatever the named static
				// methods produce.
				return ImageViewerMediaParam.initialValue();
			case 1:
				return MisskeyLoginOAuthContextRepository.initialValue();
			case 2:
				return MastodonPublishDelegate_androidKt.getShrinkerDoneMessage();
			case 3:
				{
					// The regional zh entries carry both a language and a region qualifier, while
					// plain zh uses only a language qualifier. In this case zh-rHK and zh share
					// the pair 3807 and 38, whereas zh-rTW has 3803 and 38. Equal numbers across
					// locales are allowed, because each entry points into its own file.
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 3963L, 38L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 5283L, 50L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 4363L, 42L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 3807L, 38L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 3803L, 38L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 3807L, 38L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 4420L, 34L)});
					// The key name uses the "string:" prefix, the same form as in every case from
					// 3 to 10. A lookup must use this exact string.
					return new StringResourceKey(entries, "string:add_feed_title");
				}
			case 4:
				{
					// Each locale gets its own entry even when its numbers match another locale's.
					// Leaving an entry out would remove that locale from the set the key carries.
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 111743L, 65L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 143265L, 73L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 109323L, 61L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 97204L, 61L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 97678L, 61L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 97609L, 61L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 103426L, 57L)});
					// The ja entry has the largest numbers here, 143265 and 73, against the root's
					// 103426 and 57. No pair is shared across locales in this key.
					return new StringResourceKey(entries, "string:menu_add_app_link_taipane");
				}
			case 5:
				{
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 131772L, 49L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 167282L, 85L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 129288L, 49L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 115253L, 49L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 115823L, 49L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 115445L, 49L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 121323L, 49L)});
					// Five of the seven entries share the second number 49, while ja uses 85 and
					// es uses 49. The second number is set per locale, not per key.
					return new StringResourceKey(entries, "string:no_reposted_users");
				}
			case 6:
				{
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 154400L, 40L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 194064L, 84L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 152456L, 40L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 135057L, 44L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 135611L, 44L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 135193L, 44L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 142009L, 36L)});
					// The root uses 36, the three zh entries 44, es and ko 40, and ja 84. No
					// single length fits every locale.
					return new StringResourceKey(entries, "string:reload_custom_emojis");
				}
			case 7:
				{
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 175281L, 26L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 220151L, 38L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 173729L, 26L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 153162L, 26L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 153808L, 26L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 153258L, 26L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 161204L, 34L)});
					// Here the root's second number, 34, is larger than the 26 used by es, ko and
					// every zh entry, and only ja's 38 exceeds it.
					return new StringResourceKey(entries, "string:theme_name");
				}
			case 8:
				{
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 29333L, 54L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 36128L, 58L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 29693L, 58L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 25829L, 50L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 25881L, 50L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 25679L, 50L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 27197L, 54L)});
					// The three zh entries share 50, while es and the root use 54 and ja and ko
					// use 58.
					return new StringResourceKey(entries, "string:config_color_label");
				}
			case 9:
				{
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 59435L, 147L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 78685L, 147L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 57815L, 123L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 51260L, 111L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 51866L, 111L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 51709L, 111L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 54758L, 123L)});
					// The key name ends in escaped non-ASCII characters after the final
					// underscore. Any caller comparing or looking up this key must use the
					// identical escaped sequence.
					return new StringResourceKey(entries, "string:config_show_new_tweet_notification_summary_\u305f\u3044\u307a\u3093");
				}
			case 10:
				{
					Set entries = SetUtils.setOf(new ResourceFileEntry[]{
							new ResourceFileEntry(LocaleSets.forLanguage("es"), "composeResources/fennoria.public_resources.resources/values-es/strings.commonMain.cvr", 91334L, 27L),
							new ResourceFileEntry(LocaleSets.forLanguage("ja"), "composeResources/fennoria.public_resources.resources/values-ja/strings.commonMain.cvr", 117863L, 27L),
							new ResourceFileEntry(LocaleSets.forLanguage("ko"), "composeResources/fennoria.public_resources.resources/values-ko/strings.commonMain.cvr", 88594L, 27L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("HK")}), "composeResources/fennoria.public_resources.resources/values-zh-rHK/strings.commonMain.cvr", 78611L, 27L),
							new ResourceFileEntry(SetUtils.setOf(new LocaleQualifier[]{new LanguageQualifier("zh"), new RegionQualifier("TW")}), "composeResources/fennoria.public_resources.resources/values-zh-rTW/strings.commonMain.cvr", 79065L, 27L),
							new ResourceFileEntry(LocaleSets.forLanguage("zh"), "composeResources/fennoria.public_resources.resources/values-zh/strings.commonMain.cvr", 79044L, 27L),
							new ResourceFileEntry(RootLocale.INSTANCE, "composeResources/fennoria.public_resources.resources/values/strings.commonMain.cvr", 83764L, 27L)});
					// Case 10 is the only case where all seven entries have the same second
					// number, 27. Their first numbers still differ per file.
					return new StringResourceKey(entries, "string:dialog_done");
				}
			default:
				{
					// Builds the object descriptor for "kotlin.Unit".
					ClassKind.ObjectKind kind = ClassKind.ObjectKind.INSTANCE;
					// The empty type-parameter array becomes an empty list when handed to the
					// descriptor.
					TypeDescriptor[] typeParameters = new TypeDescriptor[0];
					BuiltDescriptor descriptor = null;
					// The name is a non-blank literal, so this check passes as written. If the
					// name is ever changed to a blank one, ErrorLogger.fail runs, and descriptor
					// stays null unless that call throws.
					if (!StringChecks.isBlank("kotlin.Unit")) {
						// Rejects the structure-class kind with a message pointing to a different
						// builder. The object kind used here is checked against that single value
						// only.
						if (!kind.equals(ClassKind.StructureClass.INSTANCE)) {
							ClassDescriptorBuilder builder = new ClassDescriptorBuilder("kotlin.Unit");
							// Annotations are set to the shared empty collection before the
							// descriptor is built from this builder.
							builder.annotations = EmptyCollections.INSTANCE;
							Unit unit = Unit.INSTANCE;
							// No elements are added to the builder in this method, so the count is
							// whatever a freshly created builder holds.
							int elementCount = builder.elements.size();
							List typeParameterList = SetUtils.toList(typeParameters);
							// The descriptor receives the builder itself together with the element
							// count and type parameters read from it.
							descriptor = new BuiltDescriptor("kotlin.Unit", kind, elementCount, typeParameterList, builder);
						} else {
							ErrorLogger.fail("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
						}
					} else {
						ErrorLogger.fail("Blank serial names are prohibited");
					}

					// Non-null on the normal path. Null is returned only if a check failed and
					// ErrorLogger.fail returned instead of throwing.
					return descriptor;
				}
		}
	}

	/**
	 * Accepts any int without checking. Values 0 to 10 select specific cases, and every other
	 * value builds the descriptor.
	 */
	public StringResourceSupplier2(int caseIndex) {
		this.caseIndex = caseIndex;
	}
}
