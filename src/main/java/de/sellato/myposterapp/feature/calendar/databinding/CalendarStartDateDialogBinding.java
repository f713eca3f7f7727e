/*
 * Binds the calendar_start_date_dialog layout and exposes the next and previous ImageButtons and a
 * ViewPager2 as public fields. Inflating delegates to bind, which checks the three ids in that
 * order and throws a NullPointerException naming the first missing one.
 */
package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

public final class CalendarStartDateDialogBinding implements ViewBinding {
  /**
   * The root field is public, so callers can read it directly as a ConstraintLayout, while getRoot
   * returns it typed only as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The constructor is public and does no lookups, so a binding built directly skips the checks in
   * bind, and each argument is stored exactly as given.
   */
  public CalendarStartDateDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton nextButton, @NonNull ImageButton previousButton,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarStartDateDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarStartDateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added with addView, so a null parent with
    // attachToParent set to true ends in a NullPointerException.
    View root = inflater.inflate(R.layout.calendar_start_date_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarStartDateDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order next, previous, then view pager, and the id of the first absent
    // view stays in id when the block is left. For example, a missing viewPager gives a message
    // naming R.id.viewPager.
    missingId: {
      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This line is reached only when all three views exist, but the cast of the root to
      // ConstraintLayout can still throw a ClassCastException.
      return new CalendarStartDateDialogBinding((ConstraintLayout) rootView, nextButton, previousButton, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
