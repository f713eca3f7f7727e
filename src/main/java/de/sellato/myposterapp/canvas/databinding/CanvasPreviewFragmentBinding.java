/*
 * Binds the views of the canvas preview layout to typed fields, inflating the layout first when
 * asked. bind looks up each view by id and null-checks only eight of them: the progress bar, app
 * bar, constraint layout, theme switch, toolbar, view pager, its container and the zoom layout. If
 * one of these is absent, bind throws and names its id. The other lookups are stored as found, so
 * those fields can be null.
 */
package de.sellato.myposterapp.canvas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.otaliastudios.zoom.ZoomLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.IndefinitePagerIndicator;

public final class CanvasPreviewFragmentBinding implements ViewBinding {
    /**
     * May be null, since bind stores this lookup without a null check; the same holds for the FAB,
     * theme labels, page buttons, pager indicator, rotate icon and info, and placeholder.
     */
    public final SellatoPrimaryButton addToCartButton;
    public final FloatingActionButton addToCartFab;
    public final CircularProgressIndicator addToCartProgressBar;
    public final AppBarLayout appBarLayout;
    public final ConstraintLayout constraintLayout;
    public final TextView darkThemeLabel;
    public final TextView lightThemeLabel;
    public final FloatingActionButton nextPageButton;
    public final IndefinitePagerIndicator pagerIndicator;
    public final FloatingActionButton previousPageButton;
    /**
     * The inflated root view itself, the same object as rootContainer.
     */
    private final FrameLayout rootView;
    /**
     * bind passes the root frame layout here too, so this equals getRoot().
     */
    public final FrameLayout rootContainer;
    public final ImageView rotateScreenIcon;
    public final TextView rotateScreenInfo;
    public final ImageView themeSwitch;
    public final MaterialToolbar toolbar;
    public final ViewPager2 viewPager;
    public final FrameLayout viewPagerContainer;
    public final Space viewPagerPlaceholder;
    public final ZoomLayout zoomLayout;

    /**
     * Called only from bind after every required view is found; the argument order must match the
     * assignments below.
     */
    private CanvasPreviewFragmentBinding(FrameLayout frameLayout, SellatoPrimaryButton sellatoPrimaryButton, FloatingActionButton floatingActionButton, CircularProgressIndicator circularProgressIndicator, AppBarLayout appBarLayout2, ConstraintLayout constraintLayout2, TextView textView, TextView textView2, FloatingActionButton floatingActionButton2, IndefinitePagerIndicator indefinitePagerIndicator, FloatingActionButton floatingActionButton3, FrameLayout frameLayout2, ImageView imageView, TextView textView3, ImageView imageView2, MaterialToolbar materialToolbar, ViewPager2 viewPager22, FrameLayout frameLayout3, Space space, ZoomLayout zoomLayout2) {
        this.rootView = frameLayout;
        this.addToCartButton = sellatoPrimaryButton;
        this.addToCartFab = floatingActionButton;
        this.addToCartProgressBar = circularProgressIndicator;
        this.appBarLayout = appBarLayout2;
        this.constraintLayout = constraintLayout2;
        this.darkThemeLabel = textView;
        this.lightThemeLabel = textView2;
        this.nextPageButton = floatingActionButton2;
        this.pagerIndicator = indefinitePagerIndicator;
        this.previousPageButton = floatingActionButton3;
        this.rootContainer = frameLayout2;
        this.rotateScreenIcon = imageView;
        this.rotateScreenInfo = textView3;
        this.themeSwitch = imageView2;
        this.toolbar = materialToolbar;
        this.viewPager = viewPager22;
        this.viewPagerContainer = frameLayout3;
        this.viewPagerPlaceholder = space;
        this.zoomLayout = zoomLayout2;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout params and stays detached.
     */
    public static CanvasPreviewFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Uses viewGroup only for layout params unless z is true, in which case the view is added to
     * it; z true with a null viewGroup throws NullPointerException.
     */
    public static CanvasPreviewFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Passing false makes inflate return the new view rather than the parent, which bind needs
        // as its root.
        View inflate = layoutInflater.inflate(R.layout.canvas_preview_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Works on a view inflated from this layout whose root is a FrameLayout; otherwise the cast
     * below throws ClassCastException.
     */
    public static CanvasPreviewFragmentBinding bind(View view) {
        SellatoPrimaryButton sellatoPrimaryButton = (SellatoPrimaryButton) ViewBindings.findChildViewById(view, R.id.addToCartButton);
        FloatingActionButton floatingActionButton = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.addToCartFab);
        // i tracks the id of the latest required lookup, so the exception at the end names the one
        // that failed.
        int i = R.id.addToCartProgressBar;
        CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, i);
        if (circularProgressIndicator != null) {
            i = R.id.appBarLayout;
            AppBarLayout appBarLayout2 = (AppBarLayout) ViewBindings.findChildViewById(view, i);
            if (appBarLayout2 != null) {
                i = R.id.constraintLayout;
                ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                if (constraintLayout2 != null) {
                    // Optional views are read without checks and passed through even when null.
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.darkThemeLabel);
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.lightThemeLabel);
                    FloatingActionButton floatingActionButton2 = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.nextPageButton);
                    IndefinitePagerIndicator indefinitePagerIndicator = (IndefinitePagerIndicator) ViewBindings.findChildViewById(view, R.id.pagerIndicator);
                    FloatingActionButton floatingActionButton3 = (FloatingActionButton) ViewBindings.findChildViewById(view, R.id.previousPageButton);
                    // The root needs no lookup; it is the view passed in.
                    FrameLayout frameLayout = (FrameLayout) view;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.rotateScreenIcon);
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.rotateScreenInfo);
                    i = R.id.themeSwitch;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (imageView2 != null) {
                        i = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                        if (materialToolbar != null) {
                            i = R.id.viewPager;
                            ViewPager2 viewPager22 = (ViewPager2) ViewBindings.findChildViewById(view, i);
                            if (viewPager22 != null) {
                                i = R.id.viewPagerContainer;
                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                                if (frameLayout2 != null) {
                                    Space space = (Space) ViewBindings.findChildViewById(view, R.id.viewPagerPlaceholder);
                                    i = R.id.zoomLayout;
                                    ZoomLayout zoomLayout2 = (ZoomLayout) ViewBindings.findChildViewById(view, i);
                                    if (zoomLayout2 != null) {
                                        return new CanvasPreviewFragmentBinding(frameLayout, sellatoPrimaryButton, floatingActionButton, circularProgressIndicator, appBarLayout2, constraintLayout2, textView, textView2, floatingActionButton2, indefinitePagerIndicator, floatingActionButton3, frameLayout, imageView, textView3, imageView2, materialToolbar, viewPager22, frameLayout2, space, zoomLayout2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required lookup returns null. For example, a missing toolbar leaves
        // i at R.id.toolbar, and getResourceName turns that id into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
