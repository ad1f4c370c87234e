/*
 * Resolves the OMID SDK's classes, enum constants and methods once, by reflection in a static
 * initializer, and keeps them in public static fields so callers need no direct link to the SDK.
 * Resolution is all or nothing: an Exception at any step nulls every class, constant and method
 * field and leaves available false. Callers then use invokeReflective, which turns a null method,
 * a null return type or an invocation exception into a failed Result instead of throwing.
 * OmidAdEvents.sendImpression and OmidManager's activation both work this way, and OmidManager
 * reads available to start in NO_SDK or INACTIVE.
 */
package com.elvovia.ad.internal.omid;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.elvovia.ad.internal.AdError;
import com.elvovia.ad.internal.ErrorCode;
import com.elvovia.ad.internal.exception.UnknownErrorCodeException;
import com.elvovia.ad.internal.util.Result;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.List;

public class OmidBridge {

    /**
     * These are non-null exactly when available is true, because a successful Class.forName never
     * returns null and the catch block nulls them all.
     */
    @Nullable public static Class<?> partnerClass = null;
    @Nullable public static Class<?> verificationResourceClass = null;
    @Nullable public static Class<?> adSessionContextClass = null;
    @Nullable public static Class<?> adSessionConfigurationClass = null;
    @Nullable public static Class<?> adSessionClass = null;
    @Nullable public static Class<?> adEventsClass = null;
    @Nullable public static Class<?> mediaEventsClass = null;
    /**
     * Each is found by findEnumConstant through its toString(), so every name below must equal the
     * SDK constant's string form.
     */
    @Nullable public static Object nativeDisplayType = null;
    @Nullable public static Object videoType = null;
    @Nullable public static Object onePixelImpression = null;
    @Nullable public static Object viewableImpression = null;
    @Nullable public static Object otherImpression = null;
    @Nullable public static Object noneOwner = null;
    @Nullable public static Object nativeOwner = null;
    @Nullable public static Object videoControlsPurpose = null;
    @Nullable public static Object closeAdPurpose = null;
    @Nullable public static Object notVisiblePurpose = null;
    @Nullable public static Object otherPurpose = null;
    @Nullable public static Object collapsedState = null;
    @Nullable public static Object expandedState = null;
    @Nullable public static Object clickInteraction = null;
    /**
     * A null handle here, as after failed resolution, makes invokeReflective return
     * OMID_METHOD_NOT_FOUND instead of throwing.
     */
    @Nullable public static Method getVersionMethod = null;
    /**
     * OmidManager invokes this with a null target and its Context as the only argument.
     */
    @Nullable public static Method activateMethod = null;
    /**
     * OmidManager invokes this with a null target and two String arguments, and expects
     * partnerClass back.
     */
    @Nullable public static Method createPartnerMethod = null;
    @Nullable public static Method createVerificationResourceWithParamsMethod = null;
    @Nullable public static Method createVerificationResourceWithoutParamsMethod = null;
    @Nullable public static Method createNativeAdSessionContextMethod = null;
    @Nullable public static Method createAdSessionConfigurationMethod = null;
    @Nullable public static Method createAdSessionMethod = null;
    @Nullable public static Method createAdEventsMethod = null;
    @Nullable public static Method createMediaEventsMethod = null;
    @Nullable public static Method registerAdViewMethod = null;
    @Nullable public static Method addFriendlyObstructionMethod = null;
    @Nullable public static Method startSessionMethod = null;
    @Nullable public static Method finishSessionMethod = null;
    @Nullable public static Method loadedMethod = null;
    /**
     * OmidAdEvents.sendImpression invokes this on its adEvents object, with void.class as the
     * return type.
     */
    @Nullable public static Method impressionOccurredMethod = null;
    @Nullable public static Method mediaStartMethod = null;
    @Nullable public static Method firstQuartileMethod = null;
    @Nullable public static Method midpointMethod = null;
    @Nullable public static Method thirdQuartileMethod = null;
    @Nullable public static Method completeMethod = null;
    @Nullable public static Method pauseMethod = null;
    @Nullable public static Method resumeMethod = null;
    @Nullable public static Method bufferStartMethod = null;
    @Nullable public static Method bufferFinishMethod = null;
    @Nullable public static Method volumeChangeMethod = null;
    @Nullable public static Method playerStateChangeMethod = null;
    @Nullable public static Method adUserInteractionMethod = null;

