package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView;

/**
 * Binding for one page item: the page view plus separate left and right name labels. The caller
 * supplies every view, and each must be non-null.
 */
public final class PhotobookDetailPageItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView leftPageName;

  @NonNull
  public final PhotobookPageView pageView;

  @NonNull
  public final TextView rightPageName;

  public PhotobookDetailPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView leftPageName, @NonNull PhotobookPageView pageView,
      @NonNull TextView rightPageName) {
    this.rootView = rootView;
    this.leftPageName = leftPageName;
    this.pageView = pageView;
    this.rightPageName = rightPageName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
