/*
 * Binds the cloud translation subscription guide bottom sheet layout, exposing its trial button,
 * two message texts and title under a FrameLayout root. inflate builds the view tree from the
 * layout resource and delegates to bind, which finds each child by id in the order button,
 * message, message2, title, and throws naming the first one absent. The fields are final and set
 * once, so a built binding always holds all four views.
 */
package com.fennoria.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fennoria.core.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CloudTranslationSubscriptionGuideBottomSheetBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button continueToTrialButton;

  public final TextView message;

  public final TextView message2;

  public final TextView subscriptionTitle;

  private CloudTranslationSubscriptionGuideBottomSheetBinding(FrameLayout rootView,
      Button continueToTrialButton, TextView message, TextView message2,
      TextView subscriptionTitle) {
    this.rootView = rootView;
    this.continueToTrialButton = continueToTrialButton;
    this.message = message;
    this.message2 = message2;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static CloudTranslationSubscriptionGuideBottomSheetBinding inflate(
      LayoutInflater inflater) {
    // A null parent means the root gets no container layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the view itself; addView does it when attachToParent is true,
   * which needs a non-null parent.
   */
  public static CloudTranslationSubscriptionGuideBottomSheetBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cloud_translation_subscription_guide_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CloudTranslationSubscriptionGuideBottomSheetBinding bind(View rootView) {
    // Looks up each required view; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.continue_to_trial_button;
      Button continueToTrialButton = ViewBindings.findChildViewById(rootView, id);
      if (continueToTrialButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message2;
      TextView message2 = ViewBindings.findChildViewById(rootView, id);
      if (message2 == null) {
        break missingId;
      }

      id = R.id.subscription_title;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // rootView must be the FrameLayout root of this layout, or the cast throws
      // ClassCastException after all the lookups have passed.
      return new CloudTranslationSubscriptionGuideBottomSheetBinding((FrameLayout) rootView,
          continueToTrialButton, message, message2, subscriptionTitle);
    }
    // For example, if the button and message were found but message2 is absent, id holds
    // message2's id and the exception names it by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
