/*
 * Binds the dialog_block_tweets layout, whose root is a RelativeLayout, to a holder exposing one
 * RecyclerView named list. inflate builds the view tree and passes its root to bind. bind throws
 * NullPointerException with the resource name when no list is obtained.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.fennoria.main.R;

import w1.a_2;
import w1.b_2;

public final class DialogBlockTweetsBinding implements a_2 {
    private final RelativeLayout rootView;

    public final RecyclerView list;

    private DialogBlockTweetsBinding(RelativeLayout rootView, RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static DialogBlockTweetsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogBlockTweetsBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so that bind receives the layout root; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.dialog_block_tweets, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogBlockTweetsBinding bind(View rootView) {
        int id = R.id.list;
        // The result of b_2.a is cast before the null check. A null passes the cast and reaches
        // the missing-view error, while a non-null view of another type throws ClassCastException.
        RecyclerView list = (RecyclerView) b_2.a(rootView, id);
        if (list == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a RelativeLayout fails here with ClassCastException.
        return new DialogBlockTweetsBinding((RelativeLayout) rootView, list);
    }
}
