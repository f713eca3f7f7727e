package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.ShapeImageView;

/**
 * Holds the views of the account app bar. It has no inflate or bind method, so the caller must
 * supply each view through the public constructor.
 */
public final class AccountAppBarBinding implements ViewBinding {
  /**
   * Unlike the private root of the other bindings here, this one is public. getRoot() returns it.
   */
  @NonNull
  public final SellatoAppBarLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final ShapeImageView avatarImage;

  @NonNull
  public final ImageView balloonImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TextView emailTextView;

  @NonNull
  public final TextView firstnameTextView;

  @NonNull
  public final ImageView grayGlitter;

  @NonNull
  public final ImageView redStar;

  @NonNull
  public final View skyBase;

  @NonNull
  public final ImageView skyWaveImage;

  @NonNull
  public final ShapeImageView smallAvatarImage;

  @NonNull
  public final ImageView sun;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final ItalicTextView toolbarTitle;

  public AccountAppBarBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull ShapeImageView avatarImage,
      @NonNull ImageView balloonImage, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TextView emailTextView, @NonNull TextView firstnameTextView,
      @NonNull ImageView grayGlitter, @NonNull ImageView redStar, @NonNull View skyBase,
      @NonNull ImageView skyWaveImage, @NonNull ShapeImageView smallAvatarImage,
      @NonNull ImageView sun, @NonNull View toolbarBackground,
      @NonNull ItalicTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarImage = avatarImage;
    this.balloonImage = balloonImage;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.emailTextView = emailTextView;
    this.firstnameTextView = firstnameTextView;
    this.grayGlitter = grayGlitter;
    this.redStar = redStar;
    this.skyBase = skyBase;
    this.skyWaveImage = skyWaveImage;
    this.smallAvatarImage = smallAvatarImage;
    this.sun = sun;
    this.toolbarBackground = toolbarBackground;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public final SellatoAppBarLayout getRoot() {
    return rootView;
  }
}
