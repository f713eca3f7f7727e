/*
 * Binds tracking_url_item, a layout whose root is itself a MaterialButton, so the binding wraps
 * that single view and does no child lookups.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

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

  @NonNull
  public static TrackingUrlItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrackingUrlItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches separately, so bind always gets the button itself rather than the
    // parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.tracking_url_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingUrlItemBinding bind(@NonNull View rootView) {
    // Only a cast: a root of any other class throws ClassCastException, and there is no
    // missing-view message.
    return new TrackingUrlItemBinding((MaterialButton) rootView);
  }
}
