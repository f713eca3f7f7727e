package de.sellato.myposterapp.core.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.sellato.myposterapp.core.ui.view.SellatoRecyclerView;

public final class ImagePickerSharedAlbumsItemBinding implements ViewBinding {
  @NonNull public final LinearLayout rootView;

  @NonNull public final SellatoRecyclerView albumsRecyclerView;

  @NonNull public final TextView headlineSharedAlbum;

  /**
   * The headline comes before the recycler view here, unlike the field order above. Because the
   * types differ, a swapped call does not compile.
   */
  public ImagePickerSharedAlbumsItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headlineSharedAlbum, @NonNull SellatoRecyclerView albumsRecyclerView) {
    this.rootView = rootView;
    this.albumsRecyclerView = albumsRecyclerView;
    this.headlineSharedAlbum = headlineSharedAlbum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
