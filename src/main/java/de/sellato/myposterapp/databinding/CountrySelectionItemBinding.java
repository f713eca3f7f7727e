package de.sellato.myposterapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps a country row's views. Nothing here looks them up; the caller must pass all three, already
 * found.
 */
public final class CountrySelectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView countryFlagIcon;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Takes arguments in field order: root, flag icon, name, selected icon.
   */
  public CountrySelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView countryFlagIcon, @NonNull TextView countryName,
      @NonNull ImageView selectedIcon) {
    this.rootView = rootView;
    this.countryFlagIcon = countryFlagIcon;
    this.countryName = countryName;
    this.selectedIcon = selectedIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
