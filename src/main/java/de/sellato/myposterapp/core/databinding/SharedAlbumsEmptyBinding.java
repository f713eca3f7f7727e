package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

/**
 * Holds the views of the empty shared albums state, rooted in a NestedScrollView. Only the public
 * constructor builds it. Every argument is stored as given, with no lookup and no runtime null
 * check.
 */
public final class SharedAlbumsEmptyBinding implements ViewBinding {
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
   * Most parameters share the type TextView, so swapped arguments still compile and bind the wrong
   * labels. Callers must follow this parameter order.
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
}
