/*
 * Binds an already inflated app bar layout: bind looks up the toolbar child by id and wraps it
 * with the root view. If the toolbar is absent, bind fails at once. There is no inflate method, so
 * callers inflate or include the layout themselves.
 */
package de.sellato.myposterapp.core.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;

/**
 * Holds the root SellatoAppBarLayout and its toolbar child.
 */
public final class AppBarLayoutBinding implements ViewBinding {
  @NonNull
  public final SellatoAppBarLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  public AppBarLayoutBinding(@NonNull SellatoAppBarLayout rootView,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarLayoutBinding bind(@NonNull View rootView) {
    // findChildViewById searches below the root, not the root itself, so the toolbar id must be on
    // a descendant.
    MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
    if (toolbar == null) {
      // The message carries the resource name rather than the numeric id, so the missing view is
      // readable in the stack trace.
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.toolbar)));
    }

    // The cast assumes the given root is a SellatoAppBarLayout; any other view type throws
    // ClassCastException.
    return new AppBarLayoutBinding((SellatoAppBarLayout) rootView, toolbar);
  }
}
