/*
 * Binds the picker's header item layout: a LinearLayout root with three text views, headline, info
 * and subline. Either inflate overload ends in bind, which finds the three text views by id and
 * throws if one is missing; the single-argument inflate creates a detached view with no parent.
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

public final class ImagePickerHeaderItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final TextView headline;

  @NonNull public final TextView info;

  @NonNull public final TextView subline;

  public ImagePickerHeaderItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headline, @NonNull TextView info, @NonNull TextView subline) {
    this.rootView = rootView;
    this.headline = headline;
    this.info = info;
    this.subline = subline;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_picker_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run headline, info, subline; the first null result leaves the block with id set to
    // that view, which the code after the block turns into the exception message.
    missingId: {
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }
      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      id = R.id.subline;
      TextView subline = ViewBindings.findChildViewById(rootView, id);
      if (subline == null) {
        break missingId;
      }

      // All three arguments are TextViews, so the compiler cannot catch a swap; they must stay in
      // the order headline, info, subline that the constructor expects.
      return new ImagePickerHeaderItemBinding((LinearLayout) rootView, headline, info, subline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
