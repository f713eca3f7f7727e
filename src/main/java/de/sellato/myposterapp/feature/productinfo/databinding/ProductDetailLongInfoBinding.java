package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps direct references to this layout's views so callers need no repeated lookups. Each field
 * is final and is set only once, in the constructor.
 */
public final class ProductDetailLongInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bulletPointsContainer;

  @NonNull
  public final TextView longInfoView;

  /**
   * Both LinearLayout parameters share a type, so swapping rootView and bulletPointsContainer
   * would still compile.
   */
  public ProductDetailLongInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bulletPointsContainer, @NonNull TextView longInfoView) {
    this.rootView = rootView;
    this.bulletPointsContainer = bulletPointsContainer;
    this.longInfoView = longInfoView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
