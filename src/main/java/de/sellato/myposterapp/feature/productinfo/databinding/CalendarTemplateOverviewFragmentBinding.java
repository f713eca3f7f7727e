/*
 * Binds the calendar_template_overview_fragment layout, a CoordinatorLayout root with a circular
 * progress indicator and a list. The constructor is private, so the binding can only be made
 * through inflate or bind. bind checks progressBar, then recyclerView, and throws a
 * NullPointerException naming the first one missing.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CalendarTemplateOverviewFragmentBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot as a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  /**
   * Private so every instance comes from bind, where the views were checked to be non-null.
   */
  private CalendarTemplateOverviewFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CircularProgressIndicator progressBar, @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTemplateOverviewFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTemplateOverviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the fragment root itself; attaching it by hand
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.calendar_template_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTemplateOverviewFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // progressBar is checked first, so if both views are absent the error names it.
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException when the inflated root is not a CoordinatorLayout.
      return new CalendarTemplateOverviewFragmentBinding((CoordinatorLayout) rootView, progressBar,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
