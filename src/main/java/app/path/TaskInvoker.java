/*
 * A no-argument function whose work is chosen by kind. Case 0 decodes a GIF into an animated
 * drawable. Cases 1 to 9 and the default case each pass arg to one static method. Case 10 reads a
 * list out of a lazily held pair. arg is cast to whatever type the chosen case expects, so a kind
 * that doesn't match its arg throws ClassCastException.
 */
package app.path;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.graphics.Picture;
import android.net.Uri;

import com.google.android.gms.internal.ads.we_2;
import com.fennoria.android_main.ui.AboutActivity;
import com.fennoria.config_impl.ui.NotificationSettingsFragment;
import com.fennoria.core_compose.account_relationship_dialog.MultiAccountRelationManagerDialogFragment;
import com.fennoria.login_fediverse.misskey.MkyOAuthActivity;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionKt;
import com.fennoria.pf_core.compose.GeneralPurposeConfirmDialogWithAccountSelectionState;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstEmojiReactionMenuPresenter2;
import com.fennoria.profile_edit_bsky.BsProfileEditActivity;

import java.util.ArrayList;
import java.util.List;

import options.BitmapOptions;
import options.DecodeOptions;

import torvanix.api.entity.EmojiReaction;

import navigation.StartLogMessage;

import values.Pair2;

import values.LazyValue;

import decode.DecodeOutcome;
import decode.SkiaPipeline;

import function.NoArgFunction;

import errors.CoroutineErrors;

import bitmap.BitmapConfigs;
import gif.AnimationCallbacks;
import gif.OkioAssetFetcher;
import image.ExtraLookup;
import image.Images;
import resources.CloseHelper;
import text.StringConcat;

public final class TaskInvoker implements NoArgFunction {

    public final int kind;
    public final Object arg;

    /**
     * The object comes first and the kind second, the reverse of the field order.
     */
    public TaskInvoker(Object obj, int kind) {
        this.kind = kind;
        this.arg = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                GifMovieDecoder decoder = (GifMovieDecoder) this.arg;
                SkiaPipeline skiaPipeline = decoder.source;
                DecodeOptions request = decoder.options;

                SkiaPipeline source = OkioAssetFetcher.fetch(skiaPipeline, true);
                Movie decodeStream;
                // On failure the source is closed with the thrown error attached before it is
                // rethrown; on success it is closed with null. Either way it is closed once.
                try {
                    decodeStream = Movie.decodeStream(source.openSource().inputStream());
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        CloseHelper.closeFinally(source, th);
                    }
                }
                CloseHelper.closeFinally(source, null);
                // Movie.decodeStream returns null for unreadable data; a null movie or a zero or
                // negative size goes to CoroutineErrors.fail, and no drawable is built.
                if (decodeStream == null || decodeStream.width() <= 0 || decodeStream.height() <= 0) {
                    CoroutineErrors.fail("Failed to decode GIF.");
                    return null;
                }
                // The config is chosen in this order: RGB_565 when the movie is opaque and
                // ALLOW_RGB_565 is set; ARGB_8888 when the requested config is a hardware one;
                // otherwise the BITMAP_CONFIG extra as given. The request's scale is passed
                // through unchanged.
                GifMovieDrawable movieDrawable = new GifMovieDrawable(decodeStream, (decodeStream.isOpaque() && ExtraLookup.get(request, BitmapOptions.ALLOW_RGB_565).booleanValue()) ? Bitmap.Config.RGB_565 : BitmapConfigs.isHardware(BitmapOptions.bitmapConfig(request)) ? Bitmap.Config.ARGB_8888 : ExtraLookup.get(request, BitmapOptions.BITMAP_CONFIG), request.scale);
                // -2 leaves the drawable's repeatCount as it is. -1 and values of 0 or more are
                // stored. Anything below -1, e.g. -3, goes to we_2.a with "Invalid repeatCount:
                // -3", and null is returned.
                if (BoostDoneMessage.repeatCount(request) != -2) {
                    int repeatCount = BoostDoneMessage.repeatCount(request);
                    if (repeatCount < -1) {
                        we_2.a(StringConcat.prefixed(repeatCount, "Invalid repeatCount: "));
                        return null;
                    }
                    movieDrawable.repeatCount = repeatCount;
                }
                NoArgFunction onStart = ExtraLookup.get(request, BoostDoneMessage.ON_START);
                NoArgFunction onEnd = ExtraLookup.get(request, BoostDoneMessage.ON_END);
                // A single AnimationCallbacks entry is added, and only when at least one of the
                // start or end functions is present.
                if (onStart != null || onEnd != null) {
                    movieDrawable.callbacks.add(new AnimationCallbacks(onStart, onEnd));
                }
                FrameTransformation transformation = ExtraLookup.get(request, BoostDoneMessage.TRANSFORMATION);
                movieDrawable.transformation = transformation;
                Movie movie = movieDrawable.movie;
                // Without a transformation, or for an empty movie, the drawable keeps no picture
                // and its opacity is reset to UNCHANGED.
                if (transformation == null || movie.width() <= 0 || movie.height() <= 0) {
                    movieDrawable.picture = null;
                    movieDrawable.opacity = OpacityResult.UNCHANGED;
                    movieDrawable.transformed = false;
                } else {
                    // apply() is called between beginRecording and endRecording at the movie's
                    // size; its return value becomes the drawable's opacity, and the recording is
                    // kept as the picture.
                    Picture picture = new Picture();
                    picture.beginRecording(movie.width(), movie.height());
                    movieDrawable.opacity = transformation.apply();
                    picture.endRecording();
                    movieDrawable.picture = picture;
                    movieDrawable.transformed = true;
                }
                // Invalidating after the fields change makes any view that already shows the
                // drawable redraw with the new state.
                movieDrawable.invalidateSelf();
                return new DecodeOutcome(Images.fromDrawable(movieDrawable), false);
            case 1:
                return AboutActivity.enableDebugMode((AboutActivity) this.arg);
            case 2:
                return NotificationSettingsFragment.resolveLogger((NotificationSettingsFragment) this.arg);
            case 3:
                return MultiAccountRelationManagerDialogFragment.dismissDialog((MultiAccountRelationManagerDialogFragment) this.arg);
            case 4:
                return MkyOAuthActivity.launchMainActivityOnCancel((MkyOAuthActivity) this.arg);
            case 5:
                return MkyTimelineScreenKt.refreshClickHandler((MkyTimelineViewModel) this.arg);
            case 6:
                return MstProfileViewModel.createUserOtherMenuPresenter((MstProfileViewModel) this.arg);
            case 7:
                // Unlike the other cases, arg here is a plain String rather than a UI object.
                return MstTimelineViewModel.formatLogMessage((String) this.arg);
            case 8:
                return MstEmojiReactionMenuPresenter2.getShowReactionUsersLogMessage((EmojiReaction) this.arg);
            case 9:
                return BsProfileEditActivity.formatIconUri((Uri) this.arg);
            case 10:
                StartLogMessage startLogMessage = (StartLogMessage) this.arg;
                Pair2 pair = (Pair2) ((LazyValue) startLogMessage.lazyPair).getValue();
                List list;
                // A null pair, or a pair whose first element is null, yields a new empty
                // ArrayList, so this case never returns null.
                if (pair == null || (list = (List) pair.first) == null) {
                    list = new ArrayList<>();
                }
                return list;
            // Every kind outside 0 to 10, including negative values, ends up here.
            default:
                return GeneralPurposeConfirmDialogWithAccountSelectionKt.onShowAccountSelectionClick((GeneralPurposeConfirmDialogWithAccountSelectionState) this.arg);
        }
    }
}
