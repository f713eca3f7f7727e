/*
 * A view holder that keeps an AccountUspItemBinding for the adapter and uses the binding's
 * rootView as its item view.
 */
package de.sellato.myposterapp.feature.photobook.entry.typeselection

import androidx.recyclerview.widget.RecyclerView

import de.sellato.myposterapp.core.databinding.AccountUspItemBinding

internal class MyViewHolder(val binding: AccountUspItemBinding) : RecyclerView.ViewHolder(binding.rootView)
