/*
 * Binds the collage_layouts layout, a LinearLayout root that holds a format-groups button, its
 * container and two recycler views. inflate builds the layout detached and passes its root to
 * bind. bind checks the four views in order and either returns a binding with every field set or
 * throws a NullPointerException naming the first missing ID. Apart from its own bind, the public
 * constructor lets CollageFragmentBinding assemble this binding from views it has already found
 * inside the bottom sheet.
 */
package de.sellato.myposterapp.feature.collage.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class CollageLayoutsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton formatGroupsButton;

  @NonNull
  public final FrameLayout formatGroupsButtonContainer;

  @NonNull
  public final SellatoRecyclerView formatGroupsRecyclerView;

  @NonNull
  public final SellatoRecyclerView layoutsRecyclerView;

  /**
   * Stores the references as given, without null checks, so callers other than bind must pass
   * views they have already found.
   */
  public CollageLayoutsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton formatGroupsButton,
      @NonNull FrameLayout formatGroupsButtonContainer,
      @NonNull SellatoRecyclerView formatGroupsRecyclerView,
      @NonNull SellatoRecyclerView layoutsRecyclerView) {
    this.rootView = rootView;
    this.formatGroupsButton = formatGroupsButton;
    this.formatGroupsButtonContainer = formatGroupsButtonContainer;
    this.formatGroupsRecyclerView = formatGroupsRecyclerView;
    this.layoutsRecyclerView = layoutsRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollageLayoutsBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollageLayoutsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_layouts, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it. Inflation
    // itself never attaches, so bind always receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollageLayoutsBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the failure path can report which ID was missing.
    int id;
    missingId: {
      id = R.id.formatGroupsButton;
      FloatingActionButton formatGroupsButton = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsButton == null) {
        break missingId;
      }
      id = R.id.formatGroupsButtonContainer;
      FrameLayout formatGroupsButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsButtonContainer == null) {
        break missingId;
      }
      id = R.id.formatGroupsRecyclerView;
      SellatoRecyclerView formatGroupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (formatGroupsRecyclerView == null) {
        break missingId;
      }
      id = R.id.layoutsRecyclerView;
      SellatoRecyclerView layoutsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (layoutsRecyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException for any root type other than LinearLayout.
      return new CollageLayoutsBinding((LinearLayout) rootView, formatGroupsButton, formatGroupsButtonContainer, formatGroupsRecyclerView, layoutsRecyclerView);
    }
    // Reached only through a break; the ID is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
