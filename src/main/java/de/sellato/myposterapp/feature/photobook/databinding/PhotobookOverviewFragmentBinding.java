/*
 * Binds the photobook overview screen layout, exposing its app bar, pages recycler view and
 * toolbar. inflate creates the view tree and passes its root to bind. bind finds the three
 * children by id in order and throws a NullPointerException naming the first missing one. The
 * private constructor leaves bind as the only way to build an instance.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotobookOverviewFragmentBinding implements ViewBinding {
  /**
   * Private, and exposed through getRoot typed as ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final SellatoAppBarLayout appBarLayout;

  public final SellatoRecyclerView pagesRecyclerView;

  public final MaterialToolbar toolbar;

  private PhotobookOverviewFragmentBinding(ConstraintLayout rootView,
      SellatoAppBarLayout appBarLayout,
      SellatoRecyclerView pagesRecyclerView, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.pagesRecyclerView = pagesRecyclerView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PhotobookOverviewFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PhotobookOverviewFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root, not parent, which is what bind
    // needs. The root is added to parent by hand afterwards, so a null parent with attachToParent
    // true throws.
    View root = inflater.inflate(R.layout.photobook_overview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhotobookOverviewFragmentBinding bind(View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.pagesRecyclerView;
      SellatoRecyclerView pagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new PhotobookOverviewFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          pagesRecyclerView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
