/*
 * Binds the views of the canvas text editor layout to typed fields, inflating the layout first
 * when asked. bind requires every child view it looks up and checks them in a fixed order. It
 * stops at the first one that is missing and throws an exception naming that id. The root
 * LinearLayout fills both rootView and constraintLayout.
 */
package de.sellato.myposterapp.canvas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.canvas.texteditor.CanvasEditText;
import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;

public final class CanvasTextEditorFragmentBinding implements ViewBinding {
    public final SellatoAppBarLayout appBarLayout;
    public final CanvasEditText canvasTextView;
    /**
     * Holds the root LinearLayout; bind passes the same object here and to rootView.
     */
    public final LinearLayout constraintLayout;
    public final ScrollView editTextScrollView;
    public final LinearLayout navigationContainer;
    public final ImageButton nextButton;
    public final ItalicTextView positionTextView;
    public final ImageButton previousButton;
    /**
     * The view passed to bind, cast to LinearLayout.
     */
    private final LinearLayout rootView;
    public final FragmentContainerView textEditorFragmentContainer;
    public final MaterialToolbar toolbar;

    /**
     * Called only from bind once all nine child views are non-null; parameter order must match the
     * assignments.
     */
    private CanvasTextEditorFragmentBinding(LinearLayout linearLayout, SellatoAppBarLayout sellatoAppBarLayout, CanvasEditText canvasEditText, LinearLayout linearLayout2, ScrollView scrollView, LinearLayout linearLayout3, ImageButton imageButton, ItalicTextView italicTextView, ImageButton imageButton2, FragmentContainerView fragmentContainerView, MaterialToolbar materialToolbar) {
        this.rootView = linearLayout;
        this.appBarLayout = sellatoAppBarLayout;
        this.canvasTextView = canvasEditText;
        this.constraintLayout = linearLayout2;
        this.editTextScrollView = scrollView;
        this.navigationContainer = linearLayout3;
        this.nextButton = imageButton;
        this.positionTextView = italicTextView;
        this.previousButton = imageButton2;
        this.textEditorFragmentContainer = fragmentContainerView;
        this.toolbar = materialToolbar;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so no parent layout params apply and nothing is attached.
     */
    public static CanvasTextEditorFragmentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * viewGroup supplies layout params and is attached to only when z is true; a null viewGroup
     * with z true throws NullPointerException.
     */
    public static CanvasTextEditorFragmentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // attachToRoot stays false so inflate returns the layout's root rather than viewGroup,
        // which bind requires.
        View inflate = layoutInflater.inflate(R.layout.canvas_text_editor_fragment, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Fails fast on the first missing child view, in declaration order from app bar to toolbar.
     */
    public static CanvasTextEditorFragmentBinding bind(View view) {
        // i always holds the id currently required, so the final exception reports the first
        // lookup that came back null.
        int i = R.id.appBarLayout;
        SellatoAppBarLayout sellatoAppBarLayout = (SellatoAppBarLayout) ViewBindings.findChildViewById(view, i);
        if (sellatoAppBarLayout != null) {
            i = R.id.canvasTextView;
            CanvasEditText canvasEditText = (CanvasEditText) ViewBindings.findChildViewById(view, i);
            if (canvasEditText != null) {
                // The root is not looked up; casting it fails with ClassCastException if the
                // layout root is not a LinearLayout.
                LinearLayout linearLayout = (LinearLayout) view;
                i = R.id.editTextScrollView;
                ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, i);
                if (scrollView != null) {
                    i = R.id.navigationContainer;
                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, i);
                    if (linearLayout2 != null) {
                        i = R.id.nextButton;
                        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
                        if (imageButton != null) {
                            i = R.id.positionTextView;
                            ItalicTextView italicTextView = (ItalicTextView) ViewBindings.findChildViewById(view, i);
                            if (italicTextView != null) {
                                i = R.id.previousButton;
                                ImageButton imageButton2 = (ImageButton) ViewBindings.findChildViewById(view, i);
                                if (imageButton2 != null) {
                                    i = R.id.textEditorFragmentContainer;
                                    FragmentContainerView fragmentContainerView = (FragmentContainerView) ViewBindings.findChildViewById(view, i);
                                    if (fragmentContainerView != null) {
                                        i = R.id.toolbar;
                                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, i);
                                        if (materialToolbar != null) {
                                            // linearLayout is passed twice, once for rootView and
                                            // once for constraintLayout.
                                            return new CanvasTextEditorFragmentBinding(linearLayout, sellatoAppBarLayout, canvasEditText, linearLayout, scrollView, linearLayout2, imageButton, italicTextView, imageButton2, fragmentContainerView, materialToolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only on a missing view; for example, if nextButton is absent, i is
        // R.id.nextButton and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
