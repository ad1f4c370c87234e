/*
 * Binds the timeline display settings preview layout, rooted in a LinearLayout, to typed fields
 * for its divider, preview area, preview list, refresh layout and preview text. Both inflate
 * overloads end in bind, which looks up each child by id and either builds the binding or throws,
 * naming the first child it could not find. The private constructor is called only after every
 * lookup succeeds, so a binding never holds a missing view.
 */
package com.fennoria.config_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fennoria.config_impl.R;

public final class FragmentTimelineDisplaySettingsWithPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View myListDivider;

  @NonNull
  public final LinearLayout previewArea;

  @NonNull
  public final RecyclerView previewList;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final TextView textPreview;

  /**
   * Private, so the only way to get an instance is through bind.
   */
  private FragmentTimelineDisplaySettingsWithPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull View myListDivider, @NonNull LinearLayout previewArea,
      @NonNull RecyclerView previewList, @NonNull SwipeRefreshLayout refresh,
      @NonNull TextView textPreview) {
    this.rootView = rootView;
    this.myListDivider = myListDivider;
    this.previewArea = previewArea;
    this.previewList = previewList;
    this.refresh = refresh;
    this.textPreview = textPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTimelineDisplaySettingsWithPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTimelineDisplaySettingsWithPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The add below runs only on request, and then parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_timeline_display_settings_with_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTimelineDisplaySettingsWithPreviewBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on break it still holds the id that failed. For
    // example, a missing preview_list yields a message ending in its resource name,
    // package:id/preview_list.
    missingId: {
      id = R.id.my_list_divider;
      View myListDivider = ViewBindings.findChildViewById(rootView, id);
      if (myListDivider == null) {
        break missingId;
      }

      id = R.id.preview_area;
      LinearLayout previewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewArea == null) {
        break missingId;
      }

      id = R.id.preview_list;
      RecyclerView previewList = ViewBindings.findChildViewById(rootView, id);
      if (previewList == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.text_preview;
      TextView textPreview = ViewBindings.findChildViewById(rootView, id);
      if (textPreview == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentTimelineDisplaySettingsWithPreviewBinding((LinearLayout) rootView,
          myListDivider, previewArea, previewList, refresh, textPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