    static {
        // A local flag lets the final field available be assigned exactly once, after the
        // try/catch, whichever path ran.
        boolean omidAvailable;
        try {
            // The entry class is loaded first, so a missing SDK fails here with
            // ClassNotFoundException and skips every later lookup.
            final Class<?> omidClass = Class.forName("com.iab.omid.library.linecorp1.Omid");
            // static first pass initializes all class objects, method objects and
            // enum value objects for OMID.
            OmidBridge.partnerClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.Partner");
            OmidBridge.verificationResourceClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.VerificationScriptResource");
            OmidBridge.adSessionContextClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.AdSessionContext");
            OmidBridge.adSessionConfigurationClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.AdSessionConfiguration");
            OmidBridge.adSessionClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.AdSession");
            OmidBridge.adEventsClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.AdEvents");
            OmidBridge.mediaEventsClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.media.MediaEvents");
            // enums require reflection invocations to access its instances
            final Class<?> creativeTypeClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.CreativeType");
            // The enum classes stay in locals; they are needed only to find constants and to match
            // parameter types in the method lookups below.
            final Class<?> impressionTypeClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.ImpressionType");
            final Class<?> ownerClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.Owner");
            final Class<?> friendlyObstructionPurposeClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.FriendlyObstructionPurpose");
            final Class<?> playerStateClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.media.PlayerState");
            final Class<?> interactionTypeClass = Class.forName(
                    "com.iab.omid.library.linecorp1.adsession.media.InteractionType");
            // A name missing from its enum makes findEnumConstant throw, which sends the whole
            // initializer to the catch block.
            OmidBridge.nativeDisplayType = OmidBridge.findEnumConstant("nativeDisplay",
                    creativeTypeClass);
            OmidBridge.videoType = OmidBridge.findEnumConstant("video",
                    creativeTypeClass);
            OmidBridge.onePixelImpression = OmidBridge.findEnumConstant("onePixel",
                    impressionTypeClass);
            OmidBridge.viewableImpression = OmidBridge.findEnumConstant("viewable",
                    impressionTypeClass);
            OmidBridge.otherImpression = OmidBridge.findEnumConstant("other",
                    impressionTypeClass);
            OmidBridge.noneOwner = OmidBridge.findEnumConstant("none",
                    ownerClass);
            OmidBridge.nativeOwner = OmidBridge.findEnumConstant("native",
                    ownerClass);
            OmidBridge.videoControlsPurpose = OmidBridge.findEnumConstant("VIDEO_CONTROLS",
                    friendlyObstructionPurposeClass);
            OmidBridge.closeAdPurpose = OmidBridge.findEnumConstant("CLOSE_AD",
                    friendlyObstructionPurposeClass);
            OmidBridge.notVisiblePurpose = OmidBridge.findEnumConstant("NOT_VISIBLE",
                    friendlyObstructionPurposeClass);
            OmidBridge.otherPurpose = OmidBridge.findEnumConstant("OTHER",
                    friendlyObstructionPurposeClass);
            OmidBridge.collapsedState = OmidBridge.findEnumConstant("collapsed",
                    playerStateClass);
            OmidBridge.expandedState = OmidBridge.findEnumConstant("expanded",
                    playerStateClass);
            OmidBridge.clickInteraction = OmidBridge.findEnumConstant("click",
                    interactionTypeClass);
            // at last find method objects for invoking.
            OmidBridge.getVersionMethod = omidClass.getMethod("getVersion");
            // Method.invoke accepts a null target only for static methods, and OmidManager calls
            // this one that way.
            OmidBridge.activateMethod = omidClass.getMethod("activate", Context.class);
            // Partner methods
            OmidBridge.createPartnerMethod = partnerClass.getMethod(
                    "createPartner", String.class, String.class);
            // VerificationScriptResource methods
            OmidBridge.createVerificationResourceWithParamsMethod = verificationResourceClass
                    .getMethod("createVerificationScriptResourceWithParameters",
                            String.class, URL.class, String.class);
            // The two resource factories differ in signature: String, URL, String for one, and a
            // single URL for the other.
            OmidBridge.createVerificationResourceWithoutParamsMethod = verificationResourceClass
                    .getMethod("createVerificationScriptResourceWithoutParameters", URL.class);
            // AdSessionContext.createNativeAdSessionContext()
            OmidBridge.createNativeAdSessionContextMethod = adSessionContextClass
                    .getMethod("createNativeAdSessionContext",
                            partnerClass,
                            String.class,
                            List.class,
                            String.class,
                            String.class);
            // Parameter types must match exactly for getMethod, and ownerClass appears twice, so
            // the lookup needs two owner parameters followed by a boolean.
            OmidBridge.createAdSessionConfigurationMethod = adSessionConfigurationClass
                    .getMethod(
                            "createAdSessionConfiguration",
                            creativeTypeClass,
                            impressionTypeClass,
                            ownerClass,
                            ownerClass,
                            boolean.class);
            // Takes the configuration and the context built by the two factory methods above.
            OmidBridge.createAdSessionMethod = adSessionClass
                    .getMethod("createAdSession",
                            adSessionConfigurationClass, adSessionContextClass);
            // AdEvents and MediaEvents objects are each created from an AdSession object.
            OmidBridge.createAdEventsMethod = adEventsClass
                    .getMethod("createAdEvents", adSessionClass);
            OmidBridge.createMediaEventsMethod = mediaEventsClass
                    .getMethod("createMediaEvents", adSessionClass);
            // AdSession methods
            OmidBridge.registerAdViewMethod = adSessionClass.getMethod("registerAdView", View.class);
            // Takes a View, a constant of the purpose enum such as closeAdPurpose, and a String.
            OmidBridge.addFriendlyObstructionMethod = adSessionClass.getMethod(
                    "addFriendlyObstruction",
                    View.class,
                    friendlyObstructionPurposeClass,
                    String.class);
            // start and finish take no arguments; they are invoked on an AdSession object.
            OmidBridge.startSessionMethod = adSessionClass.getMethod("start");
            OmidBridge.finishSessionMethod = adSessionClass.getMethod("finish");
            // AdEvents methods
            OmidBridge.loadedMethod = adEventsClass.getMethod("loaded");
            OmidBridge.impressionOccurredMethod = adEventsClass.getMethod("impressionOccurred");
            // MediaEvents methods
            OmidBridge.mediaStartMethod = mediaEventsClass
                    .getMethod("start", new Class<?>[]{float.class, float.class});
            // The quartile, complete, pause, resume and buffer events all take no arguments.
            OmidBridge.firstQuartileMethod = mediaEventsClass.getMethod("firstQuartile");
            OmidBridge.midpointMethod = mediaEventsClass.getMethod("midpoint");
            OmidBridge.thirdQuartileMethod = mediaEventsClass.getMethod("thirdQuartile");
            OmidBridge.completeMethod = mediaEventsClass.getMethod("complete");
            OmidBridge.pauseMethod = mediaEventsClass.getMethod("pause");
            OmidBridge.resumeMethod = mediaEventsClass.getMethod("resume");
            OmidBridge.bufferStartMethod = mediaEventsClass.getMethod("bufferStart");
            OmidBridge.bufferFinishMethod = mediaEventsClass.getMethod("bufferFinish");
            // skipped is only checked for existence
            mediaEventsClass.getMethod("skipped");
            // getMethod with an explicit Class array means the same as passing float.class as a
            // vararg.
            OmidBridge.volumeChangeMethod = mediaEventsClass
                    .getMethod("volumeChange", new Class<?>[]{float.class});
            // The parameter type is the enum class that collapsedState and expandedState were
            // taken from.
            OmidBridge.playerStateChangeMethod = mediaEventsClass
                    .getMethod("playerStateChange", playerStateClass);
            OmidBridge.adUserInteractionMethod = mediaEventsClass
                    .getMethod("adUserInteraction", interactionTypeClass);
            // if above class / enum value / method object retriever invocations ended
            // successfully, OMID is determined to be 'available'.
            omidAvailable = true;
        } catch (Exception e) {
            // nullify all objects to prevent using any OMID
            // class / enum / object
            OmidBridge.partnerClass = null;
            // Fields set before the failing step are cleared too, so a partial resolution never
            // leaves some handles live and others null.
            OmidBridge.verificationResourceClass = null;
            OmidBridge.adSessionContextClass = null;
            OmidBridge.adSessionConfigurationClass = null;
            OmidBridge.adSessionClass = null;
            OmidBridge.adEventsClass = null;
            OmidBridge.mediaEventsClass = null;
            // also declare OMID as unavailable
            omidAvailable = false;
            OmidBridge.nativeDisplayType = null;
            OmidBridge.videoType = null;
            OmidBridge.onePixelImpression = null;
            OmidBridge.viewableImpression = null;
            OmidBridge.otherImpression = null;
            OmidBridge.noneOwner = null;
            OmidBridge.nativeOwner = null;
            OmidBridge.videoControlsPurpose = null;
            OmidBridge.closeAdPurpose = null;
            OmidBridge.notVisiblePurpose = null;
            OmidBridge.otherPurpose = null;
            OmidBridge.collapsedState = null;
            OmidBridge.expandedState = null;
            OmidBridge.clickInteraction = null;
            OmidBridge.getVersionMethod = null;
            OmidBridge.activateMethod = null;
            OmidBridge.createPartnerMethod = null;
            OmidBridge.createVerificationResourceWithParamsMethod = null;
            OmidBridge.createVerificationResourceWithoutParamsMethod = null;
            OmidBridge.createNativeAdSessionContextMethod = null;
            OmidBridge.createAdSessionConfigurationMethod = null;
            OmidBridge.createAdSessionMethod = null;
            OmidBridge.createAdEventsMethod = null;
            OmidBridge.createMediaEventsMethod = null;
            OmidBridge.registerAdViewMethod = null;
            OmidBridge.addFriendlyObstructionMethod = null;
            OmidBridge.startSessionMethod = null;
            OmidBridge.finishSessionMethod = null;
            OmidBridge.loadedMethod = null;
            OmidBridge.impressionOccurredMethod = null;
            OmidBridge.mediaStartMethod = null;
            OmidBridge.firstQuartileMethod = null;
            OmidBridge.midpointMethod = null;
            OmidBridge.thirdQuartileMethod = null;
            OmidBridge.completeMethod = null;
            OmidBridge.pauseMethod = null;
            OmidBridge.resumeMethod = null;
            OmidBridge.bufferStartMethod = null;
            OmidBridge.bufferFinishMethod = null;
            OmidBridge.volumeChangeMethod = null;
            OmidBridge.playerStateChangeMethod = null;
            OmidBridge.adUserInteractionMethod = null;
        }
        // This is true only when every lookup in the try block returned normally.
        available = omidAvailable;
    }

