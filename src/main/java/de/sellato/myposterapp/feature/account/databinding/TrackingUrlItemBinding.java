package de.sellato.myposterapp.feature.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * The layout's root is the button itself, so getRoot returns that MaterialButton and no children
 * are held.
 */
public final class TrackingUrlItemBinding implements ViewBinding {
  @NonNull
  public final MaterialButton rootView;

  public TrackingUrlItemBinding(@NonNull MaterialButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public final MaterialButton getRoot() {
    return rootView;
  }

}
