package de.sellato.myposterapp.feature.calendar.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.calendar.CalendarPageView;

/**
 * Pairs a page's name label with its CalendarPageView. The caller constructs it directly and must
 * supply all three views.
 */
public final class CalendarPageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView pageName;

  @NonNull
  public final CalendarPageView pageView;

  /**
   * Stores the views as given without checking them.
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
}
