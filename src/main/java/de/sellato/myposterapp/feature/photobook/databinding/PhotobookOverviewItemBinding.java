package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView;

/**
 * Holds one overview item's views: a page view with left and right page names plus edit and remove
 * buttons. All of them are supplied by the caller without null checks.
 */
public final class PhotobookOverviewItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageButton editButton;

  public final TextView leftPageName;

  public final PhotobookPageView pageView;

  public final ImageButton removeButton;

  public final TextView rightPageName;

  public PhotobookOverviewItemBinding(ConstraintLayout rootView,
      ImageButton editButton, TextView leftPageName,
      PhotobookPageView pageView, ImageButton removeButton,
      TextView rightPageName) {
    this.rootView = rootView;
    this.editButton = editButton;
    this.leftPageName = leftPageName;
    this.pageView = pageView;
    this.removeButton = removeButton;
    this.rightPageName = rightPageName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
