package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the complete-info item: a LinearLayout root holding the single completeInfo text
 * view.
 */
public final class PhotoboxCompleteInfoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView completeInfo;

  public PhotoboxCompleteInfoItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView completeInfo) {
    this.rootView = rootView;
    this.completeInfo = completeInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
