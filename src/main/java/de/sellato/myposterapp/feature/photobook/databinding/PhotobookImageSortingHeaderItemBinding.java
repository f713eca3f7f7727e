/*
 * Binds the photobook image sorting header item layout, a LinearLayout root holding headline and
 * info TextViews. inflate creates the tree and passes its root to bind. bind looks up both
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

public final class PhotobookImageSortingHeaderItemBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextView headline;

  public final TextView info;

  public PhotobookImageSortingHeaderItemBinding(LinearLayout rootView,
      TextView headline, TextView info) {
    this.rootView = rootView;
    this.headline = headline;
    this.info = info;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookImageSortingHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookImageSortingHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the item's own root. It is added to parent
    // afterwards only on request, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.photobook_image_sorting_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookImageSortingHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      // The cast to LinearLayout fails with ClassCastException if the layout's root has another
      // type.
      return new PhotobookImageSortingHeaderItemBinding((LinearLayout) rootView, headline, info);
    }
    // headline is checked before info, so if both are absent the message names headline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
