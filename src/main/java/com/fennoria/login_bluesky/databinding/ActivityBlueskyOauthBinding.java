/*
 * Gives typed access to the views of one inflated layout. The inflate overloads build the view
 * tree from R.layout.activity_bluesky_oauth and pass it to bind. bind looks up the close button
 * and the progress bar and throws if either is absent. Callers then use getRoot() as the content
 * view and read the public fields.
 */
package com.fennoria.login_bluesky.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.fennoria.login_bluesky.R;

public final class ActivityBlueskyOauthBinding {
    private final ConstraintLayout rootView;

    public final Button closeButton;

    public final ProgressBar loadingProgress;

    /**
     * Same instance as rootView, cast once in bind, so this field and getRoot() return the same
     * object.
     */
    public final ConstraintLayout root;

    private ActivityBlueskyOauthBinding(ConstraintLayout rootView, Button closeButton, ProgressBar loadingProgress, ConstraintLayout root) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.loadingProgress = loadingProgress;
        this.root = root;
    }

    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityBlueskyOauthBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls
     * parent.addView.
     */
    public static ActivityBlueskyOauthBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater only borrows parent's layout
        // parameters; attaching, if asked for, happens in the next step.
        View root = inflater.inflate(R.layout.activity_bluesky_oauth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityBlueskyOauthBinding bind(View rootView) {
        // Leaving the block means a required view is missing; id holds the one not found.
        int id;
        missingId: {
            id = R.id.close_button;
            // Lookups run in order, so if both views are missing the message names only
            // close_button.
            Button closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            ConstraintLayout root = (ConstraintLayout) rootView;

            return new ActivityBlueskyOauthBinding((ConstraintLayout) rootView, closeButton,
                    loadingProgress, root);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
