/*
 * Binds a list-row layout rooted at a FrameLayout to typed fields for a divider view, two text
 * views and a ConstraintLayout. inflate inflates the layout unattached, adds the root to the
 * parent when asked, and hands it to bind. bind resolves each required child by ID in a fixed
 * order and throws a NullPointerException naming the first missing one. The root itself is exposed
 * twice, through getRoot and as listRowRoot.
 */
package com.fennoria.pf_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.pf_fediverse.R;

public final class ListRowMstTrendBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * This is the same object as rootView, because bind casts the root itself rather than looking
     * up a child.
     */
    @NonNull
    public final FrameLayout listRowRoot;

    @NonNull
    public final View myListDivider;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView tweetCountText;

    @NonNull
    public final ConstraintLayout virtualRow;

    private ListRowMstTrendBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout listRowRoot, @NonNull View myListDivider,
            @NonNull TextView nameText, @NonNull TextView tweetCountText,
            @NonNull ConstraintLayout virtualRow) {
        this.rootView = rootView;
        this.listRowRoot = listRowRoot;
        this.myListDivider = myListDivider;
        this.nameText = nameText;
        this.tweetCountText = tweetCountText;
        this.virtualRow = virtualRow;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRowMstTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListRowMstTrendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the row root itself, which bind then casts.
        View root = inflater.inflate(R.layout.list_row_mst_trend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRowMstTrendBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout; any other root type throws ClassCastException here,
        // before any child lookup.
        FrameLayout listRowRoot = (FrameLayout) rootView;
        int id;
        // Lookups run divider, name, count, then row. If both the divider and the name are absent,
        // the message reports only the divider.
        missingId: {
            id = R.id.my_list_divider;
            View myListDivider = ViewBindings.findChildViewById(rootView, id);
            if (myListDivider == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.tweet_count_text;
            TextView tweetCountText = ViewBindings.findChildViewById(rootView, id);
            if (tweetCountText == null) {
                break missingId;
            }

            id = R.id.virtual_row;
            ConstraintLayout virtualRow = ViewBindings.findChildViewById(rootView, id);
            if (virtualRow == null) {
                break missingId;
            }

            return new ListRowMstTrendBinding((FrameLayout) rootView, listRowRoot, myListDivider,
                    nameText, tweetCountText, virtualRow);
        }
        // Converts the last attempted ID to its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Report the missing view
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
