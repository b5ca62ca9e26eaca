/*
 * Shows a splash screen whose progress bar fills in timed steps, then reveals a button that leads
 * on from the splash. The fragment works inside SplashActivity, reading its adsEnabled flag and
 * storing the interstitial it builds in that activity's mInterstitialAd, with an
 * InterstitialCallback attached as listener. When ads are off, the button finishes the activity
 * and opens MainActivity directly. The timed sequence runs in lifecycleScope, so it stops if the
 * fragment's lifecycle is destroyed before it completes.
 */
package com.fenrotor.dev.robloxapp.splash

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.fenrotor.dev.robloxapp.main.MainActivity
import games.roblox.maps.R
import games.roblox.maps.databinding.FragmentSplashBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashFragment : Fragment() {
    /**
     * Inflated on first access with no parent and kept for the fragment's lifetime, so every
     * onCreateView call returns the same root view.
     */
    private val binding: FragmentSplashBinding by lazy {
        FragmentSplashBinding.bind(layoutInflater.inflate(R.layout.fragment_splash, null, false))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        Log.d("SplashFragment", "paused")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The five steps below add 2, 4, 2, 1 and 1, totalling 10, so a bar starting from 0 ends
        // exactly at this maximum.
        binding.progress.max = 10

        binding.progress.animate()

        lifecycleScope.launch {
            // Timeline: the bar appears after 1 s, the steps follow every 0.5 s, and the button
            // shows after about 4 s in all.
            delay(1_000)
            binding.progress.visibility = View.VISIBLE
            delay(500)
            // The animated two-argument setProgress exists only from API 24 (Android N), so older
            // devices jump straight to each value instead.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                binding.progress.progress = binding.progress.progress + 2
                delay(500)
                binding.progress.progress = binding.progress.progress + 4
                delay(500)
                binding.progress.progress = binding.progress.progress + 2
                delay(500)
                binding.progress.progress = binding.progress.progress + 1
                delay(500)
                binding.progress.progress = binding.progress.progress + 1
                delay(500)
            } else {
                binding.progress.setProgress(binding.progress.progress + 2, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 4, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 2, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 1, true)
                delay(500)
                binding.progress.setProgress(binding.progress.progress + 1, true)
                delay(500)
            }
            binding.progress.visibility = View.INVISIBLE
            binding.gotomain.visibility = View.VISIBLE
            binding.gotomain.setOnClickListener {
                // Throws ClassCastException if the host activity is not SplashActivity.
                val ctx = activity as SplashActivity
                if (ctx.adsEnabled) {
                    var isPersonalized = false
                    val consentInfo = ConsentInformation.getInstance(ctx)
                    // Personalized ads only when the user explicitly consented to them
                    if (consentInfo.consentStatus == ConsentStatus.PERSONALIZED) {
                        isPersonalized = true
                    }
                    ctx.mInterstitialAd = InterstitialAd(ctx)
                    ctx.mInterstitialAd.adUnitId = ctx.resources.getString(R.string.interstitial_id)
                    if (isPersonalized) {
                        ctx.mInterstitialAd.loadAd(AdRequest.Builder().build())
                    } else {
                        val rq = AdRequest.Builder()
                        val extras = Bundle()
                        // Setting "npa" to "1" asks AdMob for non-personalized ads, which are used
                        // for every consent status other than PERSONALIZED, including unknown.
                        extras.putString("npa", "1")
                        rq.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                        ctx.mInterstitialAd.loadAd(rq.build())
                    }
                    ctx.mInterstitialAd.adListener = InterstitialCallback(ctx)
                } else {
                    // Finishing before starting MainActivity removes the splash from the back
                    // stack, so Back does not return to it.
                    ctx.apply {
                        finish()
                        startActivity(
                            Intent(
                                baseContext,
                                MainActivity::class.java
                            )
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
