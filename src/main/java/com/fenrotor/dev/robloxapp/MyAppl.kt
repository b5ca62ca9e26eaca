/*
 * Sets up process-wide services when the app starts: it activates Yandex AppMetrica with the API
 * key from resources and turns on automatic activity tracking, then initializes the Mobile Ads SDK
 * and constructs an AppOpenManager with the application.
 */
package com.fenrotor.dev.robloxapp

import android.app.Application

import com.google.android.gms.ads.MobileAds
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig

import games.roblox.maps.R

class MyAppl : Application() {

    override fun onCreate() {
        super.onCreate()
        val config = YandexMetricaConfig.newConfigBuilder(applicationContext.getString(R.string.app_metrica_api)).build()
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
        MobileAds.initialize(this) { }
        AppOpenManager(this)
    }
}
