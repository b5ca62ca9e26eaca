/*
 * onAdLoaded reads ctx.mInterstitialAd, so the splash must set that field before the ad can load.
 * Finishing the splash in openMain keeps it off the back stack once the main screen opens.
 */
package com.fenrotor.dev.robloxapp.splash

import android.content.Intent
import com.fenrotor.dev.robloxapp.main.MainActivity
import com.google.android.gms.ads.AdListener

/** Shows the splash's ad once loaded; the main screen opens when it closes or fails. */
class InterstitialCallback(private val ctx: SplashActivity) : AdListener() {
    override fun onAdLoaded() = ctx.mInterstitialAd.show()

    override fun onAdClosed() = openMain()

    override fun onAdFailedToLoad(errorCode: Int) = openMain()

    private fun openMain() {
        ctx.finish()
        ctx.startActivity(Intent(ctx.baseContext, MainActivity::class.java))
    }
}
