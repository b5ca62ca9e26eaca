/*
 * Hosts a banner ad, a two-column grid of games and two buttons leading to the free Robux and shop
 * screens. The ad view is built in onCreateView and torn down in onDestroyView. The game list
 * comes through GamesViewModel, which LoadLinksTask is given on a background thread along with the
 * games_links resource, and each update replaces the adapter's items wholesale.
 */
package com.fenrotor.dev.robloxapp.games

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.gms.ads.AdView
import com.fenrotor.dev.robloxapp.AdManager
import games.roblox.maps.databinding.FragmentGamesBinding
import com.fenrotor.dev.robloxapp.gamelist.GamesAdapter
import com.fenrotor.dev.robloxapp.gamelist.GamesItemListener
import com.fenrotor.dev.robloxapp.gamelist.GamesViewModel
import com.fenrotor.dev.robloxapp.gamelist.LoadLinksTask
import games.roblox.maps.R
import kotlin.concurrent.thread

class GamesFragment : Fragment() {

    /**
     * Inflated on first access and then kept for the fragment's lifetime.
     */
    private val binding by lazy {
        FragmentGamesBinding.inflate(layoutInflater, null, false)
    }
    private val adapter by lazy {
        GamesAdapter(requireContext(), GamesItemListener(this))
    }
    private val viewModel: GamesViewModel by viewModels()

    lateinit var adView: AdView
    lateinit var adContainerView: FrameLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        adContainerView = binding.adViewContainer
        // The AdView is created in code, so its unit id is set here before AdManager.loadBanner
        // requests an ad.
        adView = AdView(requireContext())
        adView.adUnitId = getString(R.string.banner_id)
        adContainerView.addView(adView)

        AdManager.loadBanner(adView, adContainerView)

        return binding.root
    }

    override fun onDestroyView() {
        // The ad view is detached and destroyed before super so it is released together with the
        // fragment's view.
        adContainerView.removeView(adView)
        adView.destroy()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, and every
        // change redraws the whole grid.
        viewModel.games.observe(viewLifecycleOwner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        val links = resources.getStringArray(R.array.games_links).toList()
        // The task receives the view model and the link list and runs off the main thread.
        thread(block = LoadLinksTask(viewModel, links))

        binding.recycler.let { rv ->
            rv.layoutManager = GridLayoutManager(requireContext(), 2)
            rv.adapter = adapter
        }
        binding.freerobux.setOnClickListener(GamesClickListener(0, this))
        binding.skins.setOnClickListener(GamesClickListener(1, this))
    }
}
