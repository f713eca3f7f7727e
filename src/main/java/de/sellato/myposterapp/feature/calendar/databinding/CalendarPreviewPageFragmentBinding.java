/*
 * Connects the views of the calendar_preview_page_fragment layout to typed fields. Either inflate
 * overload inflates that layout and passes the root to bind. bind looks up the name text, the name
 * group and the CalendarPageView by id and throws a NullPointerException naming the first one that
 * is absent. On success the views are held in final fields for the caller.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView;

public final class CalendarPreviewPageFragmentBinding implements ViewBinding {
  /**
   * This field is private and reachable only through getRoot; it is typed as ConstraintLayout
   * because bind casts the given root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final Group pageNameGroup;

  @NonNull
  public final CalendarPageView pageView;

  private CalendarPreviewPageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pageName, @NonNull Group pageNameGroup, @NonNull CalendarPageView pageView) {
    this.rootView = rootView;
    this.pageName = pageName;
    this.pageNameGroup = pageNameGroup;
    this.pageView = pageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPreviewPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater even when attaching is off, so LayoutInflater can build
   * layout params from it. Attaching is then done with addView, which needs a non-null parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static CalendarPreviewPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.calendar_preview_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPreviewPageFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view
    int id;
    // For example, if pageName is found but pageNameGroup is not, id still holds
    // R.id.pageNameGroup when the break runs, so the message names that view. The lookups stop at
    // the first gap.
    missingId: {
      id = R.id.pageName;
      TextView pageName = ViewBindings.findChildViewById(rootView, id);
      if (pageName == null) {
        break missingId;
      }

      id = R.id.pageNameGroup;
      Group pageNameGroup = ViewBindings.findChildViewById(rootView, id);
      if (pageNameGroup == null) {
        break missingId;
      }

      id = R.id.pageView;
      CalendarPageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      // This line is reached only after all three lookups succeed, and a root that is not a
      // ConstraintLayout still fails here with a ClassCastException.
      return new CalendarPreviewPageFragmentBinding((ConstraintLayout) rootView, pageName,
          pageNameGroup, pageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
