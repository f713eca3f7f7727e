/*
 * Binds the calendar overview formats item layout, whose root holds one RecyclerView. Both inflate
 * variants end in bind, which either returns the binding or throws with the missing ID.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class CalendarTemplateOverviewFormatsItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView formatsRecyclerView;

  private CalendarTemplateOverviewFormatsItemBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView formatsRecyclerView) {
    this.rootView = rootView;
    this.formatsRecyclerView = formatsRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarTemplateOverviewFormatsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is created without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarTemplateOverviewFormatsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Adding to it happens afterwards, only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.calendar_template_overview_formats_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarTemplateOverviewFormatsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The ID is assigned before the lookup so that the failure path below can name it.
      id = R.id.formatsRecyclerView;
      RecyclerView formatsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formatsRecyclerView == null) {
        break missingId;
      }

      return new CalendarTemplateOverviewFormatsItemBinding((FrameLayout) rootView, formatsRecyclerView);
    }
    // Reached only by the break above. It turns the ID into its resource name and throws
    // NullPointerException with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