    /**
     * OmidManager's constructor reads this to choose INACTIVE or NO_SDK.
     */
    public static final boolean available;

    /**
     * Runs method on obj with args and returns the outcome as a Result instead of throwing. A null
     * method gives OMID_METHOD_NOT_FOUND, then a null returnTypeCls gives
     * OMID_RETURN_TYPE_CLASS_NOT_FOUND; both checks come before any call. Any Exception from
     * invoke or from the cast, such as an InvocationTargetException wrapping the SDK's own
     * exception, becomes OMID_METHOD_INVOCATION_EXCEPTION.
     */
    @NonNull
    public static <T> Result<T> invokeReflective(
            @Nullable Method method,
            @Nullable Class<T> returnTypeCls,
            @Nullable Object obj,
            @Nullable Object ... args) {
        if (method == null) {
            return Result.failure(new AdError(ErrorCode.OMID_METHOD_NOT_FOUND));
        }
        if (returnTypeCls == null) {
            return Result.failure(new AdError(ErrorCode.OMID_RETURN_TYPE_CLASS_NOT_FOUND));
        }
        try {
            // obj is null for static methods, and args is spread as the method's parameters.
            Object res = method.invoke(obj, args);
            // Method.invoke returns null for void methods, so sendImpression's call with
            // void.class lands in success(null) and never reaches the cast.
            if (res != null) {
                return Result.success(returnTypeCls.cast(res));
            } else {
                return Result.success(null);
            }
        } catch (Exception e) {
            return Result.failure(new AdError(ErrorCode.OMID_METHOD_INVOCATION_EXCEPTION, e));
        }
    }

    /**
     * Scans cls's enum constants in order and returns the first whose toString() equals name. With
     * no match, it throws UnknownErrorCodeException with OMID_ENUM_UNKNOWN_VALUE and a message
     * formatted from the code name, a fixed number and the requested name. If cls is not an enum,
     * getEnumConstants returns null and the loop throws NullPointerException; inside the static
     * initializer, both cases fall into the catch block.
     */
    @NonNull
    public static Object findEnumConstant(@NonNull String name,
                                          @NonNull Class<?> cls) throws UnknownErrorCodeException {
        for (Object res : cls.getEnumConstants()) {
            // The comparison uses toString(), so it follows however the SDK's enums render
            // themselves.
            if (res.toString().equals(name)) {
                return res;
            }
        }
        String detailedErrorCode = "OMID_ENUM_UNKNOWN_VALUE";
        String errorMsg = String.format("DetailedErrorCode name %s: DetailedErrorCode enum value: %d, unknown enum value %s",
                detailedErrorCode, Integer.valueOf(3703), name);
        throw new UnknownErrorCodeException(ErrorCode.OMID_ENUM_UNKNOWN_VALUE, errorMsg);
    }
}
