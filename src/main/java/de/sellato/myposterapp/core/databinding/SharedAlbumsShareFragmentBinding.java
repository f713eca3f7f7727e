/*
 * Binds the album share layout to typed view references. inflate loads it detached, adds it to a
 * parent when asked, and passes the root to bind. bind resolves six child views by id in a fixed
 * order before building the binding, and it also stores the root itself as coordinatorLayout. A
 * missing view ends in a NullPointerException naming its id.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;

public final class SharedAlbumsShareFragmentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the same object as the root view, since bind casts rootView into it.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final SellatoPrimaryButton shareAlbumButton;

  @NonNull
  public final TextView shareDescription;

  @NonNull
  public final TextView shareHeadline;

  @NonNull
  public final ConstraintLayout shareLayout;

  private SharedAlbumsShareFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull ImageView qrCode,
      @NonNull NestedScrollView scrollView, @NonNull SellatoPrimaryButton shareAlbumButton,
      @NonNull TextView shareDescription, @NonNull TextView shareHeadline,
      @NonNull ConstraintLayout shareLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.qrCode = qrCode;
    this.scrollView = scrollView;
    this.shareAlbumButton = shareAlbumButton;
    this.shareDescription = shareDescription;
    this.shareHeadline = shareHeadline;
    this.shareLayout = shareLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SharedAlbumsShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SharedAlbumsShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so bind receives the inflated
    // root, not the parent.
    View root = inflater.inflate(R.layout.shared_albums_share_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SharedAlbumsShareFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block; only a complete set of views reaches the
    // constructor.
    missingId: {
      // The cast runs before any lookup, so a wrong root type fails with ClassCastException
      // instead of the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      // The first absent view in this order fixes the id that is reported.
      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shareAlbumButton;
      SellatoPrimaryButton shareAlbumButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAlbumButton == null) {
        break missingId;
      }

      id = R.id.shareDescription;
      TextView shareDescription = ViewBindings.findChildViewById(rootView, id);
      if (shareDescription == null) {
        break missingId;
      }

      id = R.id.shareHeadline;
      TextView shareHeadline = ViewBindings.findChildViewById(rootView, id);
      if (shareHeadline == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      ConstraintLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      return new SharedAlbumsShareFragmentBinding((CoordinatorLayout) rootView, coordinatorLayout,
          qrCode, scrollView, shareAlbumButton, shareDescription, shareHeadline, shareLayout);
    }
    // Reached only by a break, with id naming the view not found. For example, if only
    // shareHeadline is absent, R.id.shareHeadline is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
