/*
 * Turns a tap on one of the games screen's two buttons into a navigation, first offering an
 * interstitial ad on every other tap counted app-wide in AdManager.clickCount.
 */
package com.fenrotor.dev.robloxapp.games

import android.view.View
import androidx.navigation.fragment.findNavController
import com.fenrotor.dev.robloxapp.AdManager
import games.roblox.maps.R

class GamesClickListener(
    private val index: Int,
    private val fragment: GamesFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Index 0 leads to the free Robux screen and 1 to the shop; any other index throws before
        // the count changes.
        val navigationID = when (index) {
            0 -> R.id.action_gamesFragment_to_freeRobuxActivity
            1 -> R.id.action_gamesFragment_to_shopFragment
            else -> throw NullPointerException()
        }
        showInterstitialEveryOtherClick()
        AdManager.clickCount++
        fragment.findNavController().navigate(navigationID, null)
    }

    private fun showInterstitialEveryOtherClick() {
        // The count is read before the increment, so counts 0, 1, 2 mean skip, show, skip: every
        // second tap shows a loaded ad.
        if (AdManager.clickCount % 2 == 0) return
        if (isInterstitialReadyToShow()) {
            AdManager.mInterstitialAd.show()
        }
    }

    private fun isInterstitialReadyToShow(): Boolean {
        return AdManager.mInterstitialAd.isLoaded
    }
}
