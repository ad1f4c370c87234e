package com.fennoria.imageviewer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.common.ui.view.MyViewPager;
import com.fennoria.imageviewer.R;
import com.fennoria.imageviewer.ui.MyCirclePageIndicator;

/**
 * Binding for the image viewer activity layout. Every view field is non-null once built, because
 * bind returns null instead of creating a half-filled binding.
 */
public final class ActivityImageViewerBinding implements ViewBinding {
    public final ImageButton editButton;
    public final LinearLayout footerToolbar;
    public final MyCirclePageIndicator indicator;
    public final ImageButton menuButton;
    public final ImageButton openBrowserButton;
    private final ConstraintLayout rootView;
    public final MyViewPager pager;
    public final ConstraintLayout root;
    public final ImageButton saveButton;
    public final ImageButton turnLeftButton;
    public final ImageButton turnRightButton;

    /**
     * Parameter order must match the call in bind. The first and eighth arguments receive the same
     * ConstraintLayout, so getRoot() and root always refer to one view.
     */
    private ActivityImageViewerBinding(ConstraintLayout constraintLayout, ImageButton imageButton, LinearLayout linearLayout, MyCirclePageIndicator myCirclePageIndicator, ImageButton imageButton2, ImageButton imageButton3, MyViewPager myViewPager, ConstraintLayout constraintLayout2, ImageButton imageButton4, ImageButton imageButton5, ImageButton imageButton6) {
        this.rootView = constraintLayout;
        this.editButton = imageButton;
        this.footerToolbar = linearLayout;
        this.indicator = myCirclePageIndicator;
        this.menuButton = imageButton2;
        this.openBrowserButton = imageButton3;
        this.pager = myViewPager;
        this.root = constraintLayout2;
        this.saveButton = imageButton4;
        this.turnLeftButton = imageButton5;
        this.turnRightButton = imageButton6;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one that is absent.
     * viewId always holds the id that failed, so the error message names that exact view.
     */
    public static ActivityImageViewerBinding bind(View view) {
        int viewId = R.id.editButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, viewId);
        if (imageButton != null) {
            viewId = R.id.footerToolbar;
            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, viewId);
            if (linearLayout != null) {
                viewId = R.id.indicator;
                MyCirclePageIndicator myCirclePageIndicator = (MyCirclePageIndicator) ViewBindings.findChildViewById(view, viewId);
                if (myCirclePageIndicator != null) {
                    viewId = R.id.menu_button;
                    ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, viewId);
                    if (imageButton2 != null) {
                        viewId = R.id.openBrowserButton;
                        ImageButton imageButton3 = (ImageButton) ViewBindings.findChildViewById(view, viewId);
                        if (imageButton3 != null) {
                            viewId = R.id.pager;
                            MyViewPager myViewPager = (MyViewPager) ViewBindings.findChildViewById(view, viewId);
                            if (myViewPager != null) {
                                // The root view itself is the view with id root, so it is cast
                                // here instead of being searched for among the children. A layout
                                // whose root is not a ConstraintLayout fails with a
                                // ClassCastException.
                                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                viewId = R.id.saveButton;
                                ImageButton imageButton4 = (ImageButton) ViewBindings.findChildViewById(view, viewId);
                                if (imageButton4 != null) {
                                    viewId = R.id.turnLeftButton;
                                    ImageButton imageButton5 = (ImageButton) ViewBindings.findChildViewById(view, viewId);
                                    if (imageButton5 != null) {
                                        viewId = R.id.turnRightButton;
                                        ImageButton imageButton6 = (ImageButton) ViewBindings.findChildViewById(view, viewId);
                                        if (imageButton6 != null) {
                                            return new ActivityImageViewerBinding(constraintLayout, imageButton, linearLayout, myCirclePageIndicator, imageButton2, imageButton3, myViewPager, constraintLayout, imageButton4, imageButton5, imageButton6);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only when a lookup returned null. getResourceName turns the failing
        // id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(viewId)));
    }

    public static ActivityImageViewerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false, then added by hand when asked. When
     * attachToParent is true, viewGroup must not be null.
     */
    public static ActivityImageViewerBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.activity_image_viewer, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
