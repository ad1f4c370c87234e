/*
 * Wraps the dialog_tweet_select layout, whose RelativeLayout root must contain a RecyclerView with
 * ID list: inflate expands the layout and hands the root to bind, which fails with a
 * NullPointerException naming the ID when list is missing.
 */
package com.fennoria.publish_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.publish_common.R;

public final class DialogTweetSelectBinding {
    private final RelativeLayout rootView;

    /** The {@code list} view. */
    public final RecyclerView list;

    private DialogTweetSelectBinding(RelativeLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }


    public static DialogTweetSelectBinding bind(View rootView) {
        int id;
        // With a single required view the labeled block has one exit, yet it keeps the pattern of
        // setting id before the lookup so the message built after the block names the right view.
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            return new DialogTweetSelectBinding((RelativeLayout) rootView, list);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Handles the missing required view
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public View getRoot() {
        return getRootView();
    }

    public static DialogTweetSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogTweetSelectBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_tweet_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The view passed to bind is the inflated root even when attached, because inflate was
        // called with attachToParent false.
        return bind(root);
    }
    public RelativeLayout getRootView() {
        return rootView;
    }
}
