package de.sellato.myposterapp.core.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps only the root ConstraintLayout. Only the root argument is stored.
 */
public final class InformationBarBinding implements ViewBinding {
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
}
