/*
 * Binds the image_effect_item layout to typed references: a LinearLayout root holding a TextView
 * and a ShapeImageView. Callers either inflate the layout, which then runs bind, or call bind on a
 * view they already hold. bind looks up each child by id in a fixed order and throws on the first
 * one it cannot find, so a returned binding always has every field set.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class ImageEffectItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView effectNameTextView;

  @NonNull public final ShapeImageView image;

  public ImageEffectItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView effectNameTextView, @NonNull ShapeImageView image) {
    this.rootView = rootView;
    this.effectNameTextView = effectNameTextView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageEffectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageEffectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so the inflater returns the layout's own root
    // rather than the parent. Attachment, if requested, is done by hand afterwards so that bind
    // receives the item root.
    View root = inflater.inflate(R.layout.image_effect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageEffectItemBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this labelled block by break skips the constructor and falls through to the throw
    // below, with id still holding the lookup that failed.
    missingId: {
      id = R.id.effectNameTextView;
      TextView effectNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (effectNameTextView == null) {
        break missingId;
      }
      id = R.id.image;
      ShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new ImageEffectItemBinding((LinearLayout) rootView, effectNameTextView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
