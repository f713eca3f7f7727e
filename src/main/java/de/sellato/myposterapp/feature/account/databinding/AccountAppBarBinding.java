/*
 * Binds the account_app_bar layout. inflate builds the view tree, and bind finds fourteen child
 * views by id in a fixed order before building the binding around the root cast to
 * SellatoAppBarLayout. The first id that cannot be found ends the lookup and is reported by
 * resource name in a NullPointerException, so a returned binding always has every field set.
 * Callers reach the root either through getRoot or through the public rootView field, which hold
 * the same object.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.ShapeImageView;

public final class AccountAppBarBinding implements ViewBinding {
  /**
   * Holds the view that was passed to bind, and getRoot returns this field.
   */
  @NonNull
  public final SellatoAppBarLayout rootView;

  /**
   * Found by id under the root in bind, whereas rootView is the root itself, even though both have
   * the SellatoAppBarLayout type.
   */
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

  /**
   * Being public, the constructor lets a binding be built straight from views, skipping bind's
   * lookups, and it does no checks of its own on the arguments.
   */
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

  @NonNull
  public static AccountAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the root, which is then
    // attached by hand. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.account_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAppBarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when the block is left, id names the view that
    // was missing. For example, if sun is absent, the block is left with id equal to R.id.sun, and
    // the twelve views found before it are discarded.
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.avatarImage;
      ShapeImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }
      id = R.id.balloonImage;
      ImageView balloonImage = ViewBindings.findChildViewById(rootView, id);
      if (balloonImage == null) {
        break missingId;
      }
      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }
      id = R.id.emailTextView;
      TextView emailTextView = ViewBindings.findChildViewById(rootView, id);
      if (emailTextView == null) {
        break missingId;
      }
      id = R.id.firstnameTextView;
      TextView firstnameTextView = ViewBindings.findChildViewById(rootView, id);
      if (firstnameTextView == null) {
        break missingId;
      }
      id = R.id.grayGlitter;
      ImageView grayGlitter = ViewBindings.findChildViewById(rootView, id);
      if (grayGlitter == null) {
        break missingId;
      }
      id = R.id.redStar;
      ImageView redStar = ViewBindings.findChildViewById(rootView, id);
      if (redStar == null) {
        break missingId;
      }
      id = R.id.skyBase;
      View skyBase = ViewBindings.findChildViewById(rootView, id);
      if (skyBase == null) {
        break missingId;
      }
      id = R.id.skyWaveImage;
      ImageView skyWaveImage = ViewBindings.findChildViewById(rootView, id);
      if (skyWaveImage == null) {
        break missingId;
      }
      id = R.id.smallAvatarImage;
      ShapeImageView smallAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (smallAvatarImage == null) {
        break missingId;
      }
      id = R.id.sun;
      ImageView sun = ViewBindings.findChildViewById(rootView, id);
      if (sun == null) {
        break missingId;
      }
      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }
      id = R.id.toolbarTitle;
      ItalicTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeed. The root is cast without a
      // check, so a root of another type throws a ClassCastException.
      return new AccountAppBarBinding((SellatoAppBarLayout) rootView, appBarLayout, avatarImage, balloonImage, collapsingToolbarLayout, emailTextView, firstnameTextView, grayGlitter, redStar, skyBase, skyWaveImage, smallAvatarImage, sun, toolbarBackground, toolbarTitle);
    }
    // getResourceName turns the stored numeric id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
