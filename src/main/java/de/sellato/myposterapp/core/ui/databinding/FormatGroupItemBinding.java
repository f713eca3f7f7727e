package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes only the root layout and the name text view of a format group item.
 */
public final class FormatGroupItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  public FormatGroupItemBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull TextView name, @NonNull View selectedState) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
