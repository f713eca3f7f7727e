package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of the start date dialog. It is built from views that were already found, through its
 * public constructor, and exposes rootView as a public field.
 */
public final class CalendarStartDateDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ViewPager2 viewPager;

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
}
