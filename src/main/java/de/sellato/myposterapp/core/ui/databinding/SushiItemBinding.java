/*
 * Inflates and binds a sushi item: a LinearLayout root with an image and a name. The two-argument
 * inflate checks the children itself, image first. The three-argument inflate delegates to bind,
 * which checks name first. Both throw NullPointerException naming the first missing view, so with
 * both views missing the first path reports image and the second reports name.
 */
package de.sellato.myposterapp.core.ui.databinding;

import androidx.annotation.Nullable;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class SushiItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final TextView name;

  public SushiItemBinding(@NonNull LinearLayout rootView, @NonNull TextView name,
      @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Never attaches to parent; parent only supplies layout params, and null is accepted.
   */
  @NonNull
  public static SushiItemBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    View root = inflater.inflate(R.layout.sushi_item, parent, false);

    int id;
    missingId: {
      // Here id is assigned only after a lookup fails, so it is set before each break.
      ShapeImageView image = ViewBindings.findChildViewById(root, R.id.image);
      if (image == null) {
        id = R.id.image;
        break missingId;
      }

      TextView name = ViewBindings.findChildViewById(root, R.id.name);
      if (name == null) {
        id = R.id.name;
        break missingId;
      }

      return new SushiItemBinding((LinearLayout) root, name, image);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SushiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The null and false arguments select the three-argument overload, so this path goes through
    // bind, not the two-argument inflate.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SushiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sushi_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SushiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.image;
      ShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The constructor takes name before image; the root must be a LinearLayout or the cast
      // throws.
      return new SushiItemBinding((LinearLayout) rootView, name, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
