/*
 * Binds the information bar layout, whose root is a ConstraintLayout. Only the three-argument
 * inflate is offered, and it passes the inflated root to bind. bind builds the instance from that
 * root and keeps no typed reference to any child view.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class InformationBarBinding implements ViewBinding {
  /**
   * Only stored field; getRoot returns it typed as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  public InformationBarBinding(@NonNull ConstraintLayout rootView, View view) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InformationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; when attachToParent is true the view is added
    // next, so a null parent is allowed only with false.
    View root = inflater.inflate(R.layout.information_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views of the bar are looked up by InformationBarController when it binds the bar.
   */
  @NonNull
  public static InformationBarBinding bind(@NonNull View rootView) {
    return new InformationBarBinding((ConstraintLayout) rootView,
        ViewBindings.findChildViewById(rootView, R.id.backgroundView));
  }
}
