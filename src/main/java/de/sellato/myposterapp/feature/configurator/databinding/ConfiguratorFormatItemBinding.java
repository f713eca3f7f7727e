package de.sellato.myposterapp.feature.configurator.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

/**
 * Holds one format row. priceOriginal is a StrikeTextView, so only name and priceCurrent can be
 * swapped without a compile error.
 */
public final class ConfiguratorFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView priceCurrent;

  @NonNull
  public final StrikeTextView priceOriginal;

  public ConfiguratorFormatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView priceCurrent, @NonNull StrikeTextView priceOriginal) {
    this.rootView = rootView;
    this.name = name;
    this.priceCurrent = priceCurrent;
    this.priceOriginal = priceOriginal;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
