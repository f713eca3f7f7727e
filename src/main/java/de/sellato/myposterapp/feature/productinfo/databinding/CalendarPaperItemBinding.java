/*
 * Binds the calendar_paper_item layout: a LinearLayout root with a ShapeImageView, a name text and
 * a refinement badge image. inflate builds the tree and hands its root to bind. bind resolves the
 * three ids in order and either builds the binding or throws, naming the first id it cannot find.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class CalendarPaperItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * If the view with this id is not a ShapeImageView, the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ShapeImageView image;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView refinementBadge;

  public CalendarPaperItemBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView image,
      @NonNull TextView name, @NonNull ImageView refinementBadge) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
    this.refinementBadge = refinementBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a call with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the item root; attaching requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.calendar_paper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarPaperItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ShapeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Last required lookup; if only the badge is missing, the message names refinementBadge.
      id = R.id.refinementBadge;
      ImageView refinementBadge = ViewBindings.findChildViewById(rootView, id);
      if (refinementBadge == null) {
        break missingId;
      }

      // Runs only when all three views were found.
      return new CalendarPaperItemBinding((LinearLayout) rootView, image, name, refinementBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
