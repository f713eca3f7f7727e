/*
 * Binds the twenty-six views of the photowall_fragment layout under a CoordinatorLayout root. They
 * cover a view pager with a pager indicator, size, rotate, measuring and AR buttons, option
 * controls, a price fragment container, a toolbar inside an app bar, and a sticky add-to-cart
 * area. Both inflate overloads end in bind, which resolves every view by id one after another.
 * bind calls the private constructor only once all lookups succeed, so a binding either carries
 * every view or is never created. Because fields are final and assigned once, the binding reflects
 * the view tree as it was when bind ran.
 */
package de.sellato.myposterapp.feature.photowall.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Placeholder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.IndefinitePagerIndicator;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

public final class PhotowallFragmentBinding implements ViewBinding {
  /**
   * Typed as CoordinatorLayout because bind casts the bound view to that type; getRoot returns it
   * unchanged.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SellatoPrimaryButton addToCartButton;

  /**
   * This container and the spacer below are bound as separate views from the add-to-cart button
   * they relate to. Each is looked up on its own, so removing any one of them from the layout
   * makes bind fail.
   */
  @NonNull
  public final StickyCtaButtonContainer addToCartButtonContainer;

  @NonNull
  public final Space addToCartButtonSpacer;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton arButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout controlsContainer;

  /**
   * Declared as a plain View, so the layout may use any view class for this id without changing
   * the field type.
   */
  @NonNull
  public final View controlsSurface;

  @NonNull
  public final TextView frameTypeInfoToast;

  @NonNull
  public final TextView largeSizeButton;

  /**
   * A ConstraintLayout Placeholder, which displays another view of the same ConstraintLayout that
   * it is pointed at. It is bound like any other required view.
   */
  @NonNull
  public final Placeholder listLayout;

  @NonNull
  public final FloatingActionButton measuringsModeButton;

  @NonNull
  public final TextView mediumSizeButton;

  /**
   * A ConstraintLayout Group controls the visibility and elevation of the views it references.
   * Setting its visibility therefore affects those views as well as the group itself.
   */
  @NonNull
  public final Group optionGroup;

  @NonNull
  public final TextView optionHeadline;

  @NonNull
  public final MaterialButton optionInfoButton;

  @NonNull
  public final SellatoRecyclerView optionRecyclerView;

  @NonNull
  public final IndefinitePagerIndicator pagerIndicator;

  @NonNull
  public final ViewPager2 photowallViewPager;

  @NonNull
  public final SellatoPrimaryButton previewButton;

  /**
   * Hosts a fragment inside this layout. The binding only holds the container view; the fragment
   * it shows is managed elsewhere.
   */
  @NonNull
  public final FragmentContainerView priceFragmentContainer;

  @NonNull
  public final FloatingActionButton rotateButton;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView smallSizeButton;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Arguments are positional and several share a type: five TextViews, two ConstraintLayouts and
   * two each of MaterialButton, FloatingActionButton and SellatoPrimaryButton. The compiler will
   * not catch two same-typed views being swapped, so parameter order here and the call in bind
   * must change together.
   */
  private PhotowallFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SellatoPrimaryButton addToCartButton,
      @NonNull StickyCtaButtonContainer addToCartButtonContainer,
      @NonNull Space addToCartButtonSpacer, @NonNull SellatoAppBarLayout appBarLayout,
      @NonNull MaterialButton arButton, @NonNull ConstraintLayout container,
      @NonNull FrameLayout contentContainer, @NonNull ConstraintLayout controlsContainer,
      @NonNull View controlsSurface, @NonNull TextView frameTypeInfoToast,
      @NonNull TextView largeSizeButton, @NonNull Placeholder listLayout,
      @NonNull FloatingActionButton measuringsModeButton, @NonNull TextView mediumSizeButton,
      @NonNull Group optionGroup, @NonNull TextView optionHeadline,
      @NonNull MaterialButton optionInfoButton, @NonNull SellatoRecyclerView optionRecyclerView,
      @NonNull IndefinitePagerIndicator pagerIndicator, @NonNull ViewPager2 photowallViewPager,
      @NonNull SellatoPrimaryButton previewButton,
      @NonNull FragmentContainerView priceFragmentContainer,
      @NonNull FloatingActionButton rotateButton, @NonNull NestedScrollView scrollView,
      @NonNull TextView smallSizeButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartButtonContainer = addToCartButtonContainer;
    this.addToCartButtonSpacer = addToCartButtonSpacer;
    this.appBarLayout = appBarLayout;
    this.arButton = arButton;
    this.container = container;
    this.contentContainer = contentContainer;
    this.controlsContainer = controlsContainer;
    this.controlsSurface = controlsSurface;
    this.frameTypeInfoToast = frameTypeInfoToast;
    this.largeSizeButton = largeSizeButton;
    this.listLayout = listLayout;
    this.measuringsModeButton = measuringsModeButton;
    this.mediumSizeButton = mediumSizeButton;
    this.optionGroup = optionGroup;
    this.optionHeadline = optionHeadline;
    this.optionInfoButton = optionInfoButton;
    this.optionRecyclerView = optionRecyclerView;
    this.pagerIndicator = pagerIndicator;
    this.photowallViewPager = photowallViewPager;
    this.previewButton = previewButton;
    this.priceFragmentContainer = priceFragmentContainer;
    this.rotateButton = rotateButton;
    this.scrollView = scrollView;
    this.smallSizeButton = smallSizeButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotowallFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment; the caller attaches the root
    // itself, for example by returning it from a fragment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately left to the following check, so the inflater only uses parent for
    // layout params. A true attachToParent with a null parent ends in a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.photowall_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Views are resolved in alphabetical order of their field names. When several are missing,
    // only the first in that order is reported; for example, if both appBarLayout and toolbar are
    // absent, the error names appBarLayout, the fourth lookup, and never reaches toolbar, the
    // last.
    missingId: {
      id = R.id.addToCartButton;
      // findChildViewById searches the root's descendants for this id and yields null rather than
      // throwing when nothing matches; the null check turns that into a jump to the error path.
      SellatoPrimaryButton addToCartButton = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }

