package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the detail header item. The caller supplies every view, and each must be non-null.
 * templateButton is typed as a ConstraintLayout, not a Button.
 */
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
}
