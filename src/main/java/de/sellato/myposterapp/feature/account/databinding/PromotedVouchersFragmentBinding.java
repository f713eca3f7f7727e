/*
 * Gives typed access to the promoted_vouchers_fragment layout: a data container, a scroll view,
 * headline, image, footnote, notifications button, a tab strip with a ViewPager2, a constraint
 * Group and an empty-state info text. inflate hands the root to bind. bind resolves each of the
 * ten children by id in a fixed order and throws on the first one absent. Only after all ten
 * succeed does it call the private constructor, which stores the references unchanged.
 */
package de.sellato.myposterapp.feature.account.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;

public final class PromotedVouchersFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout dataContainer;

  @NonNull
  public final TextView emptyInfo;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton notificationsButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * A ConstraintLayout Group is itself a view in the hierarchy, so it is looked up and required
   * like any other child.
   */
  @NonNull
  public final Group voucherGroup;

  private PromotedVouchersFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout dataContainer, @NonNull TextView emptyInfo,
      @NonNull TextView footnote, @NonNull TextView headline, @NonNull ImageView image,
      @NonNull MaterialButton notificationsButton, @NonNull ScrollView scrollView,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager, @NonNull Group voucherGroup) {
    this.rootView = rootView;
    this.dataContainer = dataContainer;
    this.emptyInfo = emptyInfo;
    this.footnote = footnote;
    this.headline = headline;
    this.image = image;
    this.notificationsButton = notificationsButton;
    this.scrollView = scrollView;
    this.tabs = tabs;
    this.viewPager = viewPager;
    this.voucherGroup = voucherGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromotedVouchersFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromotedVouchersFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attachToRoot false, inflation only derives layout params. The addView
    // below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.promoted_vouchers_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromotedVouchersFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // With ten lookups in a row, id always holds the last one attempted; e.g. a layout lacking
    // tabs leaves via this label with id set to R.id.tabs, before viewPager and voucherGroup are
    // tried.
    missingId: {
      id = R.id.dataContainer;
      ConstraintLayout dataContainer = ViewBindings.findChildViewById(rootView, id);
      if (dataContainer == null) {
        break missingId;
      }

      id = R.id.emptyInfo;
      TextView emptyInfo = ViewBindings.findChildViewById(rootView, id);
      if (emptyInfo == null) {
        break missingId;
      }

      id = R.id.footnote;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.notificationsButton;
      MaterialButton notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voucherGroup;
      Group voucherGroup = ViewBindings.findChildViewById(rootView, id);
      if (voucherGroup == null) {
        break missingId;
      }

      // Runs only when every lookup returned a view; casting the root throws ClassCastException if
      // it is not a CoordinatorLayout.
      return new PromotedVouchersFragmentBinding((CoordinatorLayout) rootView, dataContainer,
          emptyInfo, footnote, headline, image, notificationsButton, scrollView, tabs, viewPager,
          voucherGroup);
    }
    // getResourceName turns the failing id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
