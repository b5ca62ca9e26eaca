/*
 * Shows an offer screen with a random price and a bottom banner ad. Pressing the button may show
 * the shared interstitial, then opens a confirmation dialog quoting the same price, and accepting
 * it closes the activity. AdManager is initialized first in onCreate, before its interstitial,
 * click counter or banner helper are used.
 */
package com.fenrotor.dev.robloxapp.freerobux

import android.os.Bundle
import android.widget.FrameLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdView
import com.fenrotor.dev.robloxapp.AdManager
import games.roblox.maps.databinding.ActivityFreeRobuxBinding

import games.roblox.maps.R

import kotlin.random.Random

class FreeRobuxActivity : AppCompatActivity() {
    lateinit var adContainerView: FrameLayout
    lateinit var adView: AdView

    // Inflating the binding also sets it as the content view.
    val binding: ActivityFreeRobuxBinding by lazy {
        val binding = ActivityFreeRobuxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding
    }

    /**
     * Drawn once per activity instance, from 100 to 4999 inclusive, so a recreated activity shows
     * a new value; the dialog quotes this same string.
     */
    val price = Random.nextInt(100, 5000).toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AdManager.initialize(this)
        binding.price.text = price
        binding.getfree.setOnClickListener {
            // An interstitial is shown on every second click.
            if (AdManager.clickCount % 2 != 0) {
                // The counter lives in AdManager and is shared with the game description screen.
                // Starting from 0, the first press shows nothing, and the second press (count 1)
                // shows the ad if it has loaded.
                if (AdManager.mInterstitialAd.isLoaded) {
                    AdManager.mInterstitialAd.show()
                }
            }
            // Incremented whether or not an ad was shown, so an interstitial that has not loaded
            // just loses that turn.
            AdManager.clickCount++
            showDialog()
        }
        adContainerView = binding.adViewContainer
        adView = AdView(this)
        // The unit id is set before the view is handed to loadBanner.
        adView.adUnitId = getString(R.string.banner_id)
        adContainerView.addView(adView)
        AdManager.loadBanner(adView, adContainerView)
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.alert_1_title)
        builder.setMessage(getString(R.string.alert_1_descr, price))
        builder.setPositiveButton(R.string.alert_1_accept) { _, _ -> finish() }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
        builder.create()
        builder.show()
    }
}
