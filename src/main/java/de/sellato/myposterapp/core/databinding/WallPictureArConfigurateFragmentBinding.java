/*
 * Binds the AR wall-picture configuration layout, whose root is a ConstraintLayout, to fourteen
 * typed child references. inflate loads the layout detached, adds it to a parent when asked, and
 * passes the root to bind. bind looks up each child by id in a fixed order and builds the binding
 * only when all are present. The first child not found ends the lookup with a NullPointerException
 * naming that id. The object keeps only these final references and no other state.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class WallPictureArConfigurateFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView decrementButton;

  /**
   * Typed as plain View, so any widget class may carry this id in the layout; the same holds for
   * formatBackground and incrementButtonTouchDelegate.
   */
  @NonNull
  public final View decrementButtonTouchDelegate;

  @NonNull
  public final TextView format;

  @NonNull
  public final View formatBackground;

  /**
   * This field and formatEnd, formatStart and formatTop are typed as Space, so a view of another
   * class under these ids fails the implicit cast in bind with ClassCastException.
   */
  @NonNull
  public final Space formatBottom;

  @NonNull
  public final Space formatEnd;

  /**
   * A ConstraintLayout Group: its visibility applies to the views it references in the layout, not
   * to a view of its own.
   */
  @NonNull
  public final Group formatGroup;

  @NonNull
  public final Space formatStart;

  @NonNull
  public final Space formatTop;

  /**
   * Also a Group, so it controls the views it references, separately from formatGroup.
   */
  @NonNull
  public final Group frameGroup;

  @NonNull
  public final SellatoRecyclerView framesRecyclerView;

  @NonNull
  public final ImageView incrementButton;

  @NonNull
  public final View incrementButtonTouchDelegate;

  @NonNull
  public final TextView noFrameSushi;

  private WallPictureArConfigurateFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView decrementButton, @NonNull View decrementButtonTouchDelegate,
      @NonNull TextView format, @NonNull View formatBackground, @NonNull Space formatBottom,
      @NonNull Space formatEnd, @NonNull Group formatGroup, @NonNull Space formatStart,
      @NonNull Space formatTop, @NonNull Group frameGroup,
      @NonNull SellatoRecyclerView framesRecyclerView, @NonNull ImageView incrementButton,
      @NonNull View incrementButtonTouchDelegate, @NonNull TextView noFrameSushi) {
    this.rootView = rootView;
    this.decrementButton = decrementButton;
    this.decrementButtonTouchDelegate = decrementButtonTouchDelegate;
    this.format = format;
    this.formatBackground = formatBackground;
    this.formatBottom = formatBottom;
    this.formatEnd = formatEnd;
    this.formatGroup = formatGroup;
    this.formatStart = formatStart;
    this.formatTop = formatTop;
    this.frameGroup = frameGroup;
    this.framesRecyclerView = framesRecyclerView;
    this.incrementButton = incrementButton;
    this.incrementButtonTouchDelegate = incrementButtonTouchDelegate;
    this.noFrameSushi = noFrameSushi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WallPictureArConfigurateFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned root is not attached and the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallPictureArConfigurateFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches by hand below, so bind gets the layout root
    // and not the parent.
    View root = inflater.inflate(R.layout.wall_picture_ar_configurate_fragment, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallPictureArConfigurateFragmentBinding bind(@NonNull View rootView) {
    // Tracks the id of the current lookup, so after a break it names the view that was not found.
    int id;
    // Each missing view breaks out of this labeled block to the throw; falling through to the
    // return means all fourteen views were found.
    missingId: {
      // Lookups run in this order, and the first absent view fixes the reported id.
      id = R.id.decrementButton;
      // The generic lookup casts its result to the declared type at assignment, so a view of the
      // wrong class under an id throws ClassCastException here and in the lookups below.
      ImageView decrementButton = ViewBindings.findChildViewById(rootView, id);
      if (decrementButton == null) {
        break missingId;
      }

      id = R.id.decrementButtonTouchDelegate;
      View decrementButtonTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (decrementButtonTouchDelegate == null) {
        break missingId;
      }

      id = R.id.format;
      TextView format = ViewBindings.findChildViewById(rootView, id);
      if (format == null) {
        break missingId;
      }

      id = R.id.formatBackground;
      View formatBackground = ViewBindings.findChildViewById(rootView, id);
      if (formatBackground == null) {
        break missingId;
      }

      id = R.id.formatBottom;
      Space formatBottom = ViewBindings.findChildViewById(rootView, id);
      if (formatBottom == null) {
        break missingId;
      }

      id = R.id.formatEnd;
      Space formatEnd = ViewBindings.findChildViewById(rootView, id);
      if (formatEnd == null) {
        break missingId;
      }

      id = R.id.formatGroup;
      Group formatGroup = ViewBindings.findChildViewById(rootView, id);
      if (formatGroup == null) {
        break missingId;
      }

      id = R.id.formatStart;
      Space formatStart = ViewBindings.findChildViewById(rootView, id);
      if (formatStart == null) {
        break missingId;
      }

      id = R.id.formatTop;
      Space formatTop = ViewBindings.findChildViewById(rootView, id);
      if (formatTop == null) {
        break missingId;
      }

      id = R.id.frameGroup;
      Group frameGroup = ViewBindings.findChildViewById(rootView, id);
      if (frameGroup == null) {
        break missingId;
      }

      id = R.id.framesRecyclerView;
      SellatoRecyclerView framesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (framesRecyclerView == null) {
        break missingId;
      }

      id = R.id.incrementButton;
      ImageView incrementButton = ViewBindings.findChildViewById(rootView, id);
      if (incrementButton == null) {
        break missingId;
      }

      id = R.id.incrementButtonTouchDelegate;
      View incrementButtonTouchDelegate = ViewBindings.findChildViewById(rootView, id);
      if (incrementButtonTouchDelegate == null) {
        break missingId;
      }

      id = R.id.noFrameSushi;
      TextView noFrameSushi = ViewBindings.findChildViewById(rootView, id);
      if (noFrameSushi == null) {
        break missingId;
      }

      // The root cast requires the layout root to be a ConstraintLayout.
      return new WallPictureArConfigurateFragmentBinding((ConstraintLayout) rootView, decrementButton,
          decrementButtonTouchDelegate, format, formatBackground, formatBottom, formatEnd, formatGroup,
          formatStart, formatTop, frameGroup, framesRecyclerView, incrementButton,
          incrementButtonTouchDelegate, noFrameSushi);
    }
    // Reached only by a break. For example, if framesRecyclerView is absent but all earlier views
    // exist, the message names R.id.framesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
