/*
 * Binds the my_simple_spinner_dropdown_item layout, whose root is itself a TextView, so no child
 * lookup happens. bind rejects a null root, casts it, and stores the same TextView as both the
 * root and text1.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fennoria.main.R;

import w1.a_2;

public final class MySimpleSpinnerDropdownItemBinding implements a_2 {
    private final TextView rootView;

    public final TextView text1;

    private MySimpleSpinnerDropdownItemBinding(TextView rootView, TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static MySimpleSpinnerDropdownItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MySimpleSpinnerDropdownItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives the TextView root; with attachToParent true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.my_simple_spinner_dropdown_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MySimpleSpinnerDropdownItemBinding bind(View rootView) {
        // With no lookup to fail, this check is the only guard; casting null would succeed and
        // produce a holder of nulls.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        TextView text1 = (TextView) rootView;

        // Passing the view twice makes getRoot() and text1 the same object.
        return new MySimpleSpinnerDropdownItemBinding(text1, text1);
    }
}
