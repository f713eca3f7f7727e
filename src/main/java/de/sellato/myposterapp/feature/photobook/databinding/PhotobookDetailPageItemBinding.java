/*
 * Binds one page item of the photobook detail list: a ConstraintLayout holding a
 * PhotobookPageView, with a TextView on each side for the left and right page names. inflate
 * builds the tree from photobook_detail_page_item, and bind requires all three children, throwing
 * with the first missing id. The public constructor lets callers wrap views they already hold.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.photobook.PhotobookPageView;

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

  @NonNull
  public static PhotobookDetailPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookDetailPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the item root, not the parent. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.photobook_detail_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookDetailPageItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order leftPageName, pageView, rightPageName. If pageView and
    // rightPageName are both missing, id is left at pageView and that name is reported.
    missingId: {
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

      // The cast throws ClassCastException if the root is not a ConstraintLayout, so no partly
      // valid binding is ever returned.
      return new PhotobookDetailPageItemBinding((ConstraintLayout) rootView, leftPageName, pageView, rightPageName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
