/*
 * Wraps the headline item layout, whose root is a single TextView. Of the three inflate overloads,
 * the two-argument one inflates detached and casts directly, while the others go through bind,
 * which only casts the root.
 */
package de.sellato.myposterapp.core.databinding;

import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.R;

/** A view binding for the "image_picker_headline_item.xml" layout resource. */
public final class ImagePickerHeadlineItemBinding implements ViewBinding {
  @NonNull public final TextView rootView;

  public ImagePickerHeadlineItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the three-argument overload, this one never adds the root to parent and does not go
   * through bind.
   */
  @NonNull
  public static ImagePickerHeadlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent) {
    View root = inflater.inflate(R.layout.image_picker_headline_item, parent, false);
    // Checks the inflater's result explicitly before the cast, so a null root fails with a
    // NullPointerException naming rootView.
    if (root == null) {
      throw new NullPointerException("rootView");
    }

    return new ImagePickerHeadlineItemBinding((TextView) root);
  }

  @NonNull
  public static ImagePickerHeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerHeadlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_picker_headline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerHeadlineItemBinding bind(@NonNull View rootView) {
    // With no child views, binding is just a cast; a root that is not a TextView throws
    // ClassCastException.
    return new ImagePickerHeadlineItemBinding((TextView) rootView);
  }
}
