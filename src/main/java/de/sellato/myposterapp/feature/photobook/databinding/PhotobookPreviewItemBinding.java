package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView;

/**
 * Holds one preview item's views: a page view with left, center and right page names. The caller
 * supplies them, and nothing checks them for null.
 */
public final class PhotobookPreviewItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView centerPageName;

  public final TextView leftPageName;

  public final PhotobookPageView pageView;

  public final TextView rightPageName;

  public PhotobookPreviewItemBinding(ConstraintLayout rootView,
      TextView centerPageName, TextView leftPageName,
      PhotobookPageView pageView, TextView rightPageName) {
    this.rootView = rootView;
    this.centerPageName = centerPageName;
    this.leftPageName = leftPageName;
    this.pageView = pageView;
    this.rightPageName = rightPageName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }
}
