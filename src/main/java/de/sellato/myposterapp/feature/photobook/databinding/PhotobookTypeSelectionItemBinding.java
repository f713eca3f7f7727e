package de.sellato.myposterapp.feature.photobook.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Has no inflate or bind, so callers construct it directly and must pass views taken from a single
 * item layout. Nothing here checks that the views belong to rootView.
 */
public final class PhotobookTypeSelectionItemBinding implements ViewBinding {
  /**
   * Public here, so callers can use the root typed as ConstraintLayout, while getRoot returns it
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
}
