/*
 * Binds the product_detail_content_fragment layout, whose root LinearLayout is also exposed as
 * content. Its children are a bottom MaterialButton, a start button, and a nested
 * ProductDetailHeadlineBinding for the headline view. bind looks up bottomButton and then the
 * headline view, binds the headline's own three children in place, and finally looks up
 * startButton. A missing outer child reaches the shared throw at the end, while a missing headline
 * child throws from inside the nested block with that child's name.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.compose.views.SellatoPrimaryButton;
import de.sellato.myposterapp.core.ui.view.PriceView;

/** The binding class of the composite view found in product_detail_content_fragment.xml. */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public final class ProductDetailContentFragmentBinding implements ViewBinding {
  public final MaterialButton bottomButton;

  // Same object as the root: bind casts rootView itself rather than looking up a child.
  public final LinearLayout content;

  // Built inside bind from the headline view's children, without calling
  // ProductDetailHeadlineBinding.bind.
  public final ProductDetailHeadlineBinding headline;

  public final SellatoPrimaryButton startButton;

  private final LinearLayout rootView;

  private ProductDetailContentFragmentBinding(
      LinearLayout rootView,
      MaterialButton bottomButton,
      LinearLayout content,
      ProductDetailHeadlineBinding headline,
      SellatoPrimaryButton startButton
  ) {
    this.rootView = rootView;
    this.bottomButton = bottomButton;
    this.content = content;
    this.headline = headline;
    this.startButton = startButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProductDetailContentFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProductDetailContentFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_detail_content_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProductDetailContentFragmentBinding bind(View rootView) {
    // A missing required child breaks out with its ID for the exception below.
    int id;
    missingId: {
      id = R.id.bottomButton;
      MaterialButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      // The cast runs before the remaining lookups, so a root that is not a LinearLayout fails
      // here with ClassCastException before headline or startButton is checked.
      LinearLayout content = (LinearLayout) rootView;

      id = R.id.headline;
      View headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // The included headline layout is bound against its own children.
      ConstraintLayout headlineContainer = (ConstraintLayout) headline;
      // Stays null only if a headline child lookup breaks out; the check after the block turns
      // that case into an exception.
      ProductDetailHeadlineBinding binding_headline = null;
      int headlineId;
      // headlineId plays the role that id plays in the outer block, but these searches run below
      // the headline view, not below the root.
      missingHeadlineId: {
        headlineId = R.id.nameView;
        TextView nameView = ViewBindings.findChildViewById(headline, headlineId);
        if (nameView == null) {
          break missingHeadlineId;
        }

        headlineId = R.id.priceView;
        PriceView priceView = ViewBindings.findChildViewById(headline, headlineId);
        if (priceView == null) {
          break missingHeadlineId;
        }

        headlineId = R.id.sublineView;
        TextView sublineView = ViewBindings.findChildViewById(headline, headlineId);
        if (sublineView == null) {
          break missingHeadlineId;
        }

        // headlineContainer is passed as both root and container, so the two headline fields refer
        // to the same view.
        binding_headline = new ProductDetailHeadlineBinding(headlineContainer, headlineContainer,
            nameView, priceView, sublineView);
      }
      // Throws here instead of breaking missingId, because the outer id still holds R.id.headline
      // and would name the wrong view. For example, a missing priceView reports R.id.priceView.
      if (binding_headline == null) {
        String missingHeadlineName = headline.getResources().getResourceName(headlineId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingHeadlineName));
      }

      id = R.id.startButton;
      SellatoPrimaryButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // content and the cast root are the same LinearLayout, passed in two argument positions.
      return new ProductDetailContentFragmentBinding((LinearLayout) rootView, bottomButton, content,
          binding_headline, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
