/*
 * Binds the parts of a photobox photo: an edit text, an image editor button, a stub for the image
 * view, a fit overlay with icon and text, and a text container. The layout's children are inflated
 * straight into a caller-supplied parent, so that parent becomes the binding's root. bind searches
 * the parent for the seven ids in a fixed order, and a missing id throws NullPointerException
 * naming that resource.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

import de.sellato.myposterapp.core.ui.view.CustomEditText;

public final class PhotoboxPhotoBinding implements ViewBinding {
  /**
   * Declared as View because the root is whatever parent the layout was merged into, not a view of
   * the layout itself.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final CustomEditText editText;

  @NonNull
  public final ImageButton imageEditorButton;

  /**
   * Once inflated, a ViewStub removes itself from its parent, so this field is useful for calling
   * inflate, not for reaching the inflated view.
   */
  @NonNull
  public final ViewStub imageViewContainer;

  @NonNull
  public final LinearLayout photoboxImageFitOverlay;

  @NonNull
  public final ImageView photoboxImageFitOverlayIcon;

  @NonNull
  public final TextView photoboxImageFitOverlayText;

  @NonNull
  public final FrameLayout textContainer;

  public PhotoboxPhotoBinding(@NonNull View rootView, @NonNull CustomEditText editText,
      @NonNull ImageButton imageEditorButton, @NonNull ViewStub imageViewContainer,
      @NonNull LinearLayout photoboxImageFitOverlay,
      @NonNull ImageView photoboxImageFitOverlayIcon,
      @NonNull TextView photoboxImageFitOverlayText, @NonNull FrameLayout textContainer) {
    this.rootView = rootView;
    this.editText = editText;
    this.imageEditorButton = imageEditorButton;
    this.imageViewContainer = imageViewContainer;
    this.photoboxImageFitOverlay = photoboxImageFitOverlay;
    this.photoboxImageFitOverlayIcon = photoboxImageFitOverlayIcon;
    this.photoboxImageFitOverlayText = photoboxImageFitOverlayText;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * The layout is a merge, so its children are added straight to parent.
   */
  @NonNull
  public static PhotoboxPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the children to parent, which a merge layout needs because
    // it has no root of its own.
    inflater.inflate(R.layout.photobox_photo, parent);
    // bind receives parent because the merged children hang directly under it.
    return bind(parent);
  }

  @NonNull
  public static PhotoboxPhotoBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so the single throw reports the first absent view. For example,
    // it reports R.id.imageViewContainer if the stub is missing while editText and
    // imageEditorButton exist.
    missingId: {
      id = R.id.editText;
      CustomEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }
      id = R.id.imageEditorButton;
      ImageButton imageEditorButton = ViewBindings.findChildViewById(rootView, id);
      if (imageEditorButton == null) {
        break missingId;
      }
      id = R.id.imageViewContainer;
      ViewStub imageViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageViewContainer == null) {
        break missingId;
      }
      id = R.id.photoboxImageFitOverlay;
      LinearLayout photoboxImageFitOverlay = ViewBindings.findChildViewById(rootView, id);
      if (photoboxImageFitOverlay == null) {
        break missingId;
      }
      id = R.id.photoboxImageFitOverlayIcon;
      ImageView photoboxImageFitOverlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoboxImageFitOverlayIcon == null) {
        break missingId;
      }
      id = R.id.photoboxImageFitOverlayText;
      TextView photoboxImageFitOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (photoboxImageFitOverlayText == null) {
        break missingId;
      }
      id = R.id.textContainer;
      FrameLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // rootView is passed through without a cast, so any View type is accepted as root.
      return new PhotoboxPhotoBinding(rootView, editText, imageEditorButton, imageViewContainer, photoboxImageFitOverlay, photoboxImageFitOverlayIcon, photoboxImageFitOverlayText, textContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
