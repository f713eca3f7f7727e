package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds the views of the add-button item: a floating action button and an info text inside a
 * LinearLayout root.
 */
public final class PhotoboxAddButtonItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton button;

  @NonNull
  public final TextView info;

  public PhotoboxAddButtonItemBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton button, @NonNull TextView info) {
    this.rootView = rootView;
    this.button = button;
    this.info = info;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
