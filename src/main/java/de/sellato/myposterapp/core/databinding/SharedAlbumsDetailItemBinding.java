/*
 * Binds one cell of the shared album detail grid: a ConstraintLayout holding a border, an image, a
 * progress group and a remove button. inflate loads shared_albums_detail_item and hands the root
 * to bind, which resolves each child by id and throws, naming the first id not found. The fields
 * are final and are set once by the constructor.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

public final class SharedAlbumsDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed only as View, so any view class under this id is accepted.
   */
  @NonNull
  public final View border;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Group progressBarGroup;

  @NonNull
  public final ImageButton removeButton;

  /**
   * Receives progressBar along with the other views, but exposes only the five fields declared
   * above.
   */
  public SharedAlbumsDetailItemBinding(@NonNull ConstraintLayout rootView, @NonNull View border,
      @NonNull ImageView image, @NonNull Group progressBarGroup,
      @NonNull View progressBar, @NonNull ImageButton removeButton) {
    this.rootView = rootView;
    this.border = border;
    this.image = image;
    this.progressBarGroup = progressBarGroup;
    this.removeButton = removeButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedAlbumsDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedAlbumsDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the item root rather than the parent. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.shared_albums_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedAlbumsDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.border;
      View border = ViewBindings.findChildViewById(rootView, id);
      if (border == null) {
        break missingId;
      }
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }
      id = R.id.progressBarGroup;
      Group progressBarGroup = ViewBindings.findChildViewById(rootView, id);
      if (progressBarGroup == null) {
        break missingId;
      }
      // A missing progressBar fails the bind just like a missing view that has a field.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws after every lookup has succeeded.
      return new SharedAlbumsDetailItemBinding((ConstraintLayout) rootView, border, image, progressBarGroup, progressBar, removeButton);
    }
    // id still holds the resource id of the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
