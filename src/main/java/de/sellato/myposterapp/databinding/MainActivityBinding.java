/*
 * Holds typed references to the main activity layout: a root FrameLayout, the bottom navigation
 * bar, its container and a fragment container. inflate creates the tree from
 * R.layout.main_activity and passes it to bind. bind looks up the three children and throws with
 * the resource name of the first one missing.
 */
package de.sellato.myposterapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.sellato.myposterapp.R;

public final class MainActivityBinding implements ViewBinding {
  /**
   * A public field here, and getRoot returns this same object.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bottomNavigationContainer;

  /**
   * The included nav_host_fragment_container root (its own ID, the include has none).
   */
  @NonNull
  public final FragmentContainerView navHostFragment;

  /**
   * The caller supplies all four views, and none of them is checked for null.
   */
  public MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomNavigationContainer,
      @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public final FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view as this layout's root, which is what
    // bind expects. Attaching happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.main_activity, parent, false);
    // Requires a non-null parent when true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottomNavigationContainer;
      LinearLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      // Looked up as navHostFragmentContainer but stored as navHostFragment, so a missing view is
      // reported under the container's resource name.
      id = R.id.navHostFragmentContainer;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      // A FrameLayout root is assumed; any other root type throws ClassCastException once all
      // three children have been found.
      return new MainActivityBinding((FrameLayout) rootView, bottomNavigation,
          bottomNavigationContainer, navHostFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
