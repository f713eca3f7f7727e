/*
 * RecyclerView adapter for the accessory list that keeps a price and a checked flag for each
 * position, in arrays parallel to the accessory list. setAccessories replaces all three at once.
 * setPrice and toggleChecked then change single entries and request a rebind of that row. Each
 * bound row passes an image URL built from the accessory id to picasso along with its image view,
 * and shows the name and formatted price from the string provider. Row clicks and checkbox clicks
 * both go to one listener as the adapter position.
 */
package de.sellato.myposterapp.features.accessories;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.e.a.u;

import de.sellato.myposterapp.R;
import de.sellato.myposterapp.shared.callbacks.Callback;
import de.sellato.myposterapp.shared.content.ImageUrlBuilder;
import de.sellato.myposterapp.shared.content.StringProvider;
import de.sellato.myposterapp.shared.model.Accessory;
import de.sellato.myposterapp.shared.util.PriceFormatter;

import java.util.List;

public class AccessoriesAdapter extends RecyclerView.Adapter<AccessoriesAdapter.ViewHolder> {
  
  public class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.accessory_item_image)
    ImageView image;
    @BindView(R.id.accessory_item_name)
    TextView name;
    @BindView(R.id.accessory_item_price)
    TextView price;
    @BindView(R.id.accessory_item_check_box)
    CheckBox checkBox;

    final View rootView;

    public ViewHolder(View rootView) {
      super(rootView);
      this.rootView = rootView;
      ButterKnife.bind(this, rootView);
    }
  }
  
  /**
   * setAccessories sizes prices and checkedStates to this list, and index i in each belongs to the
   * same row.
   */
  private List<Accessory> accessories;
  private float[] prices;
  private boolean[] checkedStates;
  @Nullable
  private Callback<Integer> clickListener;

  @NonNull
  private final u picasso;
  @NonNull
  private final StringProvider priceFormatter;
  @NonNull
  private final ImageUrlBuilder accessoryListener;

  public AccessoriesAdapter(@NonNull u picasso, @NonNull StringProvider priceFormatter, @NonNull ImageUrlBuilder accessoryListener) {
    super();

    this.picasso = picasso;
    this.priceFormatter = priceFormatter;
    this.accessoryListener = accessoryListener;
  }
  
  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.accessory_item, parent, false);
    return new ViewHolder(v);
  }
  
  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    Accessory accessory = accessories.get(position);
    // Listeners are set again on every bind, and they read the holder's adapter position at click
    // time rather than the position bound here.
    holder.rootView.setOnClickListener(view -> onItemClicked(holder, view));
    holder.checkBox.setOnClickListener(view -> onCheckBoxClicked(holder, view));

    picasso.a(accessoryListener.getAccessoryImageUrl(accessory.getId()))
        .b()
        .a(holder.image);

    holder.name.setText(priceFormatter.getAccessoryName(accessory));

    holder.price.setText(PriceFormatter.formatPrice(prices[position], priceFormatter.getCurrency()));
    // The rebind requested by toggleChecked resets the checkbox to the stored state.
    holder.checkBox.setChecked(checkedStates[position]);
  }

  /* package */ void onCheckBoxClicked(ViewHolder holder, View rootView) {
    if(clickListener != null) {
      clickListener.call(holder.getAdapterPosition());
    }
  }

  /* package */ void onItemClicked(ViewHolder holder, View view) {
    if(clickListener != null) {
      clickListener.call(holder.getAdapterPosition());
    }
  }
  
  @Override
  public int getItemCount() {
    // Returning 0 before setAccessories keeps onBindViewHolder from reading the still-null list
    // and arrays.
    return accessories != null ? accessories.size() : 0;
  }

  @NonNull
  public Accessory getAccessory(int position) {
    return accessories.get(position);
  }
  
  /**
   * The list is kept by reference, prices start at 0 and every row starts unchecked. For example,
   * three accessories give prices [0, 0, 0] and checked [false, false, false].
   */
  public void setAccessories(@NonNull List<Accessory> accessories) {
    this.accessories = accessories;
    this.prices = new float[accessories.size()];
    this.checkedStates = new boolean[accessories.size()];

    notifyDataSetChanged();
  }

  /**
   * Only valid after setAccessories, with a position inside the current list; otherwise the array
   * access throws.
   */
  public void setPrice(int position, float price) {
    prices[position] = price;
    notifyItemChanged(position);
  }

  public boolean toggleChecked(int position) {
    checkedStates[position] = !checkedStates[position];
    notifyItemChanged(position);
    return checkedStates[position];
  }

  public void setClickListener(@Nullable Callback<Integer> callback) {
    clickListener = callback;
  }
}
