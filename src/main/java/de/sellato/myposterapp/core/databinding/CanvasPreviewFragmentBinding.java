/*
 * Wraps an inflated canvas preview layout (a FrameLayout root) and holds typed references to its
 * toolbar, pager, zoom container, theme switch and cart controls. Callers get an instance from
 * inflate or bind. inflate turns the layout resource into views and then hands the root to bind.
 * bind looks each view up by ID and has two rules: eleven views must exist or it throws, while the
 * rest may come back null and are stored that way.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.otaliastudios.zoom.ZoomLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.IndefinitePagerIndicator;

public final class CanvasPreviewFragmentBinding implements ViewBinding {
  /**
   * Private and returned only through getRoot, which is typed as FrameLayout so callers need no
   * cast.
   */
  @NonNull
  private final FrameLayout rootView;

  @Nullable
  public final ExtendedFloatingActionButton addToCartButton;

  @Nullable
  public final FloatingActionButton addToCartFab;

  @NonNull
  public final ProgressBar addToCartProgressBar;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @Nullable
  public final TextView darkThemeLabel;

  @Nullable
  public final TextView lightThemeLabel;

  @Nullable
  public final FloatingActionButton nextPageButton;

  @Nullable
  public final IndefinitePagerIndicator pagerIndicator;

  @Nullable
  public final FloatingActionButton previousPageButton;

  /**
   * Not a separate child: bind casts the root view itself into this field, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final FrameLayout rootContainer;

  @Nullable
  public final ImageView rotateScreenIcon;

  @Nullable
  public final TextView rotateScreenInfo;

  @NonNull
  public final ImageView themeSwitch;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final FrameLayout viewPagerContainer;

  @Nullable
  public final Space viewPagerPlaceholder;

  @NonNull
  public final ZoomLayout zoomLayout;

  /**
   * Private, so bind is the only way to create an instance; the argument order has to match the
   * call at the end of bind exactly.
   */
  private CanvasPreviewFragmentBinding(@NonNull FrameLayout rootView,
      @Nullable ExtendedFloatingActionButton addToCartButton,
      @Nullable FloatingActionButton addToCartFab, @NonNull ProgressBar addToCartProgressBar,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout constraintLayout,
      @Nullable TextView darkThemeLabel, @Nullable TextView lightThemeLabel,
      @Nullable FloatingActionButton nextPageButton,
      @Nullable IndefinitePagerIndicator pagerIndicator,
      @Nullable FloatingActionButton previousPageButton, @NonNull FrameLayout rootContainer,
      @Nullable ImageView rotateScreenIcon, @Nullable TextView rotateScreenInfo,
      @NonNull ImageView themeSwitch, @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 viewPager, @NonNull FrameLayout viewPagerContainer,
      @Nullable Space viewPagerPlaceholder, @NonNull ZoomLayout zoomLayout) {
    this.rootView = rootView;
    this.addToCartButton = addToCartButton;
    this.addToCartFab = addToCartFab;
    this.addToCartProgressBar = addToCartProgressBar;
    this.appBarLayout = appBarLayout;
    this.constraintLayout = constraintLayout;
    this.darkThemeLabel = darkThemeLabel;
    this.lightThemeLabel = lightThemeLabel;
    this.nextPageButton = nextPageButton;
    this.pagerIndicator = pagerIndicator;
    this.previousPageButton = previousPageButton;
    this.rootContainer = rootContainer;
    this.rotateScreenIcon = rotateScreenIcon;
    this.rotateScreenInfo = rotateScreenInfo;
    this.themeSwitch = themeSwitch;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
    this.viewPagerContainer = viewPagerContainer;
    this.viewPagerPlaceholder = viewPagerPlaceholder;
    this.zoomLayout = zoomLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasPreviewFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while leaving attachToRoot false lets the inflater build layout params
    // that fit that parent without adding the view yet. Adding it is left to the next step, so
    // attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.canvas_preview_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasPreviewFragmentBinding bind(@NonNull View rootView) {
    // id always holds the last required ID that was looked up, so a break out of the labeled block
    // reports the view that was actually missing.
    int id;
    missingId: {
      // Optional lookups skip the id assignment and the null check, because a missing optional
      // view must not end up in the error message or abort the bind.
      ExtendedFloatingActionButton addToCartButton = ViewBindings.findChildViewById(rootView,
          R.id.addToCartButton);

      FloatingActionButton addToCartFab = ViewBindings.findChildViewById(rootView,
          R.id.addToCartFab);

      // Required lookups run in a fixed order, so when several are missing only the first one
      // found missing is reported.
      id = R.id.addToCartProgressBar;
      ProgressBar addToCartProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (addToCartProgressBar == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      TextView darkThemeLabel = ViewBindings.findChildViewById(rootView, R.id.darkThemeLabel);

      TextView lightThemeLabel = ViewBindings.findChildViewById(rootView, R.id.lightThemeLabel);

      FloatingActionButton nextPageButton = ViewBindings.findChildViewById(rootView,
          R.id.nextPageButton);

      IndefinitePagerIndicator pagerIndicator = ViewBindings.findChildViewById(rootView,
          R.id.pagerIndicator);

      FloatingActionButton previousPageButton = ViewBindings.findChildViewById(rootView,
          R.id.previousPageButton);

      // The root view must itself be a FrameLayout; any other root type makes this cast throw
      // ClassCastException before the remaining views are looked up.
      FrameLayout rootContainer = (FrameLayout) rootView;

      ImageView rotateScreenIcon = ViewBindings.findChildViewById(rootView, R.id.rotateScreenIcon);

      TextView rotateScreenInfo = ViewBindings.findChildViewById(rootView, R.id.rotateScreenInfo);

      id = R.id.themeSwitch;
      ImageView themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerContainer;
      FrameLayout viewPagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerContainer == null) {
        break missingId;
      }

      Space viewPagerPlaceholder = ViewBindings.findChildViewById(rootView,
          R.id.viewPagerPlaceholder);

      id = R.id.zoomLayout;
      ZoomLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      // Reached only after every required lookup returned non-null. The root is cast a second time
      // for the rootView parameter, so both fields point to one view.
      return new CanvasPreviewFragmentBinding((FrameLayout) rootView, addToCartButton, addToCartFab,
          addToCartProgressBar, appBarLayout, constraintLayout, darkThemeLabel, lightThemeLabel,
          nextPageButton, pagerIndicator, previousPageButton, rootContainer, rotateScreenIcon,
          rotateScreenInfo, themeSwitch, toolbar, viewPager, viewPagerContainer,
          viewPagerPlaceholder, zoomLayout);
    }
    // getResourceName turns the int ID into its full name, e.g. a missing toolbar reports
    // "de.sellato.myposterapp:id/toolbar", which makes the thrown message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
