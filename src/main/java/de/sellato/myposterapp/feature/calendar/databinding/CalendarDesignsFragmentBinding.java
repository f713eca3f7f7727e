/*
 * Binds the calendar designs layout to three typed views under a ConstraintLayout root: a recycler
 * view and two buttons. inflate builds the layout and hands it to bind, which returns a fully
 * populated binding or throws a NullPointerException naming the first missing ID.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CalendarDesignsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellatoRecyclerView designsRecyclerView;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final MaterialButton resetButton;

  private CalendarDesignsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoRecyclerView designsRecyclerView, @NonNull ImageButton doneButton,
      @NonNull MaterialButton resetButton) {
    this.rootView = rootView;
    this.designsRecyclerView = designsRecyclerView;
    this.doneButton = doneButton;
    this.resetButton = resetButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarDesignsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarDesignsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachment, when asked for, is done by hand so that
    // bind receives the layout root, and a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.calendar_designs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarDesignsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first, so a missing view can be named in the exception.
    int id;
    // Checks designsRecyclerView, then doneButton, then resetButton; the first one missing ends
    // the block with id pointing at it.
    missingId: {
      id = R.id.designsRecyclerView;
      SellatoRecyclerView designsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (designsRecyclerView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all three views are found.
      return new CalendarDesignsFragmentBinding((ConstraintLayout) rootView, designsRecyclerView,
          doneButton, resetButton);
    }
    // Turns the missing view's ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
