/*
 * Binds the single-image fragment layout. bind looks up five children under a RelativeLayout root:
 * an image view, two texts, a mark image and a progress bar. It either returns a holder with all
 * of them or throws, naming the first id that is missing. Both inflate overloads inflate the
 * layout and pass it to bind, and getRoot returns the root that bind received.
 */
package com.fennoria.imageviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.imageviewer.R;

import jp.quasatro.ui.MyImageView;

public final class FragmentImageViewerBinding implements ViewBinding {
    public final MyImageView myImageView;
    /**
     * Held privately and exposed only through getRoot; unlike the activity binding, there is no
     * public root alias.
     */
    private final RelativeLayout rootView;
    public final TextView scaleText;
    public final TextView titleText;
    public final ImageView videoMark;
    public final ProgressBar waitBar;

    private FragmentImageViewerBinding(RelativeLayout rootView, MyImageView myImageView, TextView scaleText, TextView titleText, ImageView videoMark, ProgressBar waitBar) {
        this.rootView = rootView;
        this.myImageView = myImageView;
        this.scaleText = scaleText;
        this.titleText = titleText;
        this.videoMark = videoMark;
        this.waitBar = waitBar;
    }

    /**
     * Same lookup order as the activity binding. The root is cast straight to RelativeLayout, and
     * a missing child makes the method throw with that child's resource name.
     */
    public static FragmentImageViewerBinding bind(View view) {
        // viewId holds the id of the lookup in progress, so the throw below names exactly the
        // child that was not found. For example, a layout that lacks video_mark fails with that
        // name after three successful lookups.
        int viewId = R.id.myImageView;
        MyImageView myImageView = ViewBindings.findChildViewById(view, viewId);
        if (myImageView != null) {
            viewId = R.id.scaleText;
            TextView scaleText = ViewBindings.findChildViewById(view, viewId);
            if (scaleText != null) {
                viewId = R.id.titleText;
                TextView titleText = ViewBindings.findChildViewById(view, viewId);
                if (titleText != null) {
                    viewId = R.id.video_mark;
                    ImageView videoMark = ViewBindings.findChildViewById(view, viewId);
                    if (videoMark != null) {
                        viewId = R.id.waitBar;
                        ProgressBar waitBar = ViewBindings.findChildViewById(view, viewId);
                        if (waitBar != null) {
                            return new FragmentImageViewerBinding((RelativeLayout) view, myImageView, scaleText, titleText, videoMark, waitBar);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null, so the exception carries the resource name of the
        // id left in viewId.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    /**
     * Convenience form with no parent and no attachment; the caller adds getRoot() to a container
     * itself.
     */
    public static FragmentImageViewerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view manually when requested. parent must
     * not be null if attachToParent is true.
     */
    public static FragmentImageViewerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only so that the root gets layout params matching it;
        // the attaching itself is done by the addView that follows.
        View root = layoutInflater.inflate(R.layout.fragment_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
