/*
 * Collects the decorative views of an already inflated app bar layout into final fields. bind
 * casts the root to SellatoAppBarLayout, then checks nine child ids in a fixed order. The first id
 * that is missing ends in a NullPointerException naming it. Seven of those views are kept in
 * fields, alongside the root.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;

/**
 * Binding for an app bar layout that has no inflate method; bind needs a root that already is a
 * SellatoAppBarLayout. When built through bind, rootView and appBarLayout are the same object.
 */
public final class LoginRegisterAppBarBinding implements ViewBinding {
  @NonNull
  public final SellatoAppBarLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final ImageView balloonImage;

  @NonNull
  public final ImageView redGlitter;

  @NonNull
  public final View skyBase;

  @NonNull
  public final ConstraintLayout skyContainer;

  @NonNull
  public final ImageView skyWaveImage;

  @NonNull
  public final ImageView whiteTri;

  @NonNull
  public final ImageView yellowStar;

  public LoginRegisterAppBarBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull ImageView balloonImage,
      @NonNull ImageView redGlitter, @NonNull View skyBase,
      @NonNull ConstraintLayout skyContainer, @NonNull ImageView skyWaveImage,
      @NonNull ImageView whiteTri, @NonNull ImageView yellowStar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.balloonImage = balloonImage;
    this.redGlitter = redGlitter;
    this.skyBase = skyBase;
    this.skyContainer = skyContainer;
    this.skyWaveImage = skyWaveImage;
    this.whiteTri = whiteTri;
    this.yellowStar = yellowStar;
  }

  @Override
  @NonNull
  public final SellatoAppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the descendants of rootView, so the root itself never satisfies one of
   * these ids. The root's type is checked first, before any lookup runs.
   */
  @NonNull
  public static LoginRegisterAppBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails here with ClassCastException and
      // no resource name is reported.
      SellatoAppBarLayout appBarLayout = (SellatoAppBarLayout) rootView;

      id = R.id.balloonImage;
      // A view found under this id but of another class throws ClassCastException at this
      // assignment.
      ImageView balloonImage = ViewBindings.findChildViewById(rootView, id);
      if (balloonImage == null) {
        break missingId;
      }

      id = R.id.grayGlitter;
      ImageView grayGlitter = ViewBindings.findChildViewById(rootView, id);
      if (grayGlitter == null) {
        break missingId;
      }

      id = R.id.redGlitter;
      ImageView redGlitter = ViewBindings.findChildViewById(rootView, id);
      if (redGlitter == null) {
        break missingId;
      }

      id = R.id.skyBase;
      View skyBase = ViewBindings.findChildViewById(rootView, id);
      if (skyBase == null) {
        break missingId;
      }

      id = R.id.skyContainer;
      ConstraintLayout skyContainer = ViewBindings.findChildViewById(rootView, id);
      if (skyContainer == null) {
        break missingId;
      }

      id = R.id.skyWaveImage;
      ImageView skyWaveImage = ViewBindings.findChildViewById(rootView, id);
      if (skyWaveImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.whiteTri;
      ImageView whiteTri = ViewBindings.findChildViewById(rootView, id);
      if (whiteTri == null) {
        break missingId;
      }

      id = R.id.yellowStar;
      ImageView yellowStar = ViewBindings.findChildViewById(rootView, id);
      if (yellowStar == null) {
        break missingId;
      }

      // Five of the arguments are ImageViews, so their order must follow the constructor exactly;
      // swapping two of them still compiles.
      return new LoginRegisterAppBarBinding((SellatoAppBarLayout) rootView, appBarLayout,
          balloonImage, redGlitter, skyBase, skyContainer, skyWaveImage, whiteTri, yellowStar);
    }
    // A missing yellowStar, for example, yields "Missing required view with ID:
    // de.sellato.myposterapp:id/yellowStar".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so id is the first one whose lookup returned null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
