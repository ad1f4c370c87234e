/*
 * Binds R.layout.custom_account_spinner_item, a layout made of a single TextView that serves as
 * both the root and the text1 field. Both inflate overloads reach bind, which only null-checks and
 * casts.
 */
package com.fennoria.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import b4.RootBinding;

import com.fennoria.main.R;

public final class CustomAccountSpinnerItemBinding implements RootBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text1;

  private CustomAccountSpinnerItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomAccountSpinnerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomAccountSpinnerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the addView below, which runs only when asked for and then needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.custom_account_spinner_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomAccountSpinnerItemBinding bind(@NonNull View rootView) {
    // Guards at run time against a null root, since the annotation alone does not stop one.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text1 = (TextView) rootView;

    return new CustomAccountSpinnerItemBinding((TextView) rootView, text1);
  }
}
