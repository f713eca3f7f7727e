/*
 * Binds the header item of the photobook detail list: a ConstraintLayout holding an overview
 * button and a template button with a title and subtitle. inflate creates the tree from
 * photobook_detail_header_item, and bind looks up the four children. Unlike in the screen
 * bindings, the constructor and root field are public, so a caller can also build one from views
 * it already holds.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PhotobookDetailHeaderItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton overviewButton;

  @NonNull
  public final ConstraintLayout templateButton;

  @NonNull
  public final TextView templateButtonSubtitle;

  @NonNull
  public final TextView templateButtonTitle;

  public PhotobookDetailHeaderItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton overviewButton, @NonNull ConstraintLayout templateButton,
      @NonNull TextView templateButtonSubtitle, @NonNull TextView templateButtonTitle) {
    this.rootView = rootView;
    this.overviewButton = overviewButton;
    this.templateButton = templateButton;
    this.templateButtonSubtitle = templateButtonSubtitle;
    this.templateButtonTitle = templateButtonTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookDetailHeaderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that inflate returns the item root rather than the parent. Attaching,
    // if requested, is done by addView and needs a non-null parent, or it throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.photobook_detail_header_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookDetailHeaderItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view. The
    // exception after the block therefore names the first absent child, in the order
    // overviewButton, templateButton, templateButtonSubtitle, templateButtonTitle.
    missingId: {
      id = R.id.overviewButton;
      ImageButton overviewButton = ViewBindings.findChildViewById(rootView, id);
      if (overviewButton == null) {
        break missingId;
      }
      id = R.id.templateButton;
      ConstraintLayout templateButton = ViewBindings.findChildViewById(rootView, id);
      if (templateButton == null) {
        break missingId;
      }
      id = R.id.templateButtonSubtitle;
      TextView templateButtonSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (templateButtonSubtitle == null) {
        break missingId;
      }
      id = R.id.templateButtonTitle;
      TextView templateButtonTitle = ViewBindings.findChildViewById(rootView, id);
      if (templateButtonTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, and a different root type throws ClassCastException
      // before any binding is returned.
      return new PhotobookDetailHeaderItemBinding((ConstraintLayout) rootView, overviewButton, templateButton, templateButtonSubtitle, templateButtonTitle);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
