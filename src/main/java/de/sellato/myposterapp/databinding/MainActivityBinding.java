package de.sellato.myposterapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LinearLayout bottomNavigationContainer;

  /**
   * This binding has no inflate or bind. The caller supplies all three views, and none of them is
   * checked for null.
   */
  public MainActivityBinding(@NonNull FrameLayout rootView,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull LinearLayout bottomNavigationContainer) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
