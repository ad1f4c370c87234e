/*
 * Binds one layout_draft_list_item row: the accountIcon, pin_image_view and tweet_select_mark
 * ImageViews plus the text1 and text2 TextViews, all under a RelativeLayout root. bind searches
 * for them in field order and builds the binding only when all five exist; otherwise it throws a
 * NullPointerException naming the first missing ID. Each inflate overload expands the layout and
 * routes its root through bind.
 */
package com.fennoria.publish_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.fennoria.publish_common.R;

public final class LayoutDraftListItemBinding {
    private final RelativeLayout rootView;

    /** The {@code accountIcon} view. */
    public final ImageView accountIcon;

    /** The {@code pin_image_view} view. */
    public final ImageView pinImageView;

    /** The {@code text1} view. */
    public final TextView text1;

    /** The {@code text2} view. */
    public final TextView text2;

    /** The {@code tweet_select_mark} view. */
    public final ImageView tweetSelectMark;

    private LayoutDraftListItemBinding(RelativeLayout rootView, ImageView accountIcon,
            ImageView pinImageView, TextView text1, TextView text2, ImageView tweetSelectMark) {
        this.rootView = rootView;
        this.accountIcon = accountIcon;
        this.pinImageView = pinImageView;
        this.text1 = text1;
        this.text2 = text2;
        this.tweetSelectMark = tweetSelectMark;
    }


    public static LayoutDraftListItemBinding bind(View rootView) {
        int id;
        // The order of lookups decides what is reported: if pin_image_view and text2 were both
        // missing, the break after pin_image_view leaves id at R.id.pin_image_view, so text2 is
        // never checked or named.
        missingId: {
            id = R.id.accountIcon;
            ImageView accountIcon = ViewBindings.findChildViewById(rootView, id);
            if (accountIcon == null) {
                break missingId;
            }
            id = R.id.pin_image_view;
            ImageView pinImageView = ViewBindings.findChildViewById(rootView, id);
            if (pinImageView == null) {
                break missingId;
            }
            id = R.id.text1;
            TextView text1 = ViewBindings.findChildViewById(rootView, id);
            if (text1 == null) {
                break missingId;
            }
            id = R.id.text2;
            TextView text2 = ViewBindings.findChildViewById(rootView, id);
            if (text2 == null) {
                break missingId;
            }
            id = R.id.tweet_select_mark;
            ImageView tweetSelectMark = ViewBindings.findChildViewById(rootView, id);
            if (tweetSelectMark == null) {
                break missingId;
            }

            // Every field is non-null at this point, since each null lookup left the block before
            // reaching here.
            return new LayoutDraftListItemBinding((RelativeLayout) rootView, accountIcon, pinImageView,
                    text1, text2, tweetSelectMark);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Handles the missing required view
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }

    public View getRoot() {
        return getRootView();
    }

    public static LayoutDraftListItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, since the view is added with parent.addView
     * after inflation.
     */
    public static LayoutDraftListItemBinding inflate(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false makes the inflater return the row's own root view,
        // which bind then casts to RelativeLayout.
        View root = inflater.inflate(R.layout.layout_draft_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    public RelativeLayout getRootView() {
        return rootView;
    }
}
