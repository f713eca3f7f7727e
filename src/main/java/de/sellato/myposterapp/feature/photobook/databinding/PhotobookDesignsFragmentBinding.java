/*
 * Binds the designs screen layout. inflate creates the view tree from photobook_designs_fragment
 * and passes it to bind, which looks up the five required children by id and hands them to the
 * private constructor. Because the constructor is private, inflate and bind are the only ways to
 * get an instance, so a returned binding never has a missing child. The root is kept private and
 * exposed only through getRoot.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotobookDesignsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton allButton;

  @NonNull
  public final SellatoRecyclerView designsRecyclerView;

  @NonNull
  public final ImageButton doneButton;

  @NonNull
  public final MaterialButton withTextButton;

  @NonNull
  public final MaterialButton withoutTextButton;

  private PhotobookDesignsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allButton, @NonNull SellatoRecyclerView designsRecyclerView,
      @NonNull ImageButton doneButton, @NonNull MaterialButton withTextButton,
      @NonNull MaterialButton withoutTextButton) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.designsRecyclerView = designsRecyclerView;
    this.doneButton = doneButton;
    this.withTextButton = withTextButton;
    this.withoutTextButton = withoutTextButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookDesignsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from XML are not turned into LayoutParams,
    // and the returned root is detached; the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookDesignsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's LayoutParams can be built from it; attaching is done
    // separately below. Passing true here would make inflate return the parent instead of the
    // inflated root, and bind needs the root.
    View root = inflater.inflate(R.layout.photobook_designs_fragment, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotobookDesignsFragmentBinding bind(@NonNull View rootView) {
    // Every required child view must exist; otherwise the missing id is reported.
    int id;
    // Children are checked in the order allButton, designsRecyclerView, doneButton,
    // withTextButton, withoutTextButton. When several are missing, the first in this order is the
    // one reported.
    missingId: {
      id = R.id.allButton;
      MaterialButton allButton = ViewBindings.findChildViewById(rootView, id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.designsRecyclerView;
      SellatoRecyclerView designsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (designsRecyclerView == null) {
        break missingId;
      }

      id = R.id.doneButton;
      ImageButton doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.withTextButton;
      MaterialButton withTextButton = ViewBindings.findChildViewById(rootView, id);
      if (withTextButton == null) {
        break missingId;
      }

      id = R.id.withoutTextButton;
      MaterialButton withoutTextButton = ViewBindings.findChildViewById(rootView, id);
      if (withoutTextButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new PhotobookDesignsFragmentBinding((ConstraintLayout) rootView, allButton,
          designsRecyclerView, doneButton, withTextButton, withoutTextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
