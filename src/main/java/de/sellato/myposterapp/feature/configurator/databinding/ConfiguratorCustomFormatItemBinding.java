package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one custom format row. All three children are TextView, so the constructor accepts them in
 * any order; callers must pass customFormatInfo, customFormatLabel and price in that order.
 */
public final class ConfiguratorCustomFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView customFormatInfo;

  @NonNull
  public final TextView customFormatLabel;

  @NonNull
  public final TextView price;

  public ConfiguratorCustomFormatItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView customFormatInfo, @NonNull TextView customFormatLabel,
      @NonNull TextView price) {
    this.rootView = rootView;
    this.customFormatInfo = customFormatInfo;
    this.customFormatLabel = customFormatLabel;
    this.price = price;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
