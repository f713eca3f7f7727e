package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.PriceView;

/**
 * Holds the views of an accessory detail item. They are built from views the caller already found,
 * with no lookup or null check here.
 */
public final class AccessoryDetailItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final ImageView fabCheckedOverlay;

  @NonNull
  public final TextView name;

  @NonNull
  public final PriceView priceView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Arguments must follow this order. Several share a type, so a swap still compiles.
   */
  public AccessoryDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull FloatingActionButton fab,
      @NonNull ImageView fabCheckedOverlay, @NonNull View space, @NonNull TextView name,
      @NonNull PriceView priceView, @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.description = description;
    this.fab = fab;
    this.fabCheckedOverlay = fabCheckedOverlay;
    this.name = name;
    this.priceView = priceView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
