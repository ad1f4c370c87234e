/*
 * Binds one server list row laid out inside a CardView, exposing the card, its icon, its menu
 * button and three text views. inflate builds the row and passes its root to bind. bind resolves
 * the five children by id and throws NullPointerException with the resource name of the first
 * missing one. cardView and rootView refer to the same root card.
 */
package com.fennoria.login_fediverse.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.fennoria.login_fediverse.R;

public final class ServerListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, because bind casts the root once and passes it for both fields.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TextView serverName;

  @NonNull
  public final TextView totalUsers;

  private ServerListItemBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull ImageButton menuButton,
      @NonNull TextView serverName, @NonNull TextView totalUsers) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.description = description;
    this.icon = icon;
    this.menuButton = menuButton;
    this.serverName = serverName;
    this.totalUsers = totalUsers;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflated with attachToRoot false, and when attachToParent is true the row is added to parent
   * directly. In that case parent must be non-null. A non-null parent still supplies the row's
   * layout parameters.
   */
  @NonNull
  public static ServerListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.server_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView, or the cast throws ClassCastException before any lookup. Lookups
   * run in the order description, icon, menu_button, server_name, totalUsers. id is updated before
   * each lookup, so the reported id is the first one missing in that order.
   */
  @NonNull
  public static ServerListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      CardView cardView = (CardView) rootView;

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.server_name;
      TextView serverName = ViewBindings.findChildViewById(rootView, id);
      if (serverName == null) {
        break missingId;
      }

      id = R.id.totalUsers;
      TextView totalUsers = ViewBindings.findChildViewById(rootView, id);
      if (totalUsers == null) {
        break missingId;
      }

      return new ServerListItemBinding((CardView) rootView, cardView, description, icon,
          menuButton, serverName, totalUsers);
    }
    // Converts the failing id into its package:id/entry resource name. A row missing totalUsers,
    // for example, yields a message ending in :id/totalUsers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
