/*
 * Binds the photobook screen's layout to typed references for its CoordinatorLayout root and
 * fifteen children: the app bar, the toolbar with its progress bar, four tab images and a tab
 * label, two FragmentContainerViews, a bottom sheet with its tab layout, a progress block and an
 * overlay view. Callers either use one of the inflate overloads, both of which end in bind, or
 * call bind directly on a view they already have. bind looks up each child by id in a fixed order
 * and stops at the first one that is absent, so an instance only exists with every field set.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoToolbar;

public final class PhotobookFragmentBinding implements ViewBinding {
  /**
   * The root is private and reached only through getRoot, which narrows the ViewBinding return
   * type to CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final ImageView backgroundsTab;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final FragmentContainerView bottomSheetContainer;

  @NonNull
  public final ConstraintLayout bottomSheetTabLayout;

  @NonNull
  public final ImageView clipartsTab;

  @NonNull
  public final FragmentContainerView container;

  @NonNull
  public final ImageView imagePoolTab;

  @NonNull
  public final TextView imagePoolTabLabel;

  @NonNull
  public final View loginOverlay;

  @NonNull
  public final LinearLayout progressContainer;

  @NonNull
  public final ItalicTextView progressHeadline;

  @NonNull
  public final ImageView templatesTab;

  @NonNull
  public final SellatoToolbar toolbar;

  @NonNull
  public final ProgressBar toolbarProgressBar;

  /**
   * Private, so instances come only from bind, which has already found every one of these views;
   * the constructor just stores them.
   */
  private PhotobookFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull ImageView backgroundsTab,
      @NonNull LinearLayout bottomSheet, @NonNull FragmentContainerView bottomSheetContainer,
      @NonNull ConstraintLayout bottomSheetTabLayout, @NonNull ImageView clipartsTab,
      @NonNull FragmentContainerView container, @NonNull ImageView imagePoolTab,
      @NonNull TextView imagePoolTabLabel, @NonNull View loginOverlay,
      @NonNull LinearLayout progressContainer, @NonNull ItalicTextView progressHeadline,
      @NonNull ImageView templatesTab, @NonNull SellatoToolbar toolbar,
      @NonNull ProgressBar toolbarProgressBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.backgroundsTab = backgroundsTab;
    this.bottomSheet = bottomSheet;
    this.bottomSheetContainer = bottomSheetContainer;
    this.bottomSheetTabLayout = bottomSheetTabLayout;
    this.clipartsTab = clipartsTab;
    this.container = container;
    this.imagePoolTab = imagePoolTab;
    this.imagePoolTabLabel = imagePoolTabLabel;
    this.loginOverlay = loginOverlay;
    this.progressContainer = progressContainer;
    this.progressHeadline = progressHeadline;
    this.templatesTab = templatesTab;
    this.toolbar = toolbar;
    this.toolbarProgressBar = toolbarProgressBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to derive the root's layout params from, and the
   * view comes back detached.
   */
  @NonNull
  public static PhotobookFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static PhotobookFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. parent is passed only so the root gets layout
    // params suited to that container. Attaching by hand below lets bind run on the inflated root
    // itself, because inflating with attach set returns the parent instead.
    View root = inflater.inflate(R.layout.photobook_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Turns an existing view tree into a binding; rootView must be a CoordinatorLayout that contains
   * all fifteen ids, or this throws.
   */
  @NonNull
  public static PhotobookFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block works as a jump to the error path: any failed lookup breaks out with id
    // still holding the id that was not found, and full success returns from inside the block. For
    // example, if toolbar is missing, id equals R.id.toolbar at the break and the message names
    // that resource.
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.backgroundsTab;
      ImageView backgroundsTab = ViewBindings.findChildViewById(rootView, id);
      if (backgroundsTab == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.bottomSheetContainer;
      FragmentContainerView bottomSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetContainer == null) {
        break missingId;
      }

      id = R.id.bottomSheetTabLayout;
      ConstraintLayout bottomSheetTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTabLayout == null) {
        break missingId;
      }

      id = R.id.clipartsTab;
      ImageView clipartsTab = ViewBindings.findChildViewById(rootView, id);
      if (clipartsTab == null) {
        break missingId;
      }

      id = R.id.container;
      FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imagePoolTab;
      ImageView imagePoolTab = ViewBindings.findChildViewById(rootView, id);
      if (imagePoolTab == null) {
        break missingId;
      }

      id = R.id.imagePoolTabLabel;
      TextView imagePoolTabLabel = ViewBindings.findChildViewById(rootView, id);
      if (imagePoolTabLabel == null) {
        break missingId;
      }

      id = R.id.loginOverlay;
      View loginOverlay = ViewBindings.findChildViewById(rootView, id);
      if (loginOverlay == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      LinearLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressHeadline;
      ItalicTextView progressHeadline = ViewBindings.findChildViewById(rootView, id);
      if (progressHeadline == null) {
        break missingId;
      }

      id = R.id.templatesTab;
      ImageView templatesTab = ViewBindings.findChildViewById(rootView, id);
      if (templatesTab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      SellatoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarProgressBar;
      ProgressBar toolbarProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarProgressBar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, and it is
      // reached only after all fifteen lookups have succeeded.
      return new PhotobookFragmentBinding((CoordinatorLayout) rootView, appBarLayout,
          backgroundsTab, bottomSheet, bottomSheetContainer, bottomSheetTabLayout, clipartsTab,
          container, imagePoolTab, imagePoolTabLabel, loginOverlay, progressContainer,
          progressHeadline, templatesTab, toolbar, toolbarProgressBar);
    }
    // getResourceName renders the numeric id in package:type/entry form, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
