/*
 * Binds the dialog_universal_post_select layout, a FrameLayout whose compose_view child is a
 * ComposeView that hosts Compose content; bind checks that child by ID and each inflate overload
 * feeds bind the freshly expanded root.
 */
package com.fennoria.publish_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.publish_common.R;

public final class DialogUniversalPostSelectBinding {
    private final FrameLayout rootView;

    /** The {@code compose_view} view. */
    public final ComposeView composeView;

    private DialogUniversalPostSelectBinding(FrameLayout rootView, ComposeView composeView) {
        this.rootView = rootView;
        this.composeView = composeView;
    }


    public static DialogUniversalPostSelectBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.compose_view;
            // If compose_view is absent, id still holds its ID, so the exception built after the
            // block names it via getResourceName.
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            return new DialogUniversalPostSelectBinding((FrameLayout) rootView, composeView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Handles the missing required view
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    /**
     * getRoot returns the same FrameLayout as getRootView, only typed as View.
     */
    public View getRoot() {
        return getRootView();
    }

    public static DialogUniversalPostSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogUniversalPostSelectBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Passing parent even when not attaching lets the inflater build the root's layout
        // parameters for that parent before bind sees it.
        View root = inflater.inflate(R.layout.dialog_universal_post_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public FrameLayout getRootView() {
        return rootView;
    }
}
