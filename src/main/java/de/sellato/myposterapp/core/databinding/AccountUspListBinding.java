/*
 * Binds a LinearLayout that contains three included rows, usp1 to usp3, each wrapped in its own
 * AccountUspItemBinding. bind looks up each row by id and at once binds that row's inner TextView,
 * so the checks run in order. The first missing view, at either level, ends the call with a
 * NullPointerException.
 */
package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.sellato.myposterapp.R;

public final class AccountUspListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AccountUspItemBinding usp1;

  @NonNull
  public final AccountUspItemBinding usp2;

  @NonNull
  public final AccountUspItemBinding usp3;

  public AccountUspListBinding(@NonNull LinearLayout rootView, @NonNull AccountUspItemBinding usp1,
      @NonNull AccountUspItemBinding usp2, @NonNull AccountUspItemBinding usp3) {
    this.rootView = rootView;
    this.usp1 = usp1;
    this.usp2 = usp2;
    this.usp3 = usp3;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountUspListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.usp1;
      View usp1 = ViewBindings.findChildViewById(rootView, id);
      if (usp1 == null) {
        break missingId;
      }
      // Runs before usp2 is looked up, so if usp1 exists but lacks its textView, the exception
      // names textView and not a usp id.
      AccountUspItemBinding binding_usp1 = AccountUspItemBinding.bind(usp1);

      id = R.id.usp2;
      View usp2 = ViewBindings.findChildViewById(rootView, id);
      if (usp2 == null) {
        break missingId;
      }
      AccountUspItemBinding binding_usp2 = AccountUspItemBinding.bind(usp2);

      id = R.id.usp3;
      View usp3 = ViewBindings.findChildViewById(rootView, id);
      if (usp3 == null) {
        break missingId;
      }
      AccountUspItemBinding binding_usp3 = AccountUspItemBinding.bind(usp3);

      return new AccountUspListBinding((LinearLayout) rootView, binding_usp1, binding_usp2,
          binding_usp3);
    }
    // Reached only by a break. For example, if usp1 and usp2 resolve but usp3 does not, id still
    // holds R.id.usp3 and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
