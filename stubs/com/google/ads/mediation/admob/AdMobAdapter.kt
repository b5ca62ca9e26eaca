// Stand-in for the AdMob mediation adapter, the key of its network extras.
package com.google.ads.mediation.admob

/**
 * An empty class here, used only as a key; the real AdMobAdapter is a working mediation adapter.
 */
class AdMobAdapter
