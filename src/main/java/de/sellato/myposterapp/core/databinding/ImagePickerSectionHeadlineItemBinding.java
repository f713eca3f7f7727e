/*
 * Binds the image picker section headline item, whose whole layout is a single TextView root. bind
 * just casts that root, so callers set the headline text directly on rootView. inflate turns the
 * layout resource into views and then calls bind.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ImagePickerSectionHeadlineItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ImagePickerSectionHeadlineItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerSectionHeadlineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerSectionHeadlineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params without attaching; attachToParent true adds it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.image_picker_section_headline_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerSectionHeadlineItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a TextView.
    return new ImagePickerSectionHeadlineItemBinding((TextView) rootView);
  }
}
