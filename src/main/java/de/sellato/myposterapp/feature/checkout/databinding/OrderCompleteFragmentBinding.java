/*
 * Binds the order-complete screen: a CoordinatorLayout root and one LinearLayout container, which
 * is the only child bind has to find. inflate builds the layout and hands it to bind. The result
 * is a binding with both views set, or a NullPointerException naming the missing ID.
 */
package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class OrderCompleteFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The one child exposed by ID. Other content inside it is reached through this view.
   */
  @NonNull
  public final LinearLayout container;

  private OrderCompleteFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderCompleteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so callers may pass a
    // null parent if they leave attachToParent false.
    View root = inflater.inflate(R.layout.order_complete_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderCompleteFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // A view with this ID that is not a LinearLayout fails the typed assignment with
      // ClassCastException instead of taking the missing-ID path.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout for this cast to succeed.
      return new OrderCompleteFragmentBinding((CoordinatorLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
