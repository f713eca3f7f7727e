/*
 * Binds the layout of one photobook type selection item to typed references: a ConstraintLayout
 * root and fifteen children. The children include a close button, title and description texts, a
 * label with title and price, a tab strip with a ViewPager2, papers and variants sections that
 * each have a headline and a list, and an extended floating start button. Both inflate overloads
 * end in bind, which resolves the children by id in a fixed order and stops at the first one
 * missing, so an instance built by bind has every field set. The root field and the constructor
 * are public, so code can also assemble an instance from views it already holds, with no lookup.
 */
package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import de.sellato.myposterapp.R;
import androidx.viewbinding.ViewBindings;
import androidx.annotation.Nullable;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class PhotobookTypeSelectionItemBinding implements ViewBinding {
  /**
   * Public, so callers can read the root as a ConstraintLayout directly, while getRoot returns it
   * only as a View.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout labelContainer;

  @NonNull
  public final TextView labelPrice;

  @NonNull
  public final TextView labelTitle;

  /**
   * A ConstraintLayout Group is a helper view that refers to other views by id rather than being
   * their parent; it is found by id like any other child.
   */
  @NonNull
  public final Group papersGroup;

  @NonNull
  public final TextView papersHeadline;

  @NonNull
  public final SellatoRecyclerView papersRecyclerView;

  @NonNull
  public final ExtendedFloatingActionButton startButton;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout variantsContainer;

  @NonNull
  public final TextView variantsHeadline;

  @NonNull
  public final SellatoRecyclerView variantsRecyclerView;

  @NonNull
  public final ViewPager2 viewPager;

  public PhotobookTypeSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeButton, @NonNull TextView description,
      @NonNull LinearLayout labelContainer, @NonNull TextView labelPrice,
      @NonNull TextView labelTitle, @NonNull Group papersGroup, @NonNull TextView papersHeadline,
      @NonNull SellatoRecyclerView papersRecyclerView,
      @NonNull ExtendedFloatingActionButton startButton, @NonNull TabLayout tabs,
      @NonNull TextView title, @NonNull ConstraintLayout variantsContainer,
      @NonNull TextView variantsHeadline, @NonNull SellatoRecyclerView variantsRecyclerView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.description = description;
    this.labelContainer = labelContainer;
    this.labelPrice = labelPrice;
    this.labelTitle = labelTitle;
    this.papersGroup = papersGroup;
    this.papersHeadline = papersHeadline;
    this.papersRecyclerView = papersRecyclerView;
    this.startButton = startButton;
    this.tabs = tabs;
    this.title = title;
    this.variantsContainer = variantsContainer;
    this.variantsHeadline = variantsHeadline;
    this.variantsRecyclerView = variantsRecyclerView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotobookTypeSelectionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotobookTypeSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind receives the item root rather than parent. parent only
    // shapes the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.photobook_type_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout that contains all fifteen ids; the first one absent, in
   * the order below, is the one named in the exception.
   */
  @NonNull
  public static PhotobookTypeSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to that view's id before breaking out. For example, a
    // layout without viewPager reaches the throw with id equal to R.id.viewPager, while full
    // success returns from inside the block.
    missingId: {
      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.labelContainer;
      LinearLayout labelContainer = ViewBindings.findChildViewById(rootView, id);
      if (labelContainer == null) {
        break missingId;
      }

      id = R.id.labelPrice;
      TextView labelPrice = ViewBindings.findChildViewById(rootView, id);
      if (labelPrice == null) {
        break missingId;
      }

      id = R.id.labelTitle;
      TextView labelTitle = ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = R.id.papersGroup;
      Group papersGroup = ViewBindings.findChildViewById(rootView, id);
      if (papersGroup == null) {
        break missingId;
      }

      id = R.id.papersHeadline;
      TextView papersHeadline = ViewBindings.findChildViewById(rootView, id);
      if (papersHeadline == null) {
        break missingId;
      }

      id = R.id.papersRecyclerView;
      SellatoRecyclerView papersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (papersRecyclerView == null) {
        break missingId;
      }

      id = R.id.startButton;
      ExtendedFloatingActionButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.variantsContainer;
      ConstraintLayout variantsContainer = ViewBindings.findChildViewById(rootView, id);
      if (variantsContainer == null) {
        break missingId;
      }

      id = R.id.variantsHeadline;
      TextView variantsHeadline = ViewBindings.findChildViewById(rootView, id);
      if (variantsHeadline == null) {
        break missingId;
      }

      id = R.id.variantsRecyclerView;
      SellatoRecyclerView variantsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (variantsRecyclerView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, a check reached only
      // after all fifteen lookups succeed.
      return new PhotobookTypeSelectionItemBinding((ConstraintLayout) rootView, closeButton, description, labelContainer, labelPrice, labelTitle, papersGroup, papersHeadline, papersRecyclerView, startButton, tabs, title, variantsContainer, variantsHeadline, variantsRecyclerView, viewPager);
    }
    // getResourceName renders the id as package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
