// Stand-in for Adyen Checkout 5.x (com.adyen.checkout:ui-core 5.20.0 needs components-core 5.x, which is not served).
// Shows an attached component's issuer list (id recycler_issuers); tapping an issuer chooses it.
package com.adyen.checkout.ui.core

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.adyen.checkout.ui.core.internal.ui.ViewableComponent

class AdyenComponentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Ignores lifecycleOwner and lists the choices once as plain text, where the Adyen view
     * observes the component through it and shows its own layout.
     */
    fun attach(component: ViewableComponent, lifecycleOwner: LifecycleOwner) {
        removeAllViews()
        addView(RecyclerView(context).apply {
            id = resources.getIdentifier("recycler_issuers", "id", context.packageName)
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun getItemCount() = component.choices.size
                override fun onCreateViewHolder(parent: android.view.ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(android.widget.TextView(parent.context)) {}
                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                    (holder.itemView as android.widget.TextView).text = component.choices[position]
                    holder.itemView.setOnClickListener { component.choose(holder.bindingAdapterPosition) }
                }
            }
        })
    }
}
