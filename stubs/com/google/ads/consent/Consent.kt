// Stand-in for the consent library (not served): the user's ad consent, for this run.
package com.google.ads.consent

import android.content.Context

enum class ConsentStatus { UNKNOWN, NON_PERSONALIZED, PERSONALIZED }

class ConsentInformation private constructor() {
    var consentStatus = ConsentStatus.UNKNOWN

    companion object {
        private val instance = ConsentInformation()

        fun getInstance(context: Context) = instance
    }
}
