/*
 * Hosts the splash screen. onCreate reads the ads flag from resources and adds SplashFragment only
 * on first creation, so a recreated activity keeps the restored fragment instead of stacking a
 * second one.
 */
package com.fenrotor.dev.robloxapp.splash

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.InterstitialAd
import games.roblox.maps.R

class SplashActivity : AppCompatActivity() {
    var adsEnabled = true
    lateinit var mInterstitialAd: InterstitialAd

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adsEnabled = resources.getBoolean(R.bool.ads_enabled)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, SplashFragment()).commit()
        }
    }
}
