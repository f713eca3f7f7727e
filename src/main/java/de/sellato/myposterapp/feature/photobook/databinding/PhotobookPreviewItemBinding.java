/*
 * Binds one photobook preview list item: a ConstraintLayout root holding a PhotobookPageView and
 * centre, left and right page name TextViews. inflate creates the tree and hands the root to bind,
 * which finds the four children by id and wraps them. If a view is missing, bind throws a
 * NullPointerException naming the first one instead of returning a partial binding.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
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

  @NonNull
  public static PhotobookPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the item root, not parent. It is added to
    // parent below only on request, and that step fails with a NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.photobook_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookPreviewItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order centerPageName, leftPageName, pageView, rightPageName; a
    // failed check breaks out with id naming that child.
    missingId: {
      id = R.id.centerPageName;
      TextView centerPageName = ViewBindings.findChildViewById(rootView, id);
      if (centerPageName == null) {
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

      id = R.id.rightPageName;
      TextView rightPageName = ViewBindings.findChildViewById(rootView, id);
      if (rightPageName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new PhotobookPreviewItemBinding((ConstraintLayout) rootView, centerPageName, leftPageName, pageView, rightPageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
