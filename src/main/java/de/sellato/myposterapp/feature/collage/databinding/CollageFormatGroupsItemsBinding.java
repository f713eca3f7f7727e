package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a format group item with a ConstraintLayout root and a name TextView.
 */
public final class CollageFormatGroupsItemsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  public CollageFormatGroupsItemsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull View selectionDivider) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
