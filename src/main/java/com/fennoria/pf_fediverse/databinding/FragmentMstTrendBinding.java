/*
 * Binds a RelativeLayout screen holding a RecyclerView and a SwipeRefreshLayout to typed fields.
 * inflate inflates the layout unattached, adds it to the parent only when asked, then calls bind.
 * bind resolves both children by ID and fails with a NullPointerException naming the first one not
 * found.
 */
package com.fennoria.pf_fediverse.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import androidx.viewbinding.ViewBindings;

import com.fennoria.pf_fediverse.R;

public final class FragmentMstTrendBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refresh;

    private FragmentMstTrendBinding(@NonNull RelativeLayout rootView,
            @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refresh) {
        this.rootView = rootView;
        this.list = list;
        this.refresh = refresh;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMstTrendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMstTrendBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view by hand means the binding wraps the inflated root
        // itself rather than the parent. attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_mst_trend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMstTrendBinding bind(@NonNull View rootView) {
        int id;
        // In this labeled block, each failed lookup breaks out with id set to the view that was
        // missing, which skips the return.
        missingId: {
            id = R.id.list;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = R.id.refresh;
            SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
            if (refresh == null) {
                break missingId;
            }

            return new FragmentMstTrendBinding((RelativeLayout) rootView, list, refresh);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Report the missing view
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
