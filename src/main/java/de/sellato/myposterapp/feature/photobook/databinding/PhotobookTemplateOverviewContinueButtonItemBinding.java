package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

/**
 * Pairs a FrameLayout root with its continue button. The public constructor does no lookup, so the
 * caller supplies both views.
 */
public final class PhotobookTemplateOverviewContinueButtonItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SellatoPrimaryButton continueButton;

  public PhotobookTemplateOverviewContinueButtonItemBinding(@NonNull FrameLayout rootView,
      @NonNull SellatoPrimaryButton continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
