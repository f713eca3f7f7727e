/*
 * Binds an info screen in a ConstraintLayout made of a MaterialButton, two TextViews, a
 * LottieAnimationView and an ItalicTextView title. Callers get it through inflate, which inflates
 * R.layout.ar_configurator_info_fragment and passes the root to bind, or by calling bind on a view
 * they already hold. bind checks the five ids in order and throws a NullPointerException naming
 * the first one not found.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.ItalicTextView;

public final class ArConfiguratorInfoFragmentBinding implements ViewBinding {
  /**
   * Private and read through getRoot, whose return type is ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView info;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * The title uses ItalicTextView, so a plain TextView with this id in the layout fails the
   * lookup's cast with a ClassCastException rather than the missing-id exception.
   */
  @NonNull
  public final ItalicTextView title;

  private ArConfiguratorInfoFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton continueButton, @NonNull TextView headline, @NonNull TextView info,
      @NonNull LottieAnimationView lottieView, @NonNull ItalicTextView title) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.headline = headline;
    this.info = info;
    this.lottieView = lottieView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArConfiguratorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then adds the root to parent only when attachToParent is true. In
   * that case parent must be non-null.
   */
  @NonNull
  public static ArConfiguratorInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ar_configurator_info_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArConfiguratorInfoFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.continueButton;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // If every earlier view exists but title does not, id is R.id.title when the break reaches
      // the error path.
      id = R.id.title;
      ItalicTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. headline and info are both TextView, so swapping
      // them would compile but bind the wrong views.
      return new ArConfiguratorInfoFragmentBinding((ConstraintLayout) rootView, continueButton,
          headline, info, lottieView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
