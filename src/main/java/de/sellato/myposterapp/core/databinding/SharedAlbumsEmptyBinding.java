/*
 * Binds the empty state shown when there are no shared albums: a NestedScrollView root with a
 * headline, three label and info text pairs for steps one to three, two dividers and a
 * create-album button. inflate loads shared_albums_empty and passes its root to bind. bind
 * resolves all ten children by id in a fixed order and throws, naming the first one it cannot
 * find. The binding exposes the button, the headline and the six step texts as final fields.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class SharedAlbumsEmptyBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to NestedScrollView.
   */
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final SellatoPrimaryButton createAlbumEmptyStateButton;

  @NonNull
  public final TextView emptyHeadline;

  @NonNull
  public final TextView stepOneInfo;

  @NonNull
  public final TextView stepOneLabel;

  @NonNull
  public final TextView stepThreeInfo;

  @NonNull
  public final TextView stepThreeLabel;

  @NonNull
  public final TextView stepTwoInfo;

  @NonNull
  public final TextView stepTwoLabel;

  /**
   * Takes both dividers as arguments but keeps no field for either; the other views are stored as
   * given.
   */
  public SharedAlbumsEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull View firstDivider, @NonNull View secondDivider,
      @NonNull SellatoPrimaryButton createAlbumEmptyStateButton,
      @NonNull TextView emptyHeadline, @NonNull TextView stepOneInfo,
      @NonNull TextView stepOneLabel, @NonNull TextView stepThreeInfo,
      @NonNull TextView stepThreeLabel, @NonNull TextView stepTwoInfo,
      @NonNull TextView stepTwoLabel) {
    this.rootView = rootView;
    this.createAlbumEmptyStateButton = createAlbumEmptyStateButton;
    this.emptyHeadline = emptyHeadline;
    this.stepOneInfo = stepOneInfo;
    this.stepOneLabel = stepOneLabel;
    this.stepThreeInfo = stepThreeInfo;
    this.stepThreeLabel = stepThreeLabel;
    this.stepTwoInfo = stepTwoInfo;
    this.stepTwoLabel = stepTwoLabel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not applied until the view is
   * attached.
   */
  @NonNull
  public static SharedAlbumsEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedAlbumsEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false so that the value handed to bind is this layout's root.
    // When attachToParent is true, the caller must supply a non-null parent.
    View root = inflater.inflate(R.layout.shared_albums_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedAlbumsEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The dividers are checked first, so a layout lacking them fails before any of the exposed
      // views is looked up.
      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }
      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }
      id = R.id.createAlbumEmptyStateButton;
      // The generic lookup casts to SellatoPrimaryButton at this assignment, so a view of another
      // class under this id throws ClassCastException rather than being reported as missing.
      SellatoPrimaryButton createAlbumEmptyStateButton = ViewBindings.findChildViewById(rootView, id);
      if (createAlbumEmptyStateButton == null) {
        break missingId;
      }
      id = R.id.emptyHeadline;
      TextView emptyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeadline == null) {
        break missingId;
      }
      id = R.id.stepOneInfo;
      TextView stepOneInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepOneInfo == null) {
        break missingId;
      }
      id = R.id.stepOneLabel;
      TextView stepOneLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepOneLabel == null) {
        break missingId;
      }
      id = R.id.stepThreeInfo;
      TextView stepThreeInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeInfo == null) {
        break missingId;
      }
      id = R.id.stepThreeLabel;
      TextView stepThreeLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeLabel == null) {
        break missingId;
      }
      id = R.id.stepTwoInfo;
      TextView stepTwoInfo = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoInfo == null) {
        break missingId;
      }
      id = R.id.stepTwoLabel;
      TextView stepTwoLabel = ViewBindings.findChildViewById(rootView, id);
      if (stepTwoLabel == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root must also be a NestedScrollView, or
      // this cast throws.
      return new SharedAlbumsEmptyBinding((NestedScrollView) rootView, firstDivider, secondDivider, createAlbumEmptyStateButton, emptyHeadline, stepOneInfo, stepOneLabel, stepThreeInfo, stepThreeLabel, stepTwoInfo, stepTwoLabel);
    }
    // Looks up the name of the id left by the failing lookup. For example, if only stepThreeLabel
    // is absent, the message names stepThreeLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
