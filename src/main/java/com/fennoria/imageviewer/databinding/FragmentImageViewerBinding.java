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
    private final RelativeLayout rootView;
    public final TextView scaleText;
    public final TextView titleText;
    public final ImageView videoMark;
    public final ProgressBar waitBar;

    private FragmentImageViewerBinding(RelativeLayout relativeLayout, MyImageView myImageView, TextView textView, TextView textView2, ImageView imageView, ProgressBar progressBar) {
        this.rootView = relativeLayout;
        this.myImageView = myImageView;
        this.scaleText = textView;
        this.titleText = textView2;
        this.videoMark = imageView;
        this.waitBar = progressBar;
    }

    /**
     * Same lookup order as the activity binding. The root is cast straight to RelativeLayout, and
     * a missing child makes the method throw with that child's resource name.
     */
    public static FragmentImageViewerBinding bind(View view) {
        int viewId = R.id.myImageView;
        MyImageView myImageView = (MyImageView) ViewBindings.findChildViewById(view, viewId);
        if (myImageView != null) {
            viewId = R.id.scaleText;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, viewId);
            if (textView != null) {
                viewId = R.id.titleText;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, viewId);
                if (textView2 != null) {
                    viewId = R.id.video_mark;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, viewId);
                    if (imageView != null) {
                        viewId = R.id.waitBar;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, viewId);
                        if (progressBar != null) {
                            return new FragmentImageViewerBinding((RelativeLayout) view, myImageView, textView, textView2, imageView, progressBar);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static FragmentImageViewerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching and then adds the view manually when requested. viewGroup must
     * not be null if attachToParent is true.
     */
    public static FragmentImageViewerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.fragment_image_viewer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
