/*
 * Wraps the locale selection layout in typed view references. inflate builds the tree from
 * R.layout.locale_selection_fragment and hands its root to bind. bind looks up each required child
 * by ID, in alphabetical order of ID name, and stops with a named error at the first one absent.
 * bind also accepts a tree created elsewhere, as long as its root is a CoordinatorLayout.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

/**
 * The constructor is private, so instances come only from bind, and every field is non-null once
 * an instance exists.
 */
public final class LocaleSelectionFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SellatoPrimaryButton changeCountryButton;

  @NonNull
  public final StickyCtaButtonContainer changeCountryButtonContainer;

  @NonNull
  public final TextView changeCountryInfo;

  @NonNull
  public final TextView countriesHeader;

  @NonNull
  public final SellatoRecyclerView countriesRecyclerView;

  @NonNull
  public final TextView languagesHeader;

  @NonNull
  public final SellatoRecyclerView languagesRecyclerView;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Arguments are positional and several share a type: three TextViews and two
   * SellatoRecyclerViews. The call at the end of bind must follow this order exactly, because two
   * of a kind swapped still compiles and crosses the fields.
   */
  private LocaleSelectionFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SellatoPrimaryButton changeCountryButton,
      @NonNull StickyCtaButtonContainer changeCountryButtonContainer,
      @NonNull TextView changeCountryInfo, @NonNull TextView countriesHeader,
      @NonNull SellatoRecyclerView countriesRecyclerView, @NonNull TextView languagesHeader,
      @NonNull SellatoRecyclerView languagesRecyclerView, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.changeCountryButton = changeCountryButton;
    this.changeCountryButtonContainer = changeCountryButtonContainer;
    this.changeCountryInfo = changeCountryInfo;
    this.countriesHeader = countriesHeader;
    this.countriesRecyclerView = countriesRecyclerView;
    this.languagesHeader = languagesHeader;
    this.languagesRecyclerView = languagesRecyclerView;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocaleSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocaleSelectionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so bind receives this layout's
    // root rather than parent. Passing parent still lets the inflater build matching layout
    // params.
    View root = inflater.inflate(R.layout.locale_selection_fragment, parent, false);
    // A true value needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocaleSelectionFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Every null check leaves through this one label, so break skips the return and lands on the
    // error path.
    missingId: {
      id = R.id.changeCountryButton;
      // A child with this ID but of another class fails with ClassCastException at this
      // assignment, not with the missing-view error.
      SellatoPrimaryButton changeCountryButton = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryButton == null) {
        break missingId;
      }

      id = R.id.changeCountryButtonContainer;
      StickyCtaButtonContainer changeCountryButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryButtonContainer == null) {
        break missingId;
      }

      id = R.id.changeCountryInfo;
      TextView changeCountryInfo = ViewBindings.findChildViewById(rootView, id);
      if (changeCountryInfo == null) {
        break missingId;
      }

      id = R.id.countriesHeader;
      TextView countriesHeader = ViewBindings.findChildViewById(rootView, id);
      if (countriesHeader == null) {
        break missingId;
      }

      id = R.id.countriesRecyclerView;
      SellatoRecyclerView countriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.languagesHeader;
      TextView languagesHeader = ViewBindings.findChildViewById(rootView, id);
      if (languagesHeader == null) {
        break missingId;
      }

      id = R.id.languagesRecyclerView;
      SellatoRecyclerView languagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (languagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast, not searched for, so a root of another type throws ClassCastException
      // only after all the lookups have succeeded.
      return new LocaleSelectionFragmentBinding((CoordinatorLayout) rootView, changeCountryButton,
          changeCountryButtonContainer, changeCountryInfo, countriesHeader, countriesRecyclerView,
          languagesHeader, languagesRecyclerView, scrollView);
    }
    // Reached only through a break. If both headers are absent, only countriesHeader is named,
    // because the block stops at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
