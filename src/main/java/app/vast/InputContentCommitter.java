/*
 * Holds one untyped target and uses it in two ways. onCommitContent casts the target to a
 * CompatEditText and forwards IME content to it. accept casts it to the VAST SAX handler and
 * attaches finished video clicks to the open linear ad. Each path works only when the target has
 * the type that path expects.
 */
package app.vast;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;

import n.CompatEditText;

import qp.MaybeValue;
import sp.LinearAd;
import sp.VideoClicks;

import x4.ContentInfoCompat;
import x4.ViewCompat;

import z4.InputContentInfoCompat;

public final class InputContentCommitter implements MaybeValue.ResultConsumer {
    public final Object target;

    public InputContentCommitter(Object obj) {
        this.target = obj;
    }

    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        CompatEditText view = (CompatEditText) this.target;
        int sdkInt = Build.VERSION.SDK_INT;
        // The IME asked for read permission on the content URI
        if (sdkInt >= 25 && (flags & 1) != 0) {
            // If requestPermission throws, the method logs and returns false, so no content is
            // forwarded without the grant.
            try {
                inputContentInfo.a.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable parcelable = (Parcelable) inputContentInfo.a.a();
            // The caller's bundle is copied rather than changed, and a null bundle becomes an
            // empty one, so the added extra goes only with this request.
            if (opts == null) {
                opts = new Bundle();
            } else {
                opts = new Bundle(opts);
            }
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
        }
        InputContentInfoCompat.InputContentInfoCompatImpl impl = inputContentInfo.a;
        // The content is wrapped as a one-item clip built from the description and the b() value
        // of the same impl.
        ClipData clip = new ClipData(impl.getDescription(), new ClipData.Item(impl.b()));
        ContentInfoCompat.BuilderCompat builder;
        // Both builder variants get the same clip and the same value 2; only the implementation
        // class depends on the SDK level.
        if (sdkInt >= 31) {
            builder = new ContentInfoCompat.BuilderCompat31Impl(clip, 2);
        } else {
            ContentInfoCompat.BuilderCompatImpl builderImpl = new ContentInfoCompat.BuilderCompatImpl();
            builder = builderImpl;
            builderImpl.a = clip;
            builderImpl.b = 2;
        }
        builder.a(impl.d());
        // opts can still be null here when the permission bit was clear and the caller passed no
        // bundle.
        builder.setExtras(opts);
        // Consumed when nothing is left over
        return ViewCompat.performReceiveContent(view, builder.build()) == null;
    }

    @Override
    public void accept(Object obj) {
        VastSaxHandler vastSaxHandler = (VastSaxHandler) this.target;
        VideoClicks.VideoClicksBuilder videoClicksBuilder = (VideoClicks.VideoClicksBuilder) obj;
        // If no LinearAd builder is open, the VideoClicks built from this builder are dropped
        // rather than stored.
        Object obj2 = vastSaxHandler.peekNode(LinearAd.LinearAdBuilder.class).value;
        if (obj2 != null) {
            LinearAd.LinearAdBuilder linearAdBuilder = (LinearAd.LinearAdBuilder) obj2;
            VideoClicks videoClicks = new VideoClicks(videoClicksBuilder);
            linearAdBuilder.videoClicks = videoClicks;
        }
    }
}
