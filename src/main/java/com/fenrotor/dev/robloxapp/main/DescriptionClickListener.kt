/*
 * Handles the two buttons of an item's detail screen. Index 0 opens the item's link with whatever
 * app handles ACTION_VIEW. Index 1 goes to the free Robux screen after the same every-other-tap
 * interstitial check as the games screen, sharing AdManager.clickCount with it.
 */
package com.fenrotor.dev.robloxapp.main

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.findNavController
import com.fenrotor.dev.robloxapp.AdManager
import games.roblox.maps.R

class DescriptionClickListener(
    private val index: Int,
    private val fragment: DescriptionFragment,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (index == 0) {
            // Opening the link skips the ad check and leaves the click count unchanged.
            val uri = Uri.parse(fragment.item.link)
            fragment.startActivity(Intent(Intent.ACTION_VIEW, uri))
            return
        }
        if (index != 1) throw NullPointerException()

        showInterstitialEveryOtherClick()
        AdManager.clickCount++
        fragment.findNavController().navigate(R.id.action_descriptionFragment_to_freeRobuxActivity, null)
    }

    private fun showInterstitialEveryOtherClick() {
        if (AdManager.clickCount % 2 == 0) return
        if (isInterstitialReadyToShow()) {
            AdManager.mInterstitialAd.show()
        }
    }

    private fun isInterstitialReadyToShow(): Boolean {
        return AdManager.mInterstitialAd.isLoaded
    }
}
