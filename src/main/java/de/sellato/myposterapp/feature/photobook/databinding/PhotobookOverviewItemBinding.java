/*
 * Binds one photobook overview list item: a ConstraintLayout root with edit and remove image
 * buttons, left and right page name labels and a PhotobookPageView. inflate builds the tree and
 * passes its root to bind, which looks up the five children by id in a fixed order. The binding is
 * returned only when every child exists; otherwise a NullPointerException names the first missing
 * one.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView;

public final class PhotobookOverviewItemBinding implements ViewBinding {
  /**
   * Public, and also returned by getRoot typed as plain View.
   */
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

  @NonNull
  public static PhotobookOverviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookOverviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the item's own root comes back rather than parent; attaching
    // happens by hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.photobook_overview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookOverviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order decides which id the error reports: if pageView and removeButton are both
    // missing, only pageView is named.
    missingId: {
      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.leftPageName;
      TextView leftPageName = ViewBindings.findChildViewById(rootView, id);
      if (leftPageName == null) {
        break missingId;
      }

      id = R.id.pageView;
      PhotobookPageView pageView = ViewBindings.findChildViewById(rootView, id);
      if (pageView == null) {
        break missingId;
      }

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.rightPageName;
      TextView rightPageName = ViewBindings.findChildViewById(rootView, id);
      if (rightPageName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new PhotobookOverviewItemBinding((ConstraintLayout) rootView, editButton, leftPageName, pageView, removeButton, rightPageName);
    }
    // getResourceName gives the package:type/name form of the failing id, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
