/*
 * Holds typed references to the views of the topsellers_format_item layout: a ConstraintLayout
 * root with name and price TextViews and a StrikeTextView. The inflate overloads end in bind. bind
 * looks up name, price and strikePrice in order and builds the binding only when all three are
 * present; otherwise it throws a NullPointerException with the first missing id's name.
 */
package de.sellato.myposterapp.feature.productinfo.databinding;

import android.view.View;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.StrikeTextView;

public final class TopsellersFormatItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final StrikeTextView strikePrice;

  /**
   * name and price share the TextView type, so only position keeps them apart. strikePrice is a
   * StrikeTextView and cannot be swapped with them.
   */
  public TopsellersFormatItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView name,
      @NonNull TextView price, @NonNull StrikeTextView strikePrice) {
    this.rootView = rootView;
    this.name = name;
    this.price = price;
    this.strikePrice = strikePrice;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static TopsellersFormatItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; placement is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopsellersFormatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. The branch below attaches when asked
    // and needs parent to be non-null in that case.
    View root = inflater.inflate(R.layout.topsellers_format_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopsellersFormatItemBinding bind(@NonNull View rootView) {
    int id;
    // id is written before each check, so a break reports the first view not found. For example, a
    // layout lacking price breaks with id equal to R.id.price, and strikePrice is never searched.
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.strikePrice;
      StrikeTextView strikePrice = ViewBindings.findChildViewById(rootView, id);
      if (strikePrice == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; any other root type throws ClassCastException after the
      // lookups pass.
      return new TopsellersFormatItemBinding((ConstraintLayout) rootView, name, price, strikePrice);
    }
    // Resolves the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
