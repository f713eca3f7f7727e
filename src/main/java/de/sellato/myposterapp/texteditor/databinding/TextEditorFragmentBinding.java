/*
 * Holds typed references to the views of the text_editor_fragment layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout without attaching it, optionally attach
 * it, and pass the root to bind. bind looks up twenty-five child views by resource id in a fixed
 * order and calls the private constructor only when every one is found. The first id that cannot
 * be found ends the lookup and is reported by name in a NullPointerException, so a constructed
 * binding never holds a null view.
 */
package de.sellato.myposterapp.texteditor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.DiscreteSeekBar;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class TextEditorFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout rather than a
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backgroundColorButton;

  @NonNull
  public final ImageButton boldTextButton;

  @NonNull
  public final ImageButton borderColorButton;

  @NonNull
  public final ImageButton borderWidthButton;

  /**
   * The border width controls come as their own group of container, label and DiscreteSeekBar.
   * They are separate from the plain SeekBar group of seekBarContainer, seekbarLabel and seekBar
   * further down.
   */
  @NonNull
  public final LinearLayout borderWidthContainer;

  @NonNull
  public final TextView borderWidthLabel;

  @NonNull
  public final DiscreteSeekBar borderWidthSeekBar;

  /**
   * Typed as a plain View, like topButtonToolbar, so callers get only View methods on it unless
   * they cast.
   */
  @NonNull
  public final View bottomButtonToolbar;

  @NonNull
  public final ImageButton bulletPointsButton;

  @NonNull
  public final ImageButton characterSpacingButton;

  /**
   * This and recyclerView are two distinct SellatoRecyclerView instances, resolved from two
   * different ids in bind.
   */
  @NonNull
  public final SellatoRecyclerView fontsRecyclerView;

  @NonNull
  public final ImageButton italicTextButton;

  @NonNull
  public final ImageButton lineSpacingButton;

  @NonNull
  public final TabLayout modeTabLayout;

  @NonNull
  public final SellatoRecyclerView recyclerView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final LinearLayout seekBarContainer;

  @NonNull
  public final TextView seekbarLabel;

  @NonNull
  public final FrameLayout selectorContainer;

  @NonNull
  public final ConstraintLayout stylingContainer;

  @NonNull
  public final ImageButton textAlignmentButton;

  @NonNull
  public final ImageButton textColorButton;

  @NonNull
  public final ImageButton textOpacityButton;

  @NonNull
  public final ImageButton textSizeButton;

  @NonNull
  public final View topButtonToolbar;

  /**
   * Private, so instances come only from bind. The parameter order must match bind's argument list
   * exactly: twelve parameters are ImageButtons, and swapping two of them would still compile but
   * wire the wrong button to a field.
   */
  private TextEditorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backgroundColorButton, @NonNull ImageButton boldTextButton,
      @NonNull ImageButton borderColorButton, @NonNull ImageButton borderWidthButton,
      @NonNull LinearLayout borderWidthContainer, @NonNull TextView borderWidthLabel,
      @NonNull DiscreteSeekBar borderWidthSeekBar, @NonNull View bottomButtonToolbar,
      @NonNull ImageButton bulletPointsButton, @NonNull ImageButton characterSpacingButton,
      @NonNull SellatoRecyclerView fontsRecyclerView, @NonNull ImageButton italicTextButton,
      @NonNull ImageButton lineSpacingButton, @NonNull TabLayout modeTabLayout,
      @NonNull SellatoRecyclerView recyclerView, @NonNull SeekBar seekBar,
      @NonNull LinearLayout seekBarContainer, @NonNull TextView seekbarLabel,
      @NonNull FrameLayout selectorContainer, @NonNull ConstraintLayout stylingContainer,
      @NonNull ImageButton textAlignmentButton, @NonNull ImageButton textColorButton,
      @NonNull ImageButton textOpacityButton, @NonNull ImageButton textSizeButton,
      @NonNull View topButtonToolbar) {
    this.rootView = rootView;
    this.backgroundColorButton = backgroundColorButton;
    this.boldTextButton = boldTextButton;
    this.borderColorButton = borderColorButton;
    this.borderWidthButton = borderWidthButton;
    this.borderWidthContainer = borderWidthContainer;
    this.borderWidthLabel = borderWidthLabel;
    this.borderWidthSeekBar = borderWidthSeekBar;
    this.bottomButtonToolbar = bottomButtonToolbar;
    this.bulletPointsButton = bulletPointsButton;
    this.characterSpacingButton = characterSpacingButton;
    this.fontsRecyclerView = fontsRecyclerView;
    this.italicTextButton = italicTextButton;
    this.lineSpacingButton = lineSpacingButton;
    this.modeTabLayout = modeTabLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.seekBarContainer = seekBarContainer;
    this.seekbarLabel = seekbarLabel;
    this.selectorContainer = selectorContainer;
    this.stylingContainer = stylingContainer;
    this.textAlignmentButton = textAlignmentButton;
    this.textColorButton = textColorButton;
    this.textOpacityButton = textOpacityButton;
    this.textSizeButton = textSizeButton;
    this.topButtonToolbar = topButtonToolbar;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use LinearLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the returned root has no layout params from a container
    // until someone adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view. Attachment happens only in the
    // explicit addView below, which throws a NullPointerException if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.text_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditorFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that after a break it still holds the id whose lookup
    // failed, for the error message below.
    int id;
    // Every missing view breaks out of this block and skips the return at its end. The block ends
    // in a return, so code after it runs only when some lookup returned null.
    missingId: {
      id = R.id.backgroundColorButton;
      // findChildViewById returns null when no descendant has this id. Its generic result is
      // assigned straight to the declared type, so a view of a different class under this id fails
      // with a ClassCastException at this assignment.
      ImageButton backgroundColorButton = ViewBindings.findChildViewById(rootView, id);
      if (backgroundColorButton == null) {
        break missingId;
      }

      id = R.id.boldTextButton;
      ImageButton boldTextButton = ViewBindings.findChildViewById(rootView, id);
      if (boldTextButton == null) {
        break missingId;
      }

      id = R.id.borderColorButton;
      ImageButton borderColorButton = ViewBindings.findChildViewById(rootView, id);
      if (borderColorButton == null) {
        break missingId;
      }

      id = R.id.borderWidthButton;
      ImageButton borderWidthButton = ViewBindings.findChildViewById(rootView, id);
      if (borderWidthButton == null) {
        break missingId;
      }

      // This id, like seek_bar_container, is snake_case while its field is camelCase. The layout
      // must use the id spelling, not the field name.
      id = R.id.border_width_container;
      LinearLayout borderWidthContainer = ViewBindings.findChildViewById(rootView, id);
      if (borderWidthContainer == null) {
        break missingId;
      }

      id = R.id.borderWidthLabel;
      TextView borderWidthLabel = ViewBindings.findChildViewById(rootView, id);
      if (borderWidthLabel == null) {
        break missingId;
      }

      id = R.id.borderWidthSeekBar;
      DiscreteSeekBar borderWidthSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (borderWidthSeekBar == null) {
        break missingId;
      }

      id = R.id.bottomButtonToolbar;
      View bottomButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (bottomButtonToolbar == null) {
        break missingId;
      }

      id = R.id.bulletPointsButton;
      ImageButton bulletPointsButton = ViewBindings.findChildViewById(rootView, id);
      if (bulletPointsButton == null) {
        break missingId;
      }

      id = R.id.characterSpacingButton;
      ImageButton characterSpacingButton = ViewBindings.findChildViewById(rootView, id);
      if (characterSpacingButton == null) {
        break missingId;
      }

      id = R.id.fontsRecyclerView;
      SellatoRecyclerView fontsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fontsRecyclerView == null) {
        break missingId;
      }

      id = R.id.italicTextButton;
      ImageButton italicTextButton = ViewBindings.findChildViewById(rootView, id);
      if (italicTextButton == null) {
        break missingId;
      }

      id = R.id.lineSpacingButton;
      ImageButton lineSpacingButton = ViewBindings.findChildViewById(rootView, id);
      if (lineSpacingButton == null) {
        break missingId;
      }

      id = R.id.modeTabLayout;
      TabLayout modeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeTabLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      SellatoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The platform SeekBar is looked up separately from the DiscreteSeekBar under
      // borderWidthSeekBar. Each needs its own id in the layout.
      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seek_bar_container;
      LinearLayout seekBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekBarContainer == null) {
        break missingId;
      }

      id = R.id.seekbarLabel;
      TextView seekbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLabel == null) {
        break missingId;
      }

      id = R.id.selectorContainer;
      FrameLayout selectorContainer = ViewBindings.findChildViewById(rootView, id);
      if (selectorContainer == null) {
        break missingId;
      }

      id = R.id.stylingContainer;
      ConstraintLayout stylingContainer = ViewBindings.findChildViewById(rootView, id);
      if (stylingContainer == null) {
        break missingId;
      }

      id = R.id.textAlignmentButton;
      ImageButton textAlignmentButton = ViewBindings.findChildViewById(rootView, id);
      if (textAlignmentButton == null) {
        break missingId;
      }

      id = R.id.textColorButton;
      ImageButton textColorButton = ViewBindings.findChildViewById(rootView, id);
      if (textColorButton == null) {
        break missingId;
      }

      id = R.id.textOpacityButton;
      ImageButton textOpacityButton = ViewBindings.findChildViewById(rootView, id);
      if (textOpacityButton == null) {
        break missingId;
      }

      id = R.id.textSizeButton;
      ImageButton textSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (textSizeButton == null) {
        break missingId;
      }

      // Last of the twenty-five lookups. Any failure up to here leaves id set to the first missing
      // view in this order.
      id = R.id.topButtonToolbar;
      View topButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topButtonToolbar == null) {
        break missingId;
      }

      // Reached only after all twenty-five lookups returned non-null. The cast throws a
      // ClassCastException if the layout's root is not a LinearLayout.
      return new TextEditorFragmentBinding((LinearLayout) rootView, backgroundColorButton,
          boldTextButton, borderColorButton, borderWidthButton, borderWidthContainer,
          borderWidthLabel, borderWidthSeekBar, bottomButtonToolbar, bulletPointsButton,
          characterSpacingButton, fontsRecyclerView, italicTextButton, lineSpacingButton,
          modeTabLayout, recyclerView, seekBar, seekBarContainer, seekbarLabel, selectorContainer,
          stylingContainer, textAlignmentButton, textColorButton, textOpacityButton, textSizeButton,
          topButtonToolbar);
    }
    // Turns the numeric id of the first failed lookup into its full resource name, in the form
    // package:type/entry. For example, if both seekBar and topButtonToolbar are missing, only
    // seekBar is named, because it is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only one id. Any later missing views show up one at a time as each earlier
    // one is restored.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
