/*
 * Binds the canvas text editor activity layout, whose root is a ConstraintLayout, and exposes its
 * app bar, toolbar, editable canvas text field, position label and previous/next navigation
 * buttons. inflate turns the layout resource into views and passes the root to bind. bind requires
 * all eight child views and throws NullPointerException naming the first one it cannot find, so
 * every field of an instance is non-null.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import de.sellato.myposterapp.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.canvas.CanvasEditText;

public final class CanvasTextEditorActivityBinding implements ViewBinding {
  /**
   * Unlike some other bindings, the root is a public field here as well as being returned by
   * getRoot, which is typed only as View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CanvasEditText canvasTextView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final LinearLayout navigationContainer;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ItalicTextView positionTextView;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final MaterialToolbar toolbar;

  public CanvasTextEditorActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CanvasEditText canvasTextView,
      @NonNull ConstraintLayout constraintLayout, @NonNull LinearLayout navigationContainer,
      @NonNull ImageButton nextButton, @NonNull ItalicTextView positionTextView,
      @NonNull ImageButton previousButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.canvasTextView = canvasTextView;
    this.constraintLayout = constraintLayout;
    this.navigationContainer = navigationContainer;
    this.nextButton = nextButton;
    this.positionTextView = positionTextView;
    this.previousButton = previousButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CanvasTextEditorActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root has no container layout params until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CanvasTextEditorActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; it is added explicitly afterwards, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.canvas_text_editor_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CanvasTextEditorActivityBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below sets id first, so breaking out of this block leaves id naming the missing
    // view for the message thrown after it.
    missingId: {
      // Lookups run in field order, so when several views are absent the error names whichever
      // comes first in this sequence.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }
      id = R.id.canvasTextView;
      CanvasEditText canvasTextView = ViewBindings.findChildViewById(rootView, id);
      if (canvasTextView == null) {
        break missingId;
      }
      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }
      id = R.id.navigationContainer;
      LinearLayout navigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationContainer == null) {
        break missingId;
      }
      id = R.id.nextButton;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }
      id = R.id.positionTextView;
      ItalicTextView positionTextView = ViewBindings.findChildViewById(rootView, id);
      if (positionTextView == null) {
        break missingId;
      }
      id = R.id.previousButton;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's top-level
      // element is a different type.
      return new CanvasTextEditorActivityBinding((ConstraintLayout) rootView, appBarLayout, canvasTextView, constraintLayout, navigationContainer, nextButton, positionTextView, previousButton, toolbar);
    }
    // Example: if nextButton is absent, id is R.id.nextButton and the message ends with its full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
