/*
 * Carries a ShopItem between screens as a Serializable bundle entry, keyed "game" or "item".
 * fromBundle must read the key that toBundle wrote, and its cast throws if the entry is missing.
 */
package com.fenrotor.dev.robloxapp.args

import android.os.Bundle
import com.fenrotor.dev.robloxapp.domain.models.ShopItem

// The navigation arguments, as Safe Args would generate them.

class GameDescriptionFragmentArgs(val game: ShopItem) {
    fun toBundle() = Bundle().apply { putSerializable("game", game) }

    companion object {
        fun fromBundle(bundle: Bundle) = GameDescriptionFragmentArgs(bundle.getSerializable("game") as ShopItem)
    }
}

class DescriptionArgs(val item: ShopItem) {
    fun toBundle() = Bundle().apply { putSerializable("item", item) }

    companion object {
        fun fromBundle(bundle: Bundle) = DescriptionArgs(bundle.getSerializable("item") as ShopItem)
    }
}
