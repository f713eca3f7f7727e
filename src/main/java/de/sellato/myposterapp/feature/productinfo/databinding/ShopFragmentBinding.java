/*
 * Holds typed references to the views of the shop_fragment layout. The layout is a
 * CoordinatorLayout root containing an included app bar, a CircularProgressIndicator and a
 * SellatoRecyclerView. bind finds the app bar view, then builds a nested ShopAppBarBinding by
 * repeating that class's nine lookups against the included view. It then looks up the progress
 * indicator and the recycler view in the root. Either level throws a NullPointerException naming
 * the first missing id. The constructor is private, so bind is the only way to create an instance.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.TimeCountdownView;

public final class ShopFragmentBinding implements ViewBinding {
  /**
   * Private, unlike the public fields; callers reach the root through getRoot, which returns it as
   * a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding for the included app bar. Its views are reached through this object, for
   * example appBarLayout.toolbar.
   */
  @NonNull
  public final ShopAppBarBinding appBarLayout;

  /**
   * Refers to the same object as the root, because bind passes the cast root for both parameters.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  private ShopFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShopAppBarBinding appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull CircularProgressIndicator progressBar, @NonNull SellatoRecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params during inflation. The branch below attaches the root and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.shop_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // Found as a plain View, because the included layout's id marks its root. It is cast to
      // SellatoAppBarLayout inside the nested block, which throws ClassCastException for another
      // type.
      View appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // The app bar is an included layout; its views are looked up inside it.
      ShopAppBarBinding binding_appBarLayout;
      // Two nested labels separate the outcomes. On success, the break at the end of the inner
      // block leaves appBarBound with binding_appBarLayout assigned. On a failed lookup, the break
      // falls through to the throw just after the inner block.
      appBarBound: {
        int appBarId;
        missingAppBarId: {
          SellatoAppBarLayout appBarRoot = (SellatoAppBarLayout) appBarLayout;

          // The nine lookups follow the order of ShopAppBarBinding.bind, and a break leaves
          // appBarId set to the first view not found. For example, a missing voucherButton passes
          // eight checks first.
          appBarId = R.id.collapsingToolbarLayout;
          CollapsingToolbarLayout collapsingToolbarLayout =
              ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (collapsingToolbarLayout == null) {
            break missingAppBarId;
          }

          appBarId = R.id.expressShopCountdown;
          TimeCountdownView expressShopCountdown =
              ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (expressShopCountdown == null) {
            break missingAppBarId;
          }

          appBarId = R.id.saturdayExpressHint;
          TextView saturdayExpressHint = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (saturdayExpressHint == null) {
            break missingAppBarId;
          }

          appBarId = R.id.shopInfoContainer;
          LinearLayout shopInfoContainer = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (shopInfoContainer == null) {
            break missingAppBarId;
          }

          appBarId = R.id.shopInfoView;
          TextView shopInfoView = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (shopInfoView == null) {
            break missingAppBarId;
          }

          appBarId = R.id.tabLayout;
          TabLayout tabLayout = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (tabLayout == null) {
            break missingAppBarId;
          }

          appBarId = R.id.toolbar;
          MaterialToolbar toolbar = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (toolbar == null) {
            break missingAppBarId;
          }

          appBarId = R.id.toolbarTitle;
          TextView toolbarTitle = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (toolbarTitle == null) {
            break missingAppBarId;
          }

          appBarId = R.id.voucherButton;
          MaterialButton voucherButton = ViewBindings.findChildViewById(appBarLayout, appBarId);
          if (voucherButton == null) {
            break missingAppBarId;
          }

          // appBarRoot is passed twice, so the nested binding's rootView and appBarLayout are the
          // same object, as they are when ShopAppBarBinding.bind builds it.
          binding_appBarLayout = new ShopAppBarBinding(appBarRoot, appBarRoot,
              collapsingToolbarLayout, expressShopCountdown, saturdayExpressHint,
              shopInfoContainer, shopInfoView, tabLayout, toolbar, toolbarTitle, voucherButton);
          break appBarBound;
        }
        // Throws directly instead of breaking to the outer label. The message names the missing
        // child of the app bar, and the outer id is never used for this case.
        String missingAppBarViewId = appBarLayout.getResources().getResourceName(appBarId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingAppBarViewId));
      }

      // The root is cast after the app bar has been fully bound. A non-CoordinatorLayout root
      // fails here only once the app bar lookups have passed.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // After the nested block, the outer id is reused for the two remaining lookups. A break from
      // either leaves id set to the progress bar or the recycler view id.
      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ShopFragmentBinding((CoordinatorLayout) rootView, binding_appBarLayout,
          coordinatorLayout, progressBar, recyclerView);
    }
    // Reached only for a missing outer view, meaning the app bar itself, progressBar or
    // recyclerView. The id is resolved through the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
