/*
 * Gives typed access to the dialog_custom_consumer_key layout: two EditText fields and two
 * TextView labels under a RelativeLayout. inflate loads the layout and optionally attaches it,
 * then hands the top view to bind. bind resolves each view by ID and, only when all are found,
 * calls the private constructor. Callers read the entered text through the public final fields,
 * which are fixed for the life of the holder.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBindings;


import com.fennoria.config_impl.R;

public final class DialogCustomConsumerKeyBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText consumerKey;

  @NonNull
  public final EditText consumerKeySecret;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  /**
   * The constructor is private, so every instance comes from bind, with each argument already
   * checked to be non-null.
   */
  private DialogCustomConsumerKeyBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText consumerKey, @NonNull EditText consumerKeySecret, @NonNull TextView title1,
      @NonNull TextView title2) {
    this.rootView = rootView;
    this.consumerKey = consumerKey;
    this.consumerKeySecret = consumerKeySecret;
    this.title1 = title1;
    this.title2 = title2;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogCustomConsumerKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false the returned root has no parent, and the caller must add it to a
   * hierarchy or dialog. With true, parent must not be null because addView is called on it.
   */
  public static DialogCustomConsumerKeyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_custom_consumer_key, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The four lookups run in a fixed order: consumer_key, consumer_key_secret, title1, title2. The
   * exception reports only the first ID that is not found. For example, if only title2 and
   * consumer_key_secret are missing, the message names consumer_key_secret.
   */
  public static DialogCustomConsumerKeyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so a failure can name the missing view.
    int id;
    missingId: {
      id = R.id.consumer_key;
      EditText consumerKey = ViewBindings.findChildViewById(rootView, id);
      if (consumerKey == null) {
        break missingId;
      }

      id = R.id.consumer_key_secret;
      EditText consumerKeySecret = ViewBindings.findChildViewById(rootView, id);
      if (consumerKeySecret == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. The cast runs only after every lookup has passed.
      return new DialogCustomConsumerKeyBinding((RelativeLayout) rootView, consumerKey,
          consumerKeySecret, title1, title2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
