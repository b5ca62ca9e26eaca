/*
 * Shows the shop links as a two-column grid and opens an item's description on tap. onCreateView
 * builds the adapter, observes the view model, starts the load and returns a bare RecyclerView as
 * the view.
 */
package com.fenrotor.dev.robloxapp.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrotor.dev.robloxapp.args.DescriptionArgs
import com.fenrotor.dev.robloxapp.gamelist.GamesAdapter
import com.fenrotor.dev.robloxapp.gamelist.GamesViewModel
import com.fenrotor.dev.robloxapp.gamelist.LoadLinksTask
import games.roblox.maps.R
import kotlin.concurrent.thread

class ShopFragment : Fragment() {
    private val viewModel: GamesViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val adapter = GamesAdapter(requireContext()) {
            findNavController().navigate(R.id.action_shopFragment_to_descriptionFragment, DescriptionArgs(it).toBundle())
        }
        // Tied to the view's lifecycle, so posts stop reaching a destroyed view; each post
        // replaces the whole list.
        viewModel.games.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        // LoadLinksTask blocks on the network, so it runs on a new thread. It starts on every
        // onCreateView, so coming back to this screen fetches the links again.
        thread(block = LoadLinksTask(viewModel, resources.getStringArray(R.array.shop_links).toList()))
        return RecyclerView(requireContext()).also {
            it.layoutManager = GridLayoutManager(requireContext(), 2)
            it.adapter = adapter
        }
    }
}
