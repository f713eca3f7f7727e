/*
 * Holds typed references to the views of the shop_app_bar layout. The layout's root is a
 * SellatoAppBarLayout holding a CollapsingToolbarLayout, a countdown view, a tab bar, a toolbar
 * with its title, a voucher button and info text views. The inflate overloads pass the root to
 * bind, which first casts the root and then looks up nine children in a fixed order. The binding
 * is built only when all nine are found; the first missing one is named in a NullPointerException.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.TimeCountdownView;

public final class ShopAppBarBinding implements ViewBinding {
  @NonNull
  public final SellatoAppBarLayout rootView;

  /**
   * When built by bind, this field refers to the same object as rootView, because bind passes the
   * cast root for both parameters.
   */
  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final TimeCountdownView expressShopCountdown;

  @NonNull
  public final TextView saturdayExpressHint;

  @NonNull
  public final LinearLayout shopInfoContainer;

  @NonNull
  public final TextView shopInfoView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final MaterialButton voucherButton;

  /**
   * Six parameters share the TextView type or nearby positions, and both the root and appBarLayout
   * are SellatoAppBarLayout. Argument order is the only thing that assigns them correctly.
   */
  public ShopAppBarBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull TimeCountdownView expressShopCountdown, @NonNull TextView saturdayExpressHint,
      @NonNull LinearLayout shopInfoContainer, @NonNull TextView shopInfoView,
      @NonNull TabLayout tabLayout, @NonNull MaterialToolbar toolbar,
      @NonNull TextView toolbarTitle, @NonNull MaterialButton voucherButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.expressShopCountdown = expressShopCountdown;
    this.saturdayExpressHint = saturdayExpressHint;
    this.shopInfoContainer = shopInfoContainer;
    this.shopInfoView = shopInfoView;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.voucherButton = voucherButton;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent layout params, for callers that place the bar themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the branch below, not by the inflater. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shop_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopAppBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root of another type therefore throws
      // ClassCastException before the missing-id checks run, unlike the other bindings, which cast
      // at the end.
      SellatoAppBarLayout appBarLayout = (SellatoAppBarLayout) rootView;
      // Each lookup sets id before its null check, so a break carries the failing view's id. For
      // example, a bar lacking tabLayout passes the first five checks and breaks with id equal to
      // R.id.tabLayout.
      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }
      id = R.id.expressShopCountdown;
      TimeCountdownView expressShopCountdown = ViewBindings.findChildViewById(rootView, id);
      if (expressShopCountdown == null) {
        break missingId;
      }
      id = R.id.saturdayExpressHint;
      TextView saturdayExpressHint = ViewBindings.findChildViewById(rootView, id);
      if (saturdayExpressHint == null) {
        break missingId;
      }
      id = R.id.shopInfoContainer;
      LinearLayout shopInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoContainer == null) {
        break missingId;
      }
      id = R.id.shopInfoView;
      TextView shopInfoView = ViewBindings.findChildViewById(rootView, id);
      if (shopInfoView == null) {
        break missingId;
      }
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }
      id = R.id.voucherButton;
      MaterialButton voucherButton = ViewBindings.findChildViewById(rootView, id);
      if (voucherButton == null) {
        break missingId;
      }

      // The same root reference is passed twice, once for rootView and once for appBarLayout.
      return new ShopAppBarBinding((SellatoAppBarLayout) rootView, appBarLayout, collapsingToolbarLayout, expressShopCountdown, saturdayExpressHint, shopInfoContainer, shopInfoView, tabLayout, toolbar, toolbarTitle, voucherButton);
    }
    // Resolves the id left by the break into its resource name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
