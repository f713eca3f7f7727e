/*
 * Binds the orientation button row: a HorizontalScrollView root holding three MaterialButtons for
 * landscape, portrait and square. It can be inflated on its own, and it is also bound inside the
 * detail fragment, where PhotobookTemplateDetailFragmentBinding.bind passes it the view found
 * under the id buttons. bind looks up the three buttons in turn and throws an exception naming the
 * first one that is missing.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;

public final class PhotobookTemplateOrientationButtonsItemBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final MaterialButton landscapeOrientationButton;

  @NonNull
  public final MaterialButton portraitOrientationButton;

  @NonNull
  public final MaterialButton squareOrientationButton;

  /**
   * Public, so an instance can be built without bind's lookups; the root is also a public field
   * here.
   */
  public PhotobookTemplateOrientationButtonsItemBinding(@NonNull HorizontalScrollView rootView,
      @NonNull MaterialButton landscapeOrientationButton,
      @NonNull MaterialButton portraitOrientationButton,
      @NonNull MaterialButton squareOrientationButton) {
    this.rootView = rootView;
    this.landscapeOrientationButton = landscapeOrientationButton;
    this.portraitOrientationButton = portraitOrientationButton;
    this.squareOrientationButton = squareOrientationButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookTemplateOrientationButtonsItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookup order is landscape, portrait, square. If both portrait and square are missing,
    // the message names portrait, because the block is left at the first failure.
    missingId: {
      id = R.id.landscapeOrientationButton;
      MaterialButton landscapeOrientationButton = ViewBindings.findChildViewById(rootView, id);
      if (landscapeOrientationButton == null) {
        break missingId;
      }

      id = R.id.portraitOrientationButton;
      MaterialButton portraitOrientationButton = ViewBindings.findChildViewById(rootView, id);
      if (portraitOrientationButton == null) {
        break missingId;
      }

      id = R.id.squareOrientationButton;
      MaterialButton squareOrientationButton = ViewBindings.findChildViewById(rootView, id);
      if (squareOrientationButton == null) {
        break missingId;
      }

      // When this binding is nested, the view passed in is the one under the id buttons in the
      // detail layout, so that view must be a HorizontalScrollView or this cast throws.
      return new PhotobookTemplateOrientationButtonsItemBinding((HorizontalScrollView) rootView,
          landscapeOrientationButton, portraitOrientationButton, squareOrientationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotobookTemplateOrientationButtonsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateOrientationButtonsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout params only; attaching happens in the branch below.
    View root = inflater.inflate(R.layout.photobook_template_orientation_buttons_item, parent, false);
    // Needs a non-null parent when attachToParent is true; otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
