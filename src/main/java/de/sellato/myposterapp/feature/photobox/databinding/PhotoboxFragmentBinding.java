/*
 * Binds the photobox screen layout to typed references. These cover the app bar and toolbars, the
 * recycler view, the photobox-full overlay, an offline hint, a text editor container and a nested
 * add-to-cart binding. inflate creates the view and defers to bind, which finds each child in a
 * fixed order, builds the nested add-to-cart binding from the view found under
 * photoboxAddToCartLayout, and only then creates the screen binding. Any missing child ends
 * binding with a NullPointerException naming its resource, so a binding that is returned holds
 * every view.
 */
package de.sellato.myposterapp.feature.photobox.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotoboxFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as a ConstraintLayout
   * rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * The edit-text-mode buttons and toolbar are bound alongside the regular toolbar; nothing in
   * this class chooses which of them is shown.
   */
  @NonNull
  public final ImageButton editTextModeCancelButton;

  @NonNull
  public final ImageButton editTextModeDoneButton;

  @NonNull
  public final MaterialToolbar editTextModeToolbar;

  @NonNull
  public final TextView offlineHint;

  /**
   * Holds a binding, not a view: its root and container are the included layout's view, and its
   * button is found inside that view.
   */
  @NonNull
  public final PhotoboxAddToCartButtonBinding photoboxAddToCartLayout;

  @NonNull
  public final ImageView photoboxFullIcon;

  @NonNull
  public final FrameLayout photoboxFullOverlay;

  @NonNull
  public final TextView photoboxFullText;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final FrameLayout textEditorContainer;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind or inflate, which ensure that all fourteen
   * references are non-null.
   */
  private PhotoboxFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageButton editTextModeCancelButton,
      @NonNull ImageButton editTextModeDoneButton,
      @NonNull MaterialToolbar editTextModeToolbar, @NonNull TextView offlineHint,
      @NonNull PhotoboxAddToCartButtonBinding photoboxAddToCartLayout,
      @NonNull ImageView photoboxFullIcon, @NonNull FrameLayout photoboxFullOverlay,
      @NonNull TextView photoboxFullText, @NonNull SellatoRecyclerView recyclerView,
      @NonNull FrameLayout textEditorContainer, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.coordinatorLayout = coordinatorLayout;
    this.editTextModeCancelButton = editTextModeCancelButton;
    this.editTextModeDoneButton = editTextModeDoneButton;
    this.editTextModeToolbar = editTextModeToolbar;
    this.offlineHint = offlineHint;
    this.photoboxAddToCartLayout = photoboxAddToCartLayout;
    this.photoboxFullIcon = photoboxFullIcon;
    this.photoboxFullOverlay = photoboxFullOverlay;
    this.photoboxFullText = photoboxFullText;
    this.recyclerView = recyclerView;
    this.textEditorContainer = textEditorContainer;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoboxFragmentBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.editTextModeCancelButton;
      ImageButton editTextModeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeCancelButton == null) {
        break missingId;
      }

      id = R.id.editTextModeDoneButton;
      ImageButton editTextModeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeDoneButton == null) {
        break missingId;
      }

      id = R.id.editTextModeToolbar;
      MaterialToolbar editTextModeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeToolbar == null) {
        break missingId;
      }

      id = R.id.offlineHint;
      TextView offlineHint = ViewBindings.findChildViewById(rootView, id);
      if (offlineHint == null) {
        break missingId;
      }

      // The add-to-cart layout is found under the screen's id for it, and the nested button is
      // then searched below that view rather than from rootView.
      id = R.id.photoboxAddToCartLayout;
      View photoboxAddToCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoboxAddToCartLayout == null) {
        break missingId;
      }
      // The included layout is its own container and must hold the add-to-cart button.
      SellatoPrimaryButton addToCartButton = ViewBindings.findChildViewById(photoboxAddToCartLayout,
          R.id.addToCartButton);
      // A missing nested button throws at once instead of breaking out, so the message names
      // addToCartButton rather than the id variable's current value, photoboxAddToCartLayout.
      if (addToCartButton == null) {
        String missingButtonId = photoboxAddToCartLayout.getResources()
            .getResourceName(R.id.addToCartButton);
        throw new NullPointerException("Missing required view with ID: ".concat(missingButtonId));
      }
      // The found view is passed as both root and container, the same way
      // PhotoboxAddToCartButtonBinding.bind treats its own root.
      PhotoboxAddToCartButtonBinding binding__photoboxAddToCartLayout = new PhotoboxAddToCartButtonBinding(
          photoboxAddToCartLayout, addToCartButton, photoboxAddToCartLayout);

      // Lookups after the nested binding continue against rootView; for example, a missing
      // photoboxFullText leaves id at that id, and the shared error below reports it.
      id = R.id.photoboxFullIcon;
      ImageView photoboxFullIcon = ViewBindings.findChildViewById(rootView, id);
      if (photoboxFullIcon == null) {
        break missingId;
      }

      id = R.id.photoboxFullOverlay;
      FrameLayout photoboxFullOverlay = ViewBindings.findChildViewById(rootView, id);
      if (photoboxFullOverlay == null) {
        break missingId;
      }

      id = R.id.photoboxFullText;
      TextView photoboxFullText = ViewBindings.findChildViewById(rootView, id);
      if (photoboxFullText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textEditorContainer;
      FrameLayout textEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (textEditorContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds; rootView must be a ConstraintLayout for the
      // cast.
      return new PhotoboxFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          coordinatorLayout, editTextModeCancelButton, editTextModeDoneButton, editTextModeToolbar,
          offlineHint, binding__photoboxAddToCartLayout, photoboxFullIcon, photoboxFullOverlay,
          photoboxFullText, recyclerView, textEditorContainer, toolbar);
    }
    // Only breaks out of the labeled block reach this point, so id is always the last id assigned
    // before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PhotoboxFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoboxFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params but not attached; attachToParent true adds the
    // view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.photobox_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
