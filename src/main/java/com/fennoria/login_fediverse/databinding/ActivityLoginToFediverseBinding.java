/*
 * Binds the views of one layout rooted in a CoordinatorLayout. inflate builds the tree from
 * R.layout.activity_login_to_fediverse, and bind locates the tab strip and the view pager,
 * throwing if either is absent. The returned object exposes those views and the root, with
 * getRoot() serving as the content view.
 */
package com.fennoria.login_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.fennoria.login_fediverse.R;

public final class ActivityLoginToFediverseBinding {
    private final CoordinatorLayout rootView;

    /**
     * Same instance as rootView.
     */
    public final CoordinatorLayout root;

    public final TabLayout tabs;

    public final ViewPager viewPager;

    private ActivityLoginToFediverseBinding(CoordinatorLayout rootView, CoordinatorLayout root, TabLayout tabs, ViewPager viewPager) {
        this.rootView = rootView;
        this.root = root;
        this.tabs = tabs;
        this.viewPager = viewPager;
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityLoginToFediverseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityLoginToFediverseBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent only supplies layout parameters. The
        // optional attach follows, and a null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_login_to_fediverse, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityLoginToFediverseBinding bind(View rootView) {
        // Leaving the block means a required view is missing; id holds the one not found.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a CoordinatorLayout throws
            // ClassCastException before any missing view is reported.
            CoordinatorLayout root = (CoordinatorLayout) rootView;

            id = R.id.tabs;
            // Lookups run with tabs first, so if both views are missing the message names tabs.
            TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            return new ActivityLoginToFediverseBinding((CoordinatorLayout) rootView, root, tabs,
                    viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
