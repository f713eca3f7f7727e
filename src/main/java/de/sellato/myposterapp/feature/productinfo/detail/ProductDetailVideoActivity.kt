package de.sellato.myposterapp.feature.productinfo.detail

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.IntentCompat
import de.sellato.myposterapp.R
import de.sellato.myposterapp.feature.productinfo.databinding.ProductDetailVideoActivityBinding

/**
 * Shows the product videos given in ProductDetailVideoActivityArgs; the close button finishes the
 * activity.
 */
class ProductDetailVideoActivity : AppCompatActivity() {
    lateinit var binding: ProductDetailVideoActivityBinding

    val args: ProductDetailVideoActivityArgs? by lazy {
        IntentCompat.getParcelableExtra(
            intent,
            ProductDetailVideoActivityArgs::class.java.name,
            ProductDetailVideoActivityArgs::class.java
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.product_detail_video_activity, null) as ConstraintLayout
        binding = ProductDetailVideoActivityBinding(root, root.findViewById(R.id.closeButton), root.findViewById(R.id.playerView))
        setContentView(binding.root)
        binding.closeButton.setOnClickListener { finish() }
    }
}
