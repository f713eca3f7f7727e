/*
 * Wraps a calendar start date item whose layout root is itself a MaterialButton, so the binding
 * holds just that root. inflate builds the layout without attaching it unless asked, then hands
 * the root to bind, which only casts it.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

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

  @NonNull
  public static CalendarStartDateButtonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarStartDateButtonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_start_date_button_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarStartDateButtonItemBinding bind(@NonNull View rootView) {
    // No child lookups happen: the root is the button itself, so bind never reports a missing view
    // and throws a ClassCastException if the root is not a MaterialButton.
    return new CalendarStartDateButtonItemBinding((MaterialButton) rootView);
  }
}
