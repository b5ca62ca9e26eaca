/*
 * Sets the main layout and then initializes the shared AdManager with this activity each time the
 * activity is created.
 */
package com.fenrotor.dev.robloxapp.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fenrotor.dev.robloxapp.AdManager
import games.roblox.maps.R

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        AdManager.initialize(this)
    }
}
