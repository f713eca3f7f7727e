/*
 * Binds the calendar page item layout: a ConstraintLayout root that holds a page name label and a
 * CalendarPageView. inflate creates the layout and passes it to bind, which looks up both children
 * and returns the binding or throws a NullPointerException naming the missing ID.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView;

public final class CalendarPageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final CalendarPageView pageView;

  /**
   * Public, so a caller can also build the binding from views it already holds, skipping the
   * checks in bind.
   */
  public CalendarPageItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView pageName,
      @NonNull CalendarPageView pageView) {
    this.rootView = rootView;
    this.pageName = pageName;
    this.pageView = pageView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_page_item, parent, false);
    // A null parent combined with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPageItemBinding bind(@NonNull View rootView) {
    int id;
    // pageName is checked before pageView, so if both are absent the message names pageName.
    missingId: {
      id = R.id.pageName;
      TextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }
      id = R.id.pageView;
      CalendarPageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after both children are found.
      return new CalendarPageItemBinding((ConstraintLayout) rootView, pageName, pageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
