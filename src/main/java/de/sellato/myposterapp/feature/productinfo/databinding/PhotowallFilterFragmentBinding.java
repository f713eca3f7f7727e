/*
 * Binds the photowall_filter_fragment layout: a LinearLayout root with a handle, headlines,
 * category and element-count lists, a price range slider, wall width and height inputs, two
 * guidelines, a scroll view with its container, and reset and submit buttons. The constructor is
 * private, so only inflate and bind create an instance. bind resolves nineteen children by id in
 * alphabetical order and throws a NullPointerException naming the first one absent, so every
 * public field is non-null once an instance exists.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.RangeSlider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotowallFilterFragmentBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryHeadline;

  /**
   * The category and element-count sections each pair a headline TextView with a
   * SellatoRecyclerView list.
   */
  @NonNull
  public final SellatoRecyclerView categoryRecyclerView;

  @NonNull
  public final TextView elementCountHeadline;

  @NonNull
  public final SellatoRecyclerView elementCountRecyclerView;

  /**
   * A ConstraintLayout Guideline is an invisible positioning helper; it is bound like any other
   * child and must be present.
   */
  @NonNull
  public final Guideline endGuideline;

  /**
   * Typed as a plain View, so any view class with this id satisfies bind.
   */
  @NonNull
  public final View handle;

  /**
   * If the view with this id is not an ItalicTextView, bind throws ClassCastException on
   * assignment.
   */
  @NonNull
  public final ItalicTextView headline;

  @NonNull
  public final TextView priceRangeHeadline;

  /**
   * A Material RangeSlider, which holds a list of thumb values rather than a single value.
   */
  @NonNull
  public final RangeSlider priceRangeSlider;

  /**
   * A plain MaterialButton, distinct in type from submitButton.
   */
  @NonNull
  public final MaterialButton resetButton;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Comes from the core compose views package but is bound here as a View subclass, like the other
   * children.
   */
  @NonNull
  public final SellatoPrimaryButton submitButton;

  /**
   * Each wall dimension has a TextInputEditText and its TextInputLayout, bound as two separate
   * required views.
   */
  @NonNull
  public final TextInputEditText wallHeightEditText;

  @NonNull
  public final TextInputLayout wallHeightInputLayout;

  @NonNull
  public final TextView wallSizeHeadline;

  @NonNull
  public final TextInputEditText wallWidthEditText;

  @NonNull
  public final TextInputLayout wallWidthInputLayout;

  private PhotowallFilterFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryHeadline, @NonNull SellatoRecyclerView categoryRecyclerView,
      @NonNull TextView elementCountHeadline,
      @NonNull SellatoRecyclerView elementCountRecyclerView, @NonNull Guideline endGuideline,
      @NonNull View handle, @NonNull ItalicTextView headline, @NonNull TextView priceRangeHeadline,
      @NonNull RangeSlider priceRangeSlider, @NonNull MaterialButton resetButton,
      @NonNull ConstraintLayout scrollContainer, @NonNull NestedScrollView scrollView,
      @NonNull Guideline startGuideline, @NonNull SellatoPrimaryButton submitButton,
      @NonNull TextInputEditText wallHeightEditText,
      @NonNull TextInputLayout wallHeightInputLayout, @NonNull TextView wallSizeHeadline,
      @NonNull TextInputEditText wallWidthEditText,
      @NonNull TextInputLayout wallWidthInputLayout) {
    this.rootView = rootView;
    this.categoryHeadline = categoryHeadline;
    this.categoryRecyclerView = categoryRecyclerView;
    this.elementCountHeadline = elementCountHeadline;
    this.elementCountRecyclerView = elementCountRecyclerView;
    this.endGuideline = endGuideline;
    this.handle = handle;
    this.headline = headline;
    this.priceRangeHeadline = priceRangeHeadline;
    this.priceRangeSlider = priceRangeSlider;
    this.resetButton = resetButton;
    this.scrollContainer = scrollContainer;
    this.scrollView = scrollView;
    this.startGuideline = startGuideline;
    this.submitButton = submitButton;
    this.wallHeightEditText = wallHeightEditText;
    this.wallHeightInputLayout = wallHeightInputLayout;
    this.wallSizeHeadline = wallSizeHeadline;
    this.wallWidthEditText = wallWidthEditText;
    this.wallWidthInputLayout = wallWidthInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Narrower return type than ViewBinding's View, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static PhotowallFilterFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the sheet root without a parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotowallFilterFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the LinearLayout root that bind expects;
    // attaching afterwards needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.photowall_filter_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotowallFilterFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break straight to the error path with id still set
    // to that lookup. If handle and headline are both missing, the message names handle, the
    // earlier of the two.
    missingId: {
      id = R.id.categoryHeadline;
      TextView categoryHeadline = ViewBindings.findChildViewById(rootView, id);
      if (categoryHeadline == null) {
        break missingId;
      }

      id = R.id.categoryRecyclerView;
      SellatoRecyclerView categoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.elementCountHeadline;
      TextView elementCountHeadline = ViewBindings.findChildViewById(rootView, id);
      if (elementCountHeadline == null) {
        break missingId;
      }

      id = R.id.elementCountRecyclerView;
      SellatoRecyclerView elementCountRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (elementCountRecyclerView == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.handle;
      View handle = ViewBindings.findChildViewById(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.headline;
      ItalicTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.priceRangeHeadline;
      TextView priceRangeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeHeadline == null) {
        break missingId;
      }

      // The slider is looked up by id like the text views; its value range comes from the layout
      // or the caller, not from this binding.
      id = R.id.priceRangeSlider;
      RangeSlider priceRangeSlider = ViewBindings.findChildViewById(rootView, id);
      if (priceRangeSlider == null) {
        break missingId;
      }

      id = R.id.resetButton;
      MaterialButton resetButton = ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      // Both the scroll container and the scroll view must be found; a layout without either one
      // fails here.
      id = R.id.scrollContainer;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.submitButton;
      SellatoPrimaryButton submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.wallHeightEditText;
      TextInputEditText wallHeightEditText = ViewBindings.findChildViewById(rootView, id);
      if (wallHeightEditText == null) {
        break missingId;
      }

      id = R.id.wallHeightInputLayout;
      TextInputLayout wallHeightInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallHeightInputLayout == null) {
        break missingId;
      }

      id = R.id.wallSizeHeadline;
      TextView wallSizeHeadline = ViewBindings.findChildViewById(rootView, id);
      if (wallSizeHeadline == null) {
        break missingId;
      }

      id = R.id.wallWidthEditText;
      TextInputEditText wallWidthEditText = ViewBindings.findChildViewById(rootView, id);
      if (wallWidthEditText == null) {
        break missingId;
      }

      id = R.id.wallWidthInputLayout;
      TextInputLayout wallWidthInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (wallWidthInputLayout == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed; arguments follow the constructor order,
      // and the cast throws ClassCastException if the root is not a LinearLayout.
      return new PhotowallFilterFragmentBinding((LinearLayout) rootView, categoryHeadline,
          categoryRecyclerView, elementCountHeadline, elementCountRecyclerView, endGuideline, handle,
          headline, priceRangeHeadline, priceRangeSlider, resetButton, scrollContainer, scrollView,
          startGuideline, submitButton, wallHeightEditText, wallHeightInputLayout, wallSizeHeadline,
          wallWidthEditText, wallWidthInputLayout);
    }
    // Converts the int id to its full resource name so the message is readable, for example ending
    // in id/wallWidthInputLayout when that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
