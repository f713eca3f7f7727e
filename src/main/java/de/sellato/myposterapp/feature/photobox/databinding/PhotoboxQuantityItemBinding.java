package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a quantity item: a quantity text and a unit text in a LinearLayout root.
 */
public final class PhotoboxQuantityItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView quantity;

  @NonNull
  public final TextView unit;

  /**
   * quantity and unit are both TextView, so passing them in the wrong order compiles without
   * complaint.
   */
  public PhotoboxQuantityItemBinding(@NonNull LinearLayout rootView, @NonNull TextView quantity,
      @NonNull TextView unit) {
    this.rootView = rootView;
    this.quantity = quantity;
    this.unit = unit;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
