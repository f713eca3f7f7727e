package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding whose root is the single TextView itself; getRoot returns that same view.
 */
public final class CalendarStartDateItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public CalendarStartDateItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
