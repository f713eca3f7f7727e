/*
 * Wraps the nav_host_fragment_container layout, whose only bound view is its root
 * FragmentContainerView. inflate creates the view tree and optionally adds it to a parent. bind
 * checks the root for null and casts it, so the layout's top element must be a
 * FragmentContainerView.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.R;

public final class NavHostFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  /**
   * Private, so bind is the only way to obtain an instance.
   */
  private NavHostFragmentContainerBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragmentContainer) {
    this.rootView = rootView;
    this.navHostFragmentContainer = navHostFragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHostFragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHostFragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_host_fragment_container, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHostFragmentContainerBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException named rootView before the cast is attempted. A non-null root
    // of another class fails the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup takes place, because the bound container is the root itself.
    // navHostFragmentContainer and getRoot therefore return the same object.
    FragmentContainerView navHostFragmentContainer = (FragmentContainerView) rootView;

    return new NavHostFragmentContainerBinding((FragmentContainerView) rootView,
        navHostFragmentContainer);
  }
}
