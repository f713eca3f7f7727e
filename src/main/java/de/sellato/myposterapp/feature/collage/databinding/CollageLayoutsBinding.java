package de.sellato.myposterapp.feature.collage.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Views of the layouts panel inside the collage bottom sheet. CollageFragmentBinding.bind finds
 * all four children under the layouts container and casts that container to LinearLayout for the
 * root. The constructor performs no checks of its own.
 */
public final class CollageLayoutsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton formatGroupsButton;

  @NonNull
  public final FrameLayout formatGroupsButtonContainer;

  @NonNull
  public final SellatoRecyclerView formatGroupsRecyclerView;

  @NonNull
  public final SellatoRecyclerView layoutsRecyclerView;

  public CollageLayoutsBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton formatGroupsButton,
      @NonNull FrameLayout formatGroupsButtonContainer,
      @NonNull SellatoRecyclerView formatGroupsRecyclerView,
      @NonNull SellatoRecyclerView layoutsRecyclerView) {
    this.rootView = rootView;
    this.formatGroupsButton = formatGroupsButton;
    this.formatGroupsButtonContainer = formatGroupsButtonContainer;
    this.formatGroupsRecyclerView = formatGroupsRecyclerView;
    this.layoutsRecyclerView = layoutsRecyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
