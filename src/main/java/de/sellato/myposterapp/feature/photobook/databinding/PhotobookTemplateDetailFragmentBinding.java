/*
 * Wraps the inflated photobook template detail layout, whose root is a CoordinatorLayout, and
 * holds typed references to its eighteen named children so callers need not look them up by id.
 * Both inflate methods inflate the layout resource and hand the root to bind, which resolves each
 * child in a fixed order and builds the instance through the private constructor. bind can also be
 * called directly on a view inflated elsewhere. The orientation button row is found as a plain
 * view and wrapped by PhotobookTemplateOrientationButtonsItemBinding.bind, so its three buttons
 * are checked during this bind too. If any view is missing, bind throws rather than returning a
 * partly filled binding.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class PhotobookTemplateDetailFragmentBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot, which returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SellatoPrimaryButton applyButton;

  /**
   * This is a binding for the nested orientation button row, not a view; its root and its three
   * buttons are reached through it.
   */
  @NonNull
  public final PhotobookTemplateOrientationButtonsItemBinding buttons;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final MaterialDivider divider;

  @NonNull
  public final Barrier dividerBarrier;

  @NonNull
  public final Barrier footerBarrier;

  @NonNull
  public final TextView infoTextView;

  /**
   * A ConstraintLayout Group only references other views, so changing its visibility changes the
   * visibility of every view it references.
   */
  @NonNull
  public final Group productInfoGroup;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView selectedIcon;

  /**
   * Like productInfoGroup, this is a Group whose visibility is applied to the views it references.
   */
  @NonNull
  public final Group selectedInfoGroup;

  @NonNull
  public final TextView selectedTextView;

  @NonNull
  public final ImageView shippingIcon;

  @NonNull
  public final TextView shippingInfo;

  @NonNull
  public final SellatoPrimaryButton startWithoutImagesButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only way to obtain an instance is through bind, and every field then holds a
   * view that bind actually found.
   */
  private PhotobookTemplateDetailFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SellatoPrimaryButton applyButton,
      @NonNull PhotobookTemplateOrientationButtonsItemBinding buttons,
      @NonNull ConstraintLayout constraintLayout, @NonNull MaterialDivider divider,
      @NonNull Barrier dividerBarrier, @NonNull Barrier footerBarrier,
      @NonNull TextView infoTextView, @NonNull Group productInfoGroup,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull NestedScrollView scrollView,
      @NonNull ImageView selectedIcon, @NonNull Group selectedInfoGroup,
      @NonNull TextView selectedTextView, @NonNull ImageView shippingIcon,
      @NonNull TextView shippingInfo, @NonNull SellatoPrimaryButton startWithoutImagesButton,
      @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.applyButton = applyButton;
    this.buttons = buttons;
    this.constraintLayout = constraintLayout;
    this.divider = divider;
    this.dividerBarrier = dividerBarrier;
    this.footerBarrier = footerBarrier;
    this.infoTextView = infoTextView;
    this.productInfoGroup = productInfoGroup;
    this.progressIndicator = progressIndicator;
    this.scrollView = scrollView;
    this.selectedIcon = selectedIcon;
    this.selectedInfoGroup = selectedInfoGroup;
    this.selectedTextView = selectedTextView;
    this.shippingIcon = shippingIcon;
    this.shippingInfo = shippingInfo;
    this.startWithoutImagesButton = startWithoutImagesButton;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  /**
   * Overrides the ViewBinding method with the narrower CoordinatorLayout return type, so callers
   * get layout-specific methods without casting.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; this is the same as calling the three-argument form with null and false.
   */
  @NonNull
  public static PhotobookTemplateDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTemplateDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false, so the inflater can use it to build the root's
    // layout params, while attaching is left to the next step.
    View root = inflater.inflate(R.layout.photobook_template_detail_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookTemplateDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before it searches, so after a break id still holds the id that was not
    // found. On success the block returns and the code after it never runs.
    missingId: {
      id = R.id.applyButton;
      SellatoPrimaryButton applyButton = ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.buttons;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // so the id must be on a view nested inside the root.
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }
      // If one of the orientation buttons is missing, the nested bind throws its own exception
      // naming that button, instead of breaking out of this block.
      PhotobookTemplateOrientationButtonsItemBinding binding_buttons = PhotobookTemplateOrientationButtonsItemBinding.bind(buttons);

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      MaterialDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dividerBarrier;
      Barrier dividerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (dividerBarrier == null) {
        break missingId;
      }

      id = R.id.footerBarrier;
      Barrier footerBarrier = ViewBindings.findChildViewById(rootView, id);
      if (footerBarrier == null) {
        break missingId;
      }

      id = R.id.infoTextView;
      TextView infoTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTextView == null) {
        break missingId;
      }

      id = R.id.productInfoGroup;
      Group productInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (productInfoGroup == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      ImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.selectedInfoGroup;
      Group selectedInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (selectedInfoGroup == null) {
        break missingId;
      }

      id = R.id.selectedTextView;
      TextView selectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (selectedTextView == null) {
        break missingId;
      }

      id = R.id.shippingIcon;
      ImageView shippingIcon = ViewBindings.findChildViewById(rootView, id);
      if (shippingIcon == null) {
        break missingId;
      }

      id = R.id.shippingInfo;
      TextView shippingInfo = ViewBindings.findChildViewById(rootView, id);
      if (shippingInfo == null) {
        break missingId;
      }

      id = R.id.startWithoutImagesButton;
      SellatoPrimaryButton startWithoutImagesButton = ViewBindings.findChildViewById(rootView, id);
      if (startWithoutImagesButton == null) {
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

      // The cast runs only after every lookup has succeeded; if the root is not a
      // CoordinatorLayout, it throws ClassCastException at this point.
      return new PhotobookTemplateDetailFragmentBinding((CoordinatorLayout) rootView, applyButton,
          binding_buttons, constraintLayout, divider, dividerBarrier, footerBarrier, infoTextView,
          productInfoGroup, progressIndicator, scrollView, selectedIcon, selectedInfoGroup,
          selectedTextView, shippingIcon, shippingInfo, startWithoutImagesButton, tabs, viewPager);
    }
    // Turns the numeric id into its full resource name (package, type and entry), so the message
    // names the missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
