/*
 * Fetches a list of pages, turns each into a ShopItem and shows the items in a clickable list.
 * LoadLinksTask blocks on network reads, so callers run it on a worker thread. It posts its result
 * into GamesViewModel.games, and observers copy that into GamesAdapter.items before notifying the
 * adapter. Tapping a row calls the adapter's listener; GamesItemListener is one such listener, and
 * it navigates to the description screen with the item in the arguments.
 */
package com.fenrotor.dev.robloxapp.gamelist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.fenrotor.dev.robloxapp.args.GameDescriptionFragmentArgs
import com.fenrotor.dev.robloxapp.domain.models.ShopItem
import com.fenrotor.dev.robloxapp.games.GamesFragment
import com.squareup.picasso.Picasso
import games.roblox.maps.R
import org.jsoup.Jsoup

class GamesViewModel : ViewModel() {
    val games = MutableLiveData<List<ShopItem>>()
}

/** Reads each link's page meta tags; a link that fails to load is left out. */
class LoadLinksTask(
    private val viewModel: GamesViewModel,
    private val links: List<String>,
) : () -> Unit {
    override fun invoke() {
        // postValue is used rather than setValue because invoke runs off the main thread. The
        // whole list is posted once, in link order, after every link has been tried.
        viewModel.games.postValue(links.mapNotNull { link ->
            try {
                val page = Jsoup.connect(link).get()
                // Matches either attribute form, so og:title (property) and author (name) both
                // resolve; a tag that is missing yields an empty string.
                fun meta(key: String) = page.select("meta[property=$key], meta[name=$key]").attr("content")
                // Only the image is turned into null when absent; the other fields stay as empty
                // strings.
                val image = meta("og:image").ifEmpty { null }
                ShopItem(meta("og:title"), meta("og:description"), meta("author"), image, link,
                    meta("product:price:amount"), meta("og:type"))
            } catch (e: Exception) {
                null
            }
        })
    }
}

class GamesAdapter(
    private val context: Context,
    private val listener: (ShopItem) -> Unit,
) : RecyclerView.Adapter<GamesAdapter.Holder>() {
    var items: List<ShopItem> = emptyList()

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val image: ImageView = view.findViewById(R.id.image)
        val title: TextView = view.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_game, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        Picasso.with(context).load(item.imageUrl).into(holder.image)
        holder.title.text = item.title
        holder.itemView.setOnClickListener { listener(item) }
    }
}

class GamesItemListener(private val fragment: GamesFragment) : (ShopItem) -> Unit {
    override fun invoke(item: ShopItem) = fragment.findNavController().navigate(
        R.id.action_gamesFragment_to_gameDescriptionFragment, GameDescriptionFragmentArgs(item).toBundle()
    )
}
