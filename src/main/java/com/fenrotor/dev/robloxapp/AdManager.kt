package com.fenrotor.dev.robloxapp

import android.app.Activity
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
        mInterstitialAd = InterstitialAd(activity)
        mInterstitialAd.adUnitId = activity.getString(R.string.interstitial_id)
        mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() = mInterstitialAd.loadAd(AdRequest.Builder().build())
        }
        mInterstitialAd.loadAd(AdRequest.Builder().build())
    }

    fun loadBanner(adView: AdView, container: FrameLayout) {
        val metrics = container.resources.displayMetrics
        val width = if (container.width > 0) container.width else metrics.widthPixels
        adView.adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            container.context, (width / metrics.density).toInt()
        )
        adView.loadAd(AdRequest.Builder().build())
    }
}
