package de.sellato.myposterapp.feature.checkout.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Row holder built by direct constructor call. Its fields are public and final, so callers read
 * views straight from it and cannot swap them afterwards.
 */
public final class CartCellButtonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView info;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final TextView title;

  public CartCellButtonItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull TextView info, @NonNull CircularProgressIndicator progressBar,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.info = info;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