      id = R.id.addToCartButtonContainer;
      StickyCtaButtonContainer addToCartButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonContainer == null) {
        break missingId;
      }

      id = R.id.addToCartButtonSpacer;
      Space addToCartButtonSpacer = ViewBindings.findChildViewById(rootView, id);
      if (addToCartButtonSpacer == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.arButton;
      MaterialButton arButton = ViewBindings.findChildViewById(rootView, id);
      if (arButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.controlsContainer;
      ConstraintLayout controlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlsContainer == null) {
        break missingId;
      }

      id = R.id.controlsSurface;
      // The lookup is generic, so the result is typed by the declared local variable; a view of an
      // incompatible class under this id would fail with a ClassCastException at this assignment.
      View controlsSurface = ViewBindings.findChildViewById(rootView, id);
      if (controlsSurface == null) {
        break missingId;
      }

      id = R.id.frameTypeInfoToast;
      TextView frameTypeInfoToast = ViewBindings.findChildViewById(rootView, id);
      if (frameTypeInfoToast == null) {
        break missingId;
      }

      id = R.id.largeSizeButton;
      TextView largeSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (largeSizeButton == null) {
        break missingId;
      }

      id = R.id.listLayout;
      Placeholder listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      id = R.id.measuringsModeButton;
      FloatingActionButton measuringsModeButton = ViewBindings.findChildViewById(rootView, id);
      if (measuringsModeButton == null) {
        break missingId;
      }

      id = R.id.mediumSizeButton;
      TextView mediumSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (mediumSizeButton == null) {
        break missingId;
      }

      id = R.id.optionGroup;
      Group optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.optionHeadline;
      TextView optionHeadline = ViewBindings.findChildViewById(rootView, id);
      if (optionHeadline == null) {
        break missingId;
      }

      id = R.id.optionInfoButton;
      MaterialButton optionInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (optionInfoButton == null) {
        break missingId;
      }

      id = R.id.optionRecyclerView;
      SellatoRecyclerView optionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionRecyclerView == null) {
        break missingId;
      }

      id = R.id.pagerIndicator;
      IndefinitePagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pagerIndicator == null) {
        break missingId;
      }

      id = R.id.photowallViewPager;
      ViewPager2 photowallViewPager = ViewBindings.findChildViewById(rootView, id);
      if (photowallViewPager == null) {
        break missingId;
      }

      id = R.id.previewButton;
      SellatoPrimaryButton previewButton = ViewBindings.findChildViewById(rootView, id);
      if (previewButton == null) {
        break missingId;
      }

      id = R.id.priceFragmentContainer;
      FragmentContainerView priceFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceFragmentContainer == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      FloatingActionButton rotateButton = ViewBindings.findChildViewById(rootView, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smallSizeButton;
      TextView smallSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (smallSizeButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all twenty-six lookups returned a view, so the constructor never
      // receives null. The cast requires the layout's top view to be a CoordinatorLayout.
      return new PhotowallFragmentBinding((CoordinatorLayout) rootView, addToCartButton,
          addToCartButtonContainer, addToCartButtonSpacer, appBarLayout, arButton, container,
          contentContainer, controlsContainer, controlsSurface, frameTypeInfoToast, largeSizeButton,
          listLayout, measuringsModeButton, mediumSizeButton, optionGroup, optionHeadline,
          optionInfoButton, optionRecyclerView, pagerIndicator, photowallViewPager, previewButton,
          priceFragmentContainer, rotateButton, scrollView, smallSizeButton, toolbar);
    }
    // After a break, id still holds the failing lookup's id, which getResourceName turns into a
    // readable name of the form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see a missing view the same way as a null
    // dereference, with the view's resource name appended to the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
