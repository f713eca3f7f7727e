/*
 * Binds the accessory_detail_item layout: a ConstraintLayout root holding a name, a description, a
 * price, a floating action button with an overlay image, a tab bar and a ViewPager2. bind resolves
 * eight ids in a fixed order and either constructs the binding or throws a NullPointerException
 * naming the first id it could not find. The inflate overloads only create the view tree and hand
 * its root to bind.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.PriceView;

public final class AccessoryDetailItemBinding implements ViewBinding {
  /**
   * Public here, unlike the fragment bindings in this package, and the same object that getRoot
   * returns as a plain View.
   */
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
   * Public constructor, so callers can build the binding from views they already hold; no argument
   * is checked for null.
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

  @NonNull
  public static AccessoryDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccessoryDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives it rather than parent; attachToParent
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.accessory_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccessoryDetailItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fabCheckedOverlay;
      ImageView fabCheckedOverlay = ViewBindings.findChildViewById(rootView, id);
      if (fabCheckedOverlay == null) {
        break missingId;
      }

      // The space view is required as well: if it is absent, bind throws with its id.
      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.priceView;
      PriceView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast throws ClassCastException if
      // the layout's top view is not a ConstraintLayout.
      return new AccessoryDetailItemBinding((ConstraintLayout) rootView, description, fab, fabCheckedOverlay, space, name, priceView, tabLayout, viewPager);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, so a
    // missing fab gives a message ending in id/fab.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
