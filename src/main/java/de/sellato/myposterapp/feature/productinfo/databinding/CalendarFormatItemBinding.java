package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the icon and name views of a calendar format item.
 */
public final class CalendarFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView formatIcon;

  @NonNull
  public final TextView name;

  /**
   * The root comes last here, unlike the other item bindings, so callers must match this order.
   */
  public CalendarFormatItemBinding(@NonNull ImageView formatIcon, @NonNull TextView name,
      @NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.formatIcon = formatIcon;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
