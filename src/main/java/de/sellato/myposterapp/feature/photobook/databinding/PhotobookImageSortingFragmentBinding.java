/*
 * Binds the photobook image sorting screen layout, exposing its app bar, toolbar, two recycler
 * views, covers section and sticky continue button as fields. inflate creates the view tree from
 * the layout and hands its root to bind. bind finds each child by id in a fixed order and builds
 * the binding only if all ten are present. The constructor is private, so bind is the only way to
 * obtain an instance.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.core.ui.view.StickyCtaButtonContainer;

public final class PhotobookImageSortingFragmentBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as ConstraintLayout rather
   * than plain View.
   */
  private final ConstraintLayout rootView;

  public final SellatoAppBarLayout appBarLayout;

  public final ConstraintLayout container;

  public final SellatoPrimaryButton continueButton;

  public final StickyCtaButtonContainer continueButtonContainer;

  public final LinearLayout coversContainer;

  public final TextView coversHeadline;

  public final TextView coversInfo;

  public final SellatoRecyclerView coversRecyclerView;

  public final SellatoRecyclerView recyclerView;

  public final MaterialToolbar toolbar;

  private PhotobookImageSortingFragmentBinding(ConstraintLayout rootView,
      SellatoAppBarLayout appBarLayout, ConstraintLayout container,
      SellatoPrimaryButton continueButton,
      StickyCtaButtonContainer continueButtonContainer,
      LinearLayout coversContainer, TextView coversHeadline,
      TextView coversInfo, SellatoRecyclerView coversRecyclerView,
      SellatoRecyclerView recyclerView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.container = container;
    this.continueButton = continueButton;
    this.continueButtonContainer = continueButtonContainer;
    this.coversContainer = coversContainer;
    this.coversHeadline = coversHeadline;
    this.coversInfo = coversInfo;
    this.coversRecyclerView = coversRecyclerView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  public static PhotobookImageSortingFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotobookImageSortingFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root itself, not
    // parent. That root is then added to parent by hand when requested, and a null parent with
    // attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.photobook_image_sorting_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches below rootView and yields null
   * when the id is absent. Lookups run in field order, so when several views are missing the error
   * names the first one. For example, with both coversInfo and toolbar absent, the exception
   * reports coversInfo.
   */
  public static PhotobookImageSortingFragmentBinding bind(View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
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

      id = R.id.coversContainer;
      LinearLayout coversContainer = ViewBindings.findChildViewById(rootView, id);
      if (coversContainer == null) {
        break missingId;
      }

      id = R.id.coversHeadline;
      TextView coversHeadline = ViewBindings.findChildViewById(rootView, id);
      if (coversHeadline == null) {
        break missingId;
      }

      id = R.id.coversInfo;
      TextView coversInfo = ViewBindings.findChildViewById(rootView, id);
      if (coversInfo == null) {
        break missingId;
      }

      id = R.id.coversRecyclerView;
      SellatoRecyclerView coversRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (coversRecyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new PhotobookImageSortingFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          container, continueButton, continueButtonContainer, coversContainer, coversHeadline,
          coversInfo, coversRecyclerView, recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than by returning null, so
    // callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
