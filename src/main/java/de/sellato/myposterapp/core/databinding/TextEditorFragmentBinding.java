/*
 * Holds typed references to the views of the text_editor_fragment layout, so a fragment can reach
 * them without repeated lookups. Callers either pass a LayoutInflater to inflate, which inflates
 * the layout and then calls bind, or pass an already inflated root straight to bind. bind looks up
 * each of the 24 child views by resource ID in a fixed order and builds the instance only if every
 * one is found. The first ID that is missing is named in a NullPointerException. Every reference
 * is final and set once, so the binding holds the views found at bind time.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.DiscreteSeekBar;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

/**
 * Instances come only from bind, which checks every view for null before calling the private
 * constructor.
 */
public final class TextEditorFragmentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the passed view to LinearLayout
   * only after all child lookups succeed, so a root of another type fails with ClassCastException
   * at that point.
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
   * A ConstraintLayout Group is not a container; setting its visibility applies to the views it
   * references, so the border width controls can be shown or hidden together.
   */
  @NonNull
  public final Group borderWidthGroup;

  @NonNull
  public final TextView borderWidthLabel;

  @NonNull
  public final DiscreteSeekBar borderWidthSeekBar;

  /**
   * Typed as a plain View, so only View methods are available here without a cast.
   */
  @NonNull
  public final View bottomButtonToolbar;

  @NonNull
  public final ImageButton bulletPointsButton;

  @NonNull
  public final ImageButton characterSpacingButton;

  @NonNull
  public final TabLayout fontsTabLayout;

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

  /**
   * Another ConstraintLayout Group, toggling the views it references in one step, like
   * borderWidthGroup.
   */
  @NonNull
  public final Group seekbarGroup;

  @NonNull
  public final TextView seekbarLabel;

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
   * Private so the non-null guarantees on every field rest on the checks in bind.
   */
  private TextEditorFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backgroundColorButton, @NonNull ImageButton boldTextButton,
      @NonNull ImageButton borderColorButton, @NonNull ImageButton borderWidthButton,
      @NonNull Group borderWidthGroup, @NonNull TextView borderWidthLabel,
      @NonNull DiscreteSeekBar borderWidthSeekBar, @NonNull View bottomButtonToolbar,
      @NonNull ImageButton bulletPointsButton, @NonNull ImageButton characterSpacingButton,
      @NonNull TabLayout fontsTabLayout, @NonNull ImageButton italicTextButton,
      @NonNull ImageButton lineSpacingButton, @NonNull TabLayout modeTabLayout,
      @NonNull SellatoRecyclerView recyclerView, @NonNull SeekBar seekBar,
      @NonNull Group seekbarGroup, @NonNull TextView seekbarLabel,
      @NonNull ConstraintLayout stylingContainer, @NonNull ImageButton textAlignmentButton,
      @NonNull ImageButton textColorButton, @NonNull ImageButton textOpacityButton,
      @NonNull ImageButton textSizeButton, @NonNull View topButtonToolbar) {
    this.rootView = rootView;
    this.backgroundColorButton = backgroundColorButton;
    this.boldTextButton = boldTextButton;
    this.borderColorButton = borderColorButton;
    this.borderWidthButton = borderWidthButton;
    this.borderWidthGroup = borderWidthGroup;
    this.borderWidthLabel = borderWidthLabel;
    this.borderWidthSeekBar = borderWidthSeekBar;
    this.bottomButtonToolbar = bottomButtonToolbar;
    this.bulletPointsButton = bulletPointsButton;
    this.characterSpacingButton = characterSpacingButton;
    this.fontsTabLayout = fontsTabLayout;
    this.italicTextButton = italicTextButton;
    this.lineSpacingButton = lineSpacingButton;
    this.modeTabLayout = modeTabLayout;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.seekbarGroup = seekbarGroup;
    this.seekbarLabel = seekbarLabel;
    this.stylingContainer = stylingContainer;
    this.textAlignmentButton = textAlignmentButton;
    this.textColorButton = textColorButton;
    this.textOpacityButton = textOpacityButton;
    this.textSizeButton = textSizeButton;
    this.topButtonToolbar = topButtonToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root's layout parameters from XML are not resolved against
   * any container and the view is not attached.
   */
  @NonNull
  public static TextEditorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextEditorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root itself rather than the parent.
    // Attaching is then done separately, so bind receives the inflated root whether or not it was
    // attached.
    View root = inflater.inflate(R.layout.text_editor_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextEditorFragmentBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // not found.
    int id;
    // Any break leaves this labeled block and skips the return, falling through to the exception
    // below. Example: if backgroundColorButton is found but boldTextButton is not, id equals
    // R.id.boldTextButton at the break, and the message names that resource.
    missingId: {
      id = R.id.backgroundColorButton;
      // Looks the view up under rootView. A null result means the layout has no view with this ID,
      // so binding stops here.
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

      id = R.id.borderWidthGroup;
      Group borderWidthGroup = ViewBindings.findChildViewById(rootView, id);
      if (borderWidthGroup == null) {
        break missingId;
      }

      id = R.id.borderWidthLabel;
      TextView borderWidthLabel = ViewBindings.findChildViewById(rootView, id);
      if (borderWidthLabel == null) {
        break missingId;
      }

      id = R.id.borderWidthSeekBar;
      // Declared as the custom DiscreteSeekBar. If the view with this ID is of another class, the
      // assignment from the generic lookup fails with ClassCastException rather than returning
      // null.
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

      id = R.id.fontsTabLayout;
      TabLayout fontsTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fontsTabLayout == null) {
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

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.seekbarGroup;
      Group seekbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (seekbarGroup == null) {
        break missingId;
      }

      id = R.id.seekbarLabel;
      TextView seekbarLabel = ViewBindings.findChildViewById(rootView, id);
      if (seekbarLabel == null) {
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

      id = R.id.topButtonToolbar;
      View topButtonToolbar = ViewBindings.findChildViewById(rootView, id);
      if (topButtonToolbar == null) {
        break missingId;
      }

      // Reached only when all 24 lookups returned non-null views. The order of arguments must
      // match the constructor's parameter order exactly, because several parameters share a type,
      // for example the many ImageButtons.
      return new TextEditorFragmentBinding((LinearLayout) rootView, backgroundColorButton,
          boldTextButton, borderColorButton, borderWidthButton, borderWidthGroup, borderWidthLabel,
          borderWidthSeekBar, bottomButtonToolbar, bulletPointsButton, characterSpacingButton,
          fontsTabLayout, italicTextButton, lineSpacingButton, modeTabLayout, recyclerView, seekBar,
          seekbarGroup, seekbarLabel, stylingContainer, textAlignmentButton, textColorButton,
          textOpacityButton, textSizeButton, topButtonToolbar);
    }
    // getResourceName turns the numeric ID into its readable package:type/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
