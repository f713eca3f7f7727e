/*
 * Wraps the calendar_start_date_item layout, whose root is itself the only bound view, a TextView.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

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

  @NonNull
  public static CalendarStartDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarStartDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent given but attaching off, the inflater can still apply the parent's layout
    // params to the item before bind wraps it.
    View root = inflater.inflate(R.layout.calendar_start_date_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarStartDateItemBinding bind(@NonNull View rootView) {
    // bind does no id lookup and cannot report a missing view. It only casts, so a root that is
    // not a TextView fails with a ClassCastException.
    return new CalendarStartDateItemBinding((TextView) rootView);
  }
}
