/*
 * Holds a SellatoAppBarLayout root and two views inside it, filled only through the public
 * constructor; with no inflate or bind here, nothing looks the views up or checks them, so the
 * caller must supply matching views.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class LoginAppBarBinding implements ViewBinding {
  @NonNull
  public final SellatoAppBarLayout rootView;

  @NonNull
  public final ConstraintLayout appBarLayoutContent;

  @NonNull
  public final ShapeImageView avatarImage;

  public LoginAppBarBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull ConstraintLayout appBarLayoutContent, @NonNull ShapeImageView avatarImage,
      @NonNull View balloonImage) {
    this.rootView = rootView;
    this.appBarLayoutContent = appBarLayoutContent;
    this.avatarImage = avatarImage;
  }

  @Override
  @NonNull
  public final SellatoAppBarLayout getRoot() {
    // Returns the rootView field, which is also public.
    return rootView;
  }
}
