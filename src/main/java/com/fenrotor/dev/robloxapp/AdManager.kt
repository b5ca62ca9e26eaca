/*
 * Holds one app-wide interstitial ad and a click counter shared across screens, and loads
 * interstitials and adaptive banners. initialize must run before mInterstitialAd is read, since
 * the lateinit field is set only there. Each ad from loadInterstitial reloads itself on close, so
 * one instance serves every later show.
 */
package com.fenrotor.dev.robloxapp

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import games.roblox.maps.R

object AdManager {
    var clickCount = 0
    lateinit var mInterstitialAd: InterstitialAd

    fun initialize(activity: Activity) {
        mInterstitialAd = loadInterstitial(activity, R.string.interstitial_id)
    }

    /** A full-screen ad that is loaded now and again each time it closes. */
    fun loadInterstitial(context: Context, unitId: Int) = InterstitialAd(context).apply {
        adUnitId = context.getString(unitId)
        adListener = object : AdListener() {
            override fun onAdClosed() = loadAd(AdRequest.Builder().build())
        }
        loadAd(AdRequest.Builder().build())
    }

    fun loadBanner(adView: AdView, container: FrameLayout) {
        val metrics = container.resources.displayMetrics
        // A container that has not been laid out yet reports width 0, so the screen width is used
        // instead.
        val width = if (container.width > 0) container.width else metrics.widthPixels
        // The size is given in dp: a width of 1080 px at density 3.0 gives 360.
        adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            container.context, (width / metrics.density).toInt()
        )
        adView.loadAd(AdRequest.Builder().build())
    }
}
