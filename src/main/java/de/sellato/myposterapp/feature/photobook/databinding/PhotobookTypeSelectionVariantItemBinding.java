package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Built directly by callers, like the item binding. The constructor stores its arguments
 * unchecked, and getRoot returns the same object as the public rootView field.
 */
public final class PhotobookTypeSelectionVariantItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView formatIcon;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  public PhotobookTypeSelectionVariantItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView formatIcon, @NonNull TextView name, @NonNull TextView price) {
    this.rootView = rootView;
    this.formatIcon = formatIcon;
    this.name = name;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
