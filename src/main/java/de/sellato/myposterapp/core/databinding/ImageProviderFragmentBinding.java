/*
 * Gives the image provider screen typed access to its views: an empty-state group with headline,
 * image and message, a recycler view for content, and a select-all button with its circular
 * progress indicator, all under a ConstraintLayout root. A screen inflates the layout, or binds a
 * view it already has, and then drives these views through the public fields. bind must resolve
 * all seven children by id; the first one missing aborts the whole binding with an exception that
 * names it.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/** A view binding for the "image_provider_fragment.xml" layout resource. */
public final class ImageProviderFragmentBinding implements ViewBinding {
  /**
   * Kept private; getRoot hands it out as a ConstraintLayout so callers need no cast.
   */
  @NonNull private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group is itself a view with an id, so it is looked up and checked like the
   * other children.
   */
  @NonNull public final Group emptyGroup;

  @NonNull public final TextView emptyHeadline;

  @NonNull public final ImageView emptyImage;

  @NonNull public final TextView emptyMessage;

  @NonNull public final SellatoRecyclerView recyclerView;

  @NonNull public final MaterialButton selectAllButton;

  @NonNull public final CircularProgressIndicator selectAllProgressBar;

  /**
   * Private, so every instance passes through bind and its null checks before any field is read.
   */
  private ImageProviderFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group emptyGroup, @NonNull TextView emptyHeadline, @NonNull ImageView emptyImage,
      @NonNull TextView emptyMessage, @NonNull SellatoRecyclerView recyclerView,
      @NonNull MaterialButton selectAllButton,
      @NonNull CircularProgressIndicator selectAllProgressBar) {
    this.rootView = rootView;
    this.emptyGroup = emptyGroup;
    this.emptyHeadline = emptyHeadline;
    this.emptyImage = emptyImage;
    this.emptyMessage = emptyMessage;
    this.recyclerView = recyclerView;
    this.selectAllButton = selectAllButton;
    this.selectAllProgressBar = selectAllProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageProviderFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageProviderFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is requested, so the inflater returns this
    // layout's root; adding it to parent afterwards keeps bind working on that root.
    View root = inflater.inflate(R.layout.image_provider_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageProviderFragmentBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so that a missing view can be reported by name.
    int id;
    // The checks run emptyGroup, emptyHeadline, emptyImage, emptyMessage, recyclerView,
    // selectAllButton, selectAllProgressBar. For example, a layout lacking only selectAllButton
    // gets through five lookups and fails on the sixth.
    missingId: {
      id = R.id.emptyGroup;
      Group emptyGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGroup == null) {
        break missingId;
      }

      id = R.id.emptyHeadline;
      TextView emptyHeadline = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeadline == null) {
        break missingId;
      }

      id = R.id.emptyImage;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.emptyMessage;
      TextView emptyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyMessage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      MaterialButton selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      id = R.id.selectAllProgressBar;
      CircularProgressIndicator selectAllProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (selectAllProgressBar == null) {
        break missingId;
      }

      return new ImageProviderFragmentBinding((ConstraintLayout) rootView, emptyGroup, emptyHeadline,
          emptyImage, emptyMessage, recyclerView, selectAllButton, selectAllProgressBar);
    }
    // Only reachable through a break, so id holds the failing lookup and the message carries its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
