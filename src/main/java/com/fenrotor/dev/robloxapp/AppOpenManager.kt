/*
 * Counts started activities to tell when the app returns to the foreground. Registering in init
 * means creating it once is enough, and its ad reloads after each close.
 */
package com.fenrotor.dev.robloxapp

import android.app.Activity
import android.app.Application
import android.os.Bundle
import games.roblox.maps.R

/** Shows a full-screen ad when the app returns to the foreground, not at launch. */
class AppOpenManager(application: Application) : Application.ActivityLifecycleCallbacks {
    val ad = AdManager.loadInterstitial(application, R.string.app_open_id)
    private var started = 0
    private var launched = false

    init {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityStarted(activity: Activity) {
        // Only the step from 0 to 1 counts as a return. launched is still false on the very first
        // start, so launch shows nothing, and moving between activities keeps the count above 0.
        if (started++ == 0 && launched && ad.isLoaded) ad.show()
        launched = true
    }

    override fun onActivityStopped(activity: Activity) {
        started--
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
