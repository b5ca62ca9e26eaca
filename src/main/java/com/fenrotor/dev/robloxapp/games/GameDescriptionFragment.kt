/*
 * Shows one game's details taken from the navigation arguments: its image, title, description and
 * author. One button opens the game's link in another app. The other may show the shared
 * interstitial and then navigates to the offer activity. Both the binding and the item are created
 * lazily on first access and kept for the life of the fragment instance.
 */
package com.fenrotor.dev.robloxapp.games

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController

import com.fenrotor.dev.robloxapp.AdManager
import com.fenrotor.dev.robloxapp.args.GameDescriptionFragmentArgs
import games.roblox.maps.databinding.FragmentGameDescriptionBinding
import com.fenrotor.dev.robloxapp.domain.models.ShopItem
import com.squareup.picasso.Picasso

import games.roblox.maps.R

class GameDescriptionFragment : Fragment() {
    /**
     * Inflated once per fragment instance, so onCreateView returns this same root every time it
     * runs.
     */
    val binding: FragmentGameDescriptionBinding by lazy {
        FragmentGameDescriptionBinding.inflate(layoutInflater)
    }

    val item: ShopItem by lazy {
        // requireArguments throws if the fragment has no arguments bundle, so the bundle with the
        // game must be set before this is first read in onViewCreated.
        GameDescriptionFragmentArgs.fromBundle(requireArguments()).game
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // With a null callback, success or failure of the download is never reported. The
            // catch only covers exceptions thrown while building the request.
            Picasso.with(requireContext()).load(item.imageUrl).into(binding.image, null)
        } catch (e: Exception) {
            // Image loading failures are ignored.
        }
        binding.title.text = item.title
        binding.descr.text = item.description
        binding.by.text = getString(R.string.by, item.author)
        binding.play.setOnClickListener {
            // ACTION_VIEW with the parsed link lets the system pick a handling app; startActivity
            // throws if no app can handle it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.link)))
        }
        binding.free.setOnClickListener {
            // An interstitial is shown on every second click.
            if (AdManager.clickCount % 2 != 0) {
                if (AdManager.mInterstitialAd.isLoaded) {
                    AdManager.mInterstitialAd.show()
                }
            }
            // Uses the same counter as the offer screen's button, so the alternation continues
            // across both screens.
            AdManager.clickCount++
            findNavController().navigate(R.id.action_gameDescriptionFragment_to_freeRobuxActivity)
        }
    }
}
