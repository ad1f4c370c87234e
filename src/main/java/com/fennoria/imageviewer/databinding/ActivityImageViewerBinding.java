/*
 * Binds the image viewer activity layout. The static bind looks up nine child views by id, one
 * after another, under the root view, then builds a holder that has one public final field per
 * view plus the root. Both inflate overloads inflate the layout resource and pass the result to
 * bind, so every path ends in the same lookup. The constructor is private, so an instance exists
 * only once every required child has been found; a missing child throws instead of leaving a null
 * field.
 */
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

public final class ActivityImageViewerBinding implements ViewBinding {
    public final ImageButton editButton;
    public final LinearLayout footerToolbar;
    public final MyCirclePageIndicator indicator;
    public final ImageButton menuButton;
    public final ImageButton openBrowserButton;
    /**
     * Backing field for getRoot. bind passes the same object here and to root, so rootView and
     * root always hold one ConstraintLayout.
     */
    private final ConstraintLayout rootView;
    public final MyViewPager pager;
    /**
     * Public alias of the root view; it is the same object held in rootView.
     */
    public final ConstraintLayout root;
    public final ImageButton saveButton;
    public final ImageButton turnLeftButton;
    public final ImageButton turnRightButton;

    private ActivityImageViewerBinding(ConstraintLayout rootView, ImageButton editButton, LinearLayout footerToolbar, MyCirclePageIndicator indicator, ImageButton menuButton, ImageButton openBrowserButton, MyViewPager pager, ConstraintLayout root, ImageButton saveButton, ImageButton turnLeftButton, ImageButton turnRightButton) {
        this.rootView = rootView;
        this.editButton = editButton;
        this.footerToolbar = footerToolbar;
        this.indicator = indicator;
        this.menuButton = menuButton;
        this.openBrowserButton = openBrowserButton;
        this.pager = pager;
        this.root = root;
        this.saveButton = saveButton;
        this.turnLeftButton = turnLeftButton;
        this.turnRightButton = turnRightButton;
    }

    /**
     * Each lookup runs only after the previous one has found its view. The ids are tried in the
     * order editButton, footerToolbar, indicator, menu_button, openBrowserButton, pager,
     * saveButton, turnLeftButton, turnRightButton, and the first one that is missing ends the
     * search.
     */
    public static ActivityImageViewerBinding bind(View view) {
        // viewId is reassigned before every lookup, so after a failure it still holds the id that
        // returned null. For example, if indicator is absent, viewId equals R.id.indicator when
        // control falls out of the nested ifs.
        int viewId = R.id.editButton;
        ImageButton editButton = ViewBindings.findChildViewById(view, viewId);
        if (editButton != null) {
            viewId = R.id.footerToolbar;
            LinearLayout footerToolbar = ViewBindings.findChildViewById(view, viewId);
            if (footerToolbar != null) {
                viewId = R.id.indicator;
                MyCirclePageIndicator indicator = ViewBindings.findChildViewById(view, viewId);
                if (indicator != null) {
                    viewId = R.id.menu_button;
                    ImageButton menuButton = ViewBindings.findChildViewById(view, viewId);
                    if (menuButton != null) {
                        viewId = R.id.openBrowserButton;
                        ImageButton openBrowserButton = ViewBindings.findChildViewById(view, viewId);
                        if (openBrowserButton != null) {
                            viewId = R.id.pager;
                            MyViewPager pager = ViewBindings.findChildViewById(view, viewId);
                            if (pager != null) {
                                // The root is cast only after pager has been found. A view that is
                                // not a ConstraintLayout throws ClassCastException here, not the
                                // missing-view exception.
                                ConstraintLayout root = (ConstraintLayout) view;
                                viewId = R.id.saveButton;
                                ImageButton saveButton = ViewBindings.findChildViewById(view, viewId);
                                if (saveButton != null) {
                                    viewId = R.id.turnLeftButton;
                                    ImageButton turnLeftButton = ViewBindings.findChildViewById(view, viewId);
                                    if (turnLeftButton != null) {
                                        viewId = R.id.turnRightButton;
                                        ImageButton turnRightButton = ViewBindings.findChildViewById(view, viewId);
                                        if (turnRightButton != null) {
                                            // root is passed for both the rootView parameter and
                                            // the root parameter.
                                            return new ActivityImageViewerBinding(root, editButton, footerToolbar, indicator, menuButton, openBrowserButton, pager, root, saveButton, turnLeftButton, turnRightButton);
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

    /**
     * Inflates with no parent and no attachment, so the root view gets no layout params from a
     * container. The caller must add getRoot() to a hierarchy itself.
     */
    public static ActivityImageViewerBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The layout is always inflated with attachToParent false, then added by hand when asked. When
     * attachToParent is true, parent must not be null.
     */
    public static ActivityImageViewerBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // parent is passed even when the view is not attached, so that the inflater builds layout
        // params suited to that parent for the root view.
        View root = layoutInflater.inflate(R.layout.activity_image_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
