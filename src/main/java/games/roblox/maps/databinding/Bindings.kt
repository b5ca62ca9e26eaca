/*
 * Hand-written view bindings: each class looks up its layout's views by id once, at construction,
 * and exposes them as fields. The fields are non-null types, so a layout that lacks one of the ids
 * throws as soon as the binding is built. Two bindings inflate with no parent, two take a parent
 * and an attach flag, and the splash binding only wraps a view that already exists.
 */
package games.roblox.maps.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import games.roblox.maps.R

class ActivityFreeRobuxBinding(val root: View) {
    val price: TextView = root.findViewById(R.id.price)
    val getfree: Button = root.findViewById(R.id.getfree)
    val adViewContainer: FrameLayout = root.findViewById(R.id.adViewContainer)

    companion object {
        // With a null parent the root gets no LayoutParams from its layout_ attributes; whatever
        // adds the view must supply them.
        fun inflate(inflater: LayoutInflater) =
            ActivityFreeRobuxBinding(inflater.inflate(R.layout.activity_free_robux, null, false))
    }
}

class FragmentGameDescriptionBinding(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)
    val title: TextView = root.findViewById(R.id.title)
    val descr: TextView = root.findViewById(R.id.descr)
    val by: TextView = root.findViewById(R.id.by)
    val play: Button = root.findViewById(R.id.play)
    val free: Button = root.findViewById(R.id.free)

    companion object {
        // This is the same null-parent inflation as ActivityFreeRobuxBinding, so the root's
        // layout_ attributes are dropped here too.
        fun inflate(inflater: LayoutInflater) =
            FragmentGameDescriptionBinding(inflater.inflate(R.layout.fragment_game_description, null, false))
    }
}

class FragmentGamesBinding(val root: View) {
    val adViewContainer: FrameLayout = root.findViewById(R.id.adViewContainer)
    val recycler: RecyclerView = root.findViewById(R.id.recycler)
    val freerobux: Button = root.findViewById(R.id.freerobux)
    val skins: Button = root.findViewById(R.id.skins)

    companion object {
        // With attach true, inflate returns parent rather than the layout's root, so root would be
        // the parent. The lookups still succeed, because findViewById searches descendants.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentGamesBinding(inflater.inflate(R.layout.fragment_games, parent, attach))
    }
}

class FragmentDescriptionBinding(val root: View) {
    val image: ImageView = root.findViewById(R.id.image)
    val title: TextView = root.findViewById(R.id.title)
    val by: TextView = root.findViewById(R.id.by)
    val price: TextView = root.findViewById(R.id.price)
    val type: TextView = root.findViewById(R.id.type)
    val descr: TextView = root.findViewById(R.id.descr)
    val get: Button = root.findViewById(R.id.get)
    val free: Button = root.findViewById(R.id.free)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attach: Boolean) =
            FragmentDescriptionBinding(inflater.inflate(R.layout.fragment_description, parent, attach))
    }
}

class FragmentSplashBinding(val root: View) {
    val progress: ProgressBar = root.findViewById(R.id.progress)
    val gotomain: Button = root.findViewById(R.id.gotomain)

    companion object {
        // Wraps a view that is already inflated, such as a fragment's view, instead of inflating
        // one.
        fun bind(view: View) = FragmentSplashBinding(view)
    }
}
