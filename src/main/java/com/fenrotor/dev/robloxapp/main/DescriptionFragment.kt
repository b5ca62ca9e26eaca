/*
 * Shows one ShopItem's details and wires its two buttons to DescriptionClickListener. The item is
 * read from the navigation arguments in onCreate, before any view exists, so onViewCreated and the
 * listeners, which read fragment.item, find it already set. The image loads asynchronously through
 * Picasso into the bound ImageView, while the text fields are filled at once.
 */
package com.fenrotor.dev.robloxapp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fenrotor.dev.robloxapp.args.DescriptionArgs
import games.roblox.maps.databinding.FragmentDescriptionBinding
import com.fenrotor.dev.robloxapp.domain.models.ShopItem
import com.squareup.picasso.Picasso
import games.roblox.maps.R

class DescriptionFragment : Fragment() {

    private val binding by lazy { FragmentDescriptionBinding.inflate(layoutInflater, null, false) }

    /**
     * Public so DescriptionClickListener can read the link; reading it before onCreate throws.
     */
    lateinit var item: ShopItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = DescriptionArgs.fromBundle(requireArguments())
        item = args.item
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Picasso.with(requireContext()).load(item.imageUrl).into(binding.image, null)
        binding.title.text = item.title
        // The by string resource gets the author as its format argument.
        binding.by.text = getString(R.string.by, item.author)
        binding.price.text = item.price
        binding.type.text = item.type
        binding.descr.text = item.description
        binding.get.setOnClickListener(DescriptionClickListener(0, this))
        binding.free.setOnClickListener(DescriptionClickListener(1, this))
    }
}
