/*
 * Gives the image picker screen typed access to its views: app bar, toolbar and logo, tab row,
 * page container, and a continue button inside its sticky container, all under a ConstraintLayout
 * root. A screen calls one of the inflate overloads, or bind on an inflated view, and then works
 * through the public fields; the root stays private and is reached through getRoot. bind checks
 * the seven children one by one and stops at the first absent one, so either all fields are
 * non-null or no binding exists.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

/** A view binding for the "image_picker_fragment.xml" layout resource. */
public final class ImagePickerFragmentBinding implements ViewBinding {
  /**
   * Private, unlike the child fields, so the root is only exposed through getRoot, which returns
   * it as a ConstraintLayout.
   */
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final SellatoAppBarLayout appBarLayout;

  @NonNull public final SellatoPrimaryButton continueButton;

  @NonNull public final StickyCtaButtonContainer continueButtonContainer;

  @NonNull public final TabLayout tabLayout;

  @NonNull public final MaterialToolbar toolbar;

  @NonNull public final ImageView toolbarLogo;

  @NonNull public final ViewPager2 viewPager;

  /**
   * Private constructor: instances come only from bind, which is what guarantees the non-null
   * fields.
   */
  private ImagePickerFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull SellatoPrimaryButton continueButton,
      @NonNull StickyCtaButtonContainer continueButtonContainer, @NonNull TabLayout tabLayout,
      @NonNull MaterialToolbar toolbar, @NonNull ImageView toolbarLogo,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.continueButton = continueButton;
    this.continueButtonContainer = continueButtonContainer;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.toolbarLogo = toolbarLogo;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the interface's View return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePickerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePickerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching is false, so the inflater can take layout
    // parameters for the root from it.
    View root = inflater.inflate(R.layout.image_picker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePickerFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // Lookup order matters only for error reporting: when several views are missing, the exception
    // names the first in this order, appBarLayout before continueButton and so on.
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.continueButton;
      SellatoPrimaryButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonContainer;
      StickyCtaButtonContainer continueButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (continueButtonContainer == null) {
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

      id = R.id.toolbarLogo;
      ImageView toolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLogo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ImagePickerFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          continueButton, continueButtonContainer, tabLayout, toolbar, toolbarLogo, viewPager);
    }
    // getResourceName turns the numeric id into its full package:id/entry name, so the message
    // reads like the id in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
