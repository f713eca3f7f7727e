/*
 * Binds the view tree of an add-page button, whose root must be a FrameLayout. bind checks that
 * three child ids exist under the given root, then wraps the root together with the addPageButton
 * row. There is no inflate method, so callers must inflate the layout themselves.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class PhotobookAddPageButtonBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout addPageButton;

  public PhotobookAddPageButtonBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addPageButton) {
    this.rootView = rootView;
    this.addPageButton = addPageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookAddPageButtonBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump past the return, with id still holding the id
    // that failed. The message therefore names the first missing view; for example, it names
    // addPageButtonInfo when only that one is absent.
    missingId: {
      id = R.id.addPageButton;
      LinearLayout addPageButton = ViewBindings.findChildViewById(rootView, id);
      if (addPageButton == null) {
        break missingId;
      }

      id = R.id.addPageButtonInfo;
      TextView addPageButtonInfo = ViewBindings.findChildViewById(rootView, id);
      if (addPageButtonInfo == null) {
        break missingId;
      }

      id = R.id.addPageButtonPrice;
      TextView addPageButtonPrice = ViewBindings.findChildViewById(rootView, id);
      if (addPageButtonPrice == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new PhotobookAddPageButtonBinding((FrameLayout) rootView, addPageButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
