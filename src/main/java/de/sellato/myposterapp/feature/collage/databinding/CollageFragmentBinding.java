/*
 * Binds the views of the collage_fragment layout to typed fields so callers can reach them without
 * their own lookups. inflate builds the layout and hands its root to bind. bind looks up every
 * required view by ID and descends into the bottom sheet, its fill-settings and layouts panels,
 * and the buttons bar, building the nested CollageFillSettingsBinding, CollageLayoutsBinding,
 * CollageBottomSheetBinding and CollageButtonsBarBinding on the way. bind calls the private
 * constructor only after every lookup has succeeded, so a returned instance has no null fields.
 * The first missing view ends the whole bind with a NullPointerException that names its resource
 * ID.
 */
package de.sellato.myposterapp.feature.collage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.ItalicTextView;
import de.sellato.myposterapp.core.ui.view.SellatoAppBarLayout;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;
import de.sellato.myposterapp.feature.collage.collage.presentation.views.GridContainer;

/**
 * All fields are final and set once by the private constructor, so an instance only ever reflects
 * the view tree that was passed to bind.
 */
public final class CollageFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it holds the same object as the public container
   * field, because bind casts the one rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SellatoAppBarLayout appBarLayout;

  /**
   * A nested binding rather than a view, built in bind from the views found inside the bottom
   * sheet's fill-settings and layouts panels.
   */
  @NonNull
  public final CollageBottomSheetBinding bottomSheet;

  /**
   * Nested binding over the buttons bar and the four image buttons found inside it.
   */
  @NonNull
  public final CollageButtonsBarBinding buttonsBar;

  @NonNull
  public final FrameLayout canvas;

  /**
   * Same instance as rootView, since bind assigns both from rootView; it gives public access to
   * the root.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageButton editButton;

  @NonNull
  public final ImageButton editTextModeCancelButton;

  @NonNull
  public final ImageButton editTextModeDoneButton;

  @NonNull
  public final Group editTextModeNavigationGroup;

  @NonNull
  public final MaterialToolbar editTextModeToolbar;

  @NonNull
  public final FrameLayout grid;

  @NonNull
  public final GridContainer gridContainer;

  @NonNull
  public final ImageButton handleButton;

  @NonNull
  public final ImageButton moveModeCancelButton;

  @NonNull
  public final ImageButton moveModeDoneButton;

  @NonNull
  public final ItalicTextView moveModeTitleView;

  @NonNull
  public final MaterialToolbar moveModeToolbar;

  @NonNull
  public final ImageButton nextButton;

  @NonNull
  public final ItalicTextView positionTextView;

  @NonNull
  public final ImageButton previousButton;

  @NonNull
  public final ImageButton removeButton;

  @NonNull
  public final FrameLayout textEditorContainer;

  @NonNull
  public final FrameLayout textsContainer;

  @NonNull
  public final FrameLayout textsContainerWrapper;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null; the constructor stores the references as given.
   */
  private CollageFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SellatoAppBarLayout appBarLayout, @NonNull CollageBottomSheetBinding bottomSheet,
      @NonNull CollageButtonsBarBinding buttonsBar, @NonNull FrameLayout canvas,
      @NonNull ConstraintLayout container, @NonNull ImageButton editButton,
      @NonNull ImageButton editTextModeCancelButton, @NonNull ImageButton editTextModeDoneButton,
      @NonNull Group editTextModeNavigationGroup,
      @NonNull MaterialToolbar editTextModeToolbar, @NonNull FrameLayout grid,
      @NonNull GridContainer gridContainer, @NonNull ImageButton handleButton,
      @NonNull ImageButton moveModeCancelButton, @NonNull ImageButton moveModeDoneButton,
      @NonNull ItalicTextView moveModeTitleView, @NonNull MaterialToolbar moveModeToolbar,
      @NonNull ImageButton nextButton, @NonNull ItalicTextView positionTextView,
      @NonNull ImageButton previousButton, @NonNull ImageButton removeButton,
      @NonNull FrameLayout textEditorContainer, @NonNull FrameLayout textsContainer,
      @NonNull FrameLayout textsContainerWrapper, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bottomSheet = bottomSheet;
    this.buttonsBar = buttonsBar;
    this.canvas = canvas;
    this.container = container;
    this.editButton = editButton;
    this.editTextModeCancelButton = editTextModeCancelButton;
    this.editTextModeDoneButton = editTextModeDoneButton;
    this.editTextModeNavigationGroup = editTextModeNavigationGroup;
    this.editTextModeToolbar = editTextModeToolbar;
    this.grid = grid;
    this.gridContainer = gridContainer;
    this.handleButton = handleButton;
    this.moveModeCancelButton = moveModeCancelButton;
    this.moveModeDoneButton = moveModeDoneButton;
    this.moveModeTitleView = moveModeTitleView;
    this.moveModeToolbar = moveModeToolbar;
    this.nextButton = nextButton;
    this.positionTextView = positionTextView;
    this.previousButton = previousButton;
    this.removeButton = removeButton;
    this.textEditorContainer = textEditorContainer;
    this.textsContainer = textsContainer;
    this.textsContainerWrapper = textsContainerWrapper;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attachment, so the returned root is detached and the caller must add
   * it to a hierarchy itself.
   */
  @NonNull
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated with attachToParent false and added by hand afterwards, so bind
   * receives the layout's own root and not the parent that LayoutInflater returns when it
   * attaches.
   */
  @NonNull
  public static CollageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collage_fragment, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order and stops at the first one absent, so the order
   * decides which ID the exception reports. For example, if both appBarLayout and toolbar are
   * missing, the message names appBarLayout.
   */
  @NonNull
  public static CollageFragmentBinding bind(@NonNull View rootView) {
    // The view whose child lookup failed; its resources resolve the missing ID's name
    View parent = rootView;
    // Assigned before each lookup, so when a lookup yields null and the block is left, id still
    // holds the ID that was not found.
    int id;
    // Labeled block: every break skips the final return and falls through to the single throw
    // below, so no check needs its own throw.
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById searches only the children of rootView and their descendants, so the
      // root itself never matches. Its generic result is cast on assignment, so a view of the
      // wrong type throws ClassCastException.
      SellatoAppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottomSheet;
      // Kept as a plain View, because its children are searched next and it is cast only after it
      // has been found.
      View bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }
      // If the bottom sheet is not a FrameLayout, this cast throws ClassCastException rather than
      // the NullPointerException below.
      FrameLayout bottomSheetLayout = (FrameLayout) bottomSheet;

      // parent follows the container being searched, so a failure inside the bottom sheet resolves
      // the missing ID's name through that view.
      parent = bottomSheet;
      id = R.id.fillSettingsContainer;
      View fillSettingsContainer = ViewBindings.findChildViewById(bottomSheet, id);
      if (fillSettingsContainer == null) {
        break missingId;
      }

      parent = fillSettingsContainer;
      id = R.id.backgroundColorRecyclerView;
      SellatoRecyclerView backgroundColorRecyclerView =
          ViewBindings.findChildViewById(fillSettingsContainer, id);
      if (backgroundColorRecyclerView == null) {
        break missingId;
      }
      // fillSettingsContainer itself becomes the root of the nested fill-settings binding.
      LinearLayout fillSettingsLayout = (LinearLayout) fillSettingsContainer;

      id = R.id.innerMarginSeekbar;
      SeekBar innerMarginSeekbar = ViewBindings.findChildViewById(fillSettingsContainer, id);
      if (innerMarginSeekbar == null) {
        break missingId;
      }

      id = R.id.linkSpaceButton;
      FloatingActionButton linkSpaceButton =
          ViewBindings.findChildViewById(fillSettingsContainer, id);
      if (linkSpaceButton == null) {
        break missingId;
      }

      id = R.id.linkSpaceButtonContainer;
      FrameLayout linkSpaceButtonContainer =
          ViewBindings.findChildViewById(fillSettingsContainer, id);
      if (linkSpaceButtonContainer == null) {
        break missingId;
      }

      id = R.id.outerMarginSeekbar;
      SeekBar outerMarginSeekbar = ViewBindings.findChildViewById(fillSettingsContainer, id);
      if (outerMarginSeekbar == null) {
        break missingId;
      }
      // Built as soon as all five fill-settings views are found, each of them from
      // fillSettingsContainer rather than from rootView.
      CollageFillSettingsBinding bindingFillSettings = new CollageFillSettingsBinding(
          fillSettingsLayout, backgroundColorRecyclerView, innerMarginSeekbar, linkSpaceButton,
          linkSpaceButtonContainer, outerMarginSeekbar);

      // Reset from fillSettingsContainer back to the bottom sheet, because the next lookup
      // searches the sheet again.
      parent = bottomSheet;
      id = R.id.layoutsContainer;
      View layoutsContainer = ViewBindings.findChildViewById(bottomSheet, id);
      if (layoutsContainer == null) {
        break missingId;
      }

      parent = layoutsContainer;
      id = R.id.formatGroupsButton;
      FloatingActionButton formatGroupsButton =
          ViewBindings.findChildViewById(layoutsContainer, id);
      if (formatGroupsButton == null) {
        break missingId;
      }

      id = R.id.formatGroupsButtonContainer;
      FrameLayout formatGroupsButtonContainer =
          ViewBindings.findChildViewById(layoutsContainer, id);
      if (formatGroupsButtonContainer == null) {
        break missingId;
      }

      id = R.id.formatGroupsRecyclerView;
      SellatoRecyclerView formatGroupsRecyclerView =
          ViewBindings.findChildViewById(layoutsContainer, id);
      if (formatGroupsRecyclerView == null) {
        break missingId;
      }
      LinearLayout layoutsLayout = (LinearLayout) layoutsContainer;

      id = R.id.layoutsRecyclerView;
      SellatoRecyclerView layoutsRecyclerView =
          ViewBindings.findChildViewById(layoutsContainer, id);
      if (layoutsRecyclerView == null) {
        break missingId;
      }
      // Uses the public CollageLayoutsBinding constructor instead of its bind, reusing the views
      // just found within layoutsContainer.
      CollageLayoutsBinding bindingLayouts = new CollageLayoutsBinding(layoutsLayout,
          formatGroupsButton, formatGroupsButtonContainer, formatGroupsRecyclerView,
          layoutsRecyclerView);
      // Wraps both nested panel bindings; bottomSheetLayout is the sheet view cast earlier.
      CollageBottomSheetBinding bindingBottomSheet =
          new CollageBottomSheetBinding(bottomSheetLayout, bindingFillSettings, bindingLayouts);

      // Back at the top level: the lookups that follow search rootView until the buttons bar is
      // found.
      parent = rootView;
      id = R.id.buttonsBar;
      View buttonsBar = ViewBindings.findChildViewById(rootView, id);
      if (buttonsBar == null) {
        break missingId;
      }
      ConstraintLayout buttonsBarLayout = (ConstraintLayout) buttonsBar;

      parent = buttonsBar;
      id = R.id.fillSettingsButton;
      ImageButton fillSettingsButton = ViewBindings.findChildViewById(buttonsBar, id);
      if (fillSettingsButton == null) {
        break missingId;
      }

      id = R.id.layoutsButton;
      ImageButton layoutsButton = ViewBindings.findChildViewById(buttonsBar, id);
      if (layoutsButton == null) {
        break missingId;
      }

      id = R.id.rotateButton;
      ImageButton rotateButton = ViewBindings.findChildViewById(buttonsBar, id);
      if (rotateButton == null) {
        break missingId;
      }

      id = R.id.textButton;
      ImageButton textButton = ViewBindings.findChildViewById(buttonsBar, id);
      if (textButton == null) {
        break missingId;
      }
      // All four buttons were searched within buttonsBar, not within rootView.
      CollageButtonsBarBinding bindingButtonsBar = new CollageButtonsBarBinding(buttonsBarLayout,
          fillSettingsButton, layoutsButton, rotateButton, textButton);

      // Reset again, because parent still points at buttonsBar.
      parent = rootView;
      id = R.id.canvas;
      FrameLayout canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      // No lookup is needed here: the root itself serves as container, so this step cannot break
      // out of the block.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.editButton;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.editTextModeCancelButton;
      ImageButton editTextModeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeCancelButton == null) {
        break missingId;
      }

      id = R.id.editTextModeDoneButton;
      ImageButton editTextModeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeDoneButton == null) {
        break missingId;
      }

      // Group is a View subclass, so it is found by ID like the other children.
      id = R.id.editTextModeNavigationGroup;
      Group editTextModeNavigationGroup = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeNavigationGroup == null) {
        break missingId;
      }

      id = R.id.editTextModeToolbar;
      MaterialToolbar editTextModeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (editTextModeToolbar == null) {
        break missingId;
      }

      id = R.id.grid;
      FrameLayout grid = ViewBindings.findChildViewById(rootView, id);
      if (grid == null) {
        break missingId;
      }

      id = R.id.gridContainer;
      GridContainer gridContainer = ViewBindings.findChildViewById(rootView, id);
      if (gridContainer == null) {
        break missingId;
      }

      id = R.id.handleButton;
      ImageButton handleButton = ViewBindings.findChildViewById(rootView, id);
      if (handleButton == null) {
        break missingId;
      }

      id = R.id.moveModeCancelButton;
      ImageButton moveModeCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (moveModeCancelButton == null) {
        break missingId;
      }

      id = R.id.moveModeDoneButton;
      ImageButton moveModeDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (moveModeDoneButton == null) {
        break missingId;
      }

      id = R.id.moveModeTitleView;
      ItalicTextView moveModeTitleView = ViewBindings.findChildViewById(rootView, id);
      if (moveModeTitleView == null) {
        break missingId;
      }

      id = R.id.moveModeToolbar;
      MaterialToolbar moveModeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (moveModeToolbar == null) {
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

      id = R.id.removeButton;
      ImageButton removeButton = ViewBindings.findChildViewById(rootView, id);
      if (removeButton == null) {
        break missingId;
      }

      id = R.id.textEditorContainer;
      FrameLayout textEditorContainer = ViewBindings.findChildViewById(rootView, id);
      if (textEditorContainer == null) {
        break missingId;
      }

      id = R.id.textsContainer;
      FrameLayout textsContainer = ViewBindings.findChildViewById(rootView, id);
      if (textsContainer == null) {
        break missingId;
      }

      id = R.id.textsContainerWrapper;
      FrameLayout textsContainerWrapper = ViewBindings.findChildViewById(rootView, id);
      if (textsContainerWrapper == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded; rootView is cast a second time here for the
      // private root field.
      return new CollageFragmentBinding((ConstraintLayout) rootView, appBarLayout,
          bindingBottomSheet, bindingButtonsBar, canvas, container, editButton,
          editTextModeCancelButton, editTextModeDoneButton, editTextModeNavigationGroup,
          editTextModeToolbar, grid, gridContainer, handleButton, moveModeCancelButton,
          moveModeDoneButton, moveModeTitleView, moveModeToolbar, nextButton, positionTextView,
          previousButton, removeButton, textEditorContainer, textsContainer, textsContainerWrapper,
          toolbar);
    }
    // Runs only after a break. getResourceName turns the numeric ID into its package:type/entry
    // name and throws Resources.NotFoundException if the ID has no name.
    String missingId = parent.getResources().getResourceName(id);
    // A missing view therefore surfaces as a NullPointerException that carries the resource name
    // in its message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
