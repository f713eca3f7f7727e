package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The whole item is one MaterialButton, which is both the root and the only bound view.
 */
public final class CalendarStartDateButtonItemBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  public CalendarStartDateButtonItemBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
