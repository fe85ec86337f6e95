/*
 * Builds RecyclerView rows for several list shapes, choosing item classes, layouts, holders and
 * bindings by the kind number fixed at construction. getItemViewType maps each item to a layout
 * resource id, createHolder inflates that same id and wraps it in the matching holder, and
 * bindHolder casts the item at the position back to the class that holder expects before filling
 * its views. The three tables must agree for every kind: an item class or layout a kind does not
 * list throws rather than falling back. Taps are reported through the inherited clickListener,
 * which is copied onto each holder every time it is bound.
 */
package app.home.list

import dravalio.draw.tutorials.udrawy.R
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import config.AppConstants
import images.Transformation
import app.download.model.AnimatedItem
import app.home.list.ShortcutsItem as ButtonsItem
import app.home.list.ValueItem as SettingItem
import app.home.state.RatingState
import app.home.state.ShortcutAction
import list.SeparatorItem
import utils.FLAG_FIT
import utils.loadImage
import utils.localizedText
import utils.toUrl
import utils.viewContext

/**
 * Uses the inherited items list and clickListener in every step; nothing here keeps its own copy
 * of either.
 */
class ContentAdapter : ClickAdapter {

    /**
     * Picks one of five tables: 0, 1, 2 and 3 each have their own branch, and any other value,
     * such as 7 or -1, uses the last branch with tutorials and ratings. It is set once, so one
     * adapter serves one list shape.
     */
    val kind: Int

    /**
     * Returns a layout resource id rather than a small index, because createHolder inflates the
     * view type directly and SpanSizeLookup compares it with layout ids. Example: with kind 1 a
     * SubtitleItem gives R.layout.home_list_subtitle, the same id kind 3 and the last branch
     * return. An item class the kind does not list throws NoWhenBranchMatchedException as soon as
     * the list asks for its type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (kind) {
            0 -> when (items[position]) {
                is CategoryItem -> R.layout.home_list_icon
                else -> throw NoWhenBranchMatchedException()
            }
            1 -> when (items[position]) {
                is ProductItem -> R.layout.home_list_product
                is DirectProductItem -> R.layout.home_list_direct_product
                is SubtitleItem -> R.layout.home_list_subtitle
                else -> throw NoWhenBranchMatchedException()
            }
            2 -> when (items[position]) {
                is SettingItem -> R.layout.home_list_value
                is SeparatorItem -> R.layout.home_list_separator
                is SocialItem -> R.layout.home_list_social_buttons
                else -> throw NoWhenBranchMatchedException()
            }
            3 -> when (items[position]) {
                is TopicItem -> R.layout.home_list_topic
                is ButtonsItem -> R.layout.home_list_state
                is ProductsItem -> R.layout.home_list_products
                is SubtitleItem -> R.layout.home_list_subtitle
                is SocialItem -> R.layout.home_list_social_buttons
                else -> throw NoWhenBranchMatchedException()
            }
            else -> when (items[position]) {
                is ButtonsItem -> R.layout.home_list_state
                is DirectProductItem -> R.layout.home_list_direct_product
                is TutorialItem -> R.layout.home_list_tutorial
                is ProductsItem -> R.layout.home_list_products
                is SubtitleItem -> R.layout.home_list_subtitle
                is RatingItem -> R.layout.home_list_rating
                is SocialItem -> R.layout.home_list_social_buttons
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        // Starts empty; every item added later must be a class the kind accepts in
        // getItemViewType.
        items = ArrayList()
    }

    /**
     * Every branch forwards to bindHolder with the same cast, which holds because createHolder
     * only returns BaseHolder subclasses.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (kind) {
            0 -> bindHolder(holder as BaseHolder, position)
            1 -> bindHolder(holder as BaseHolder, position)
            2 -> bindHolder(holder as BaseHolder, position)
            3 -> bindHolder(holder as BaseHolder, position)
            else -> bindHolder(holder as BaseHolder, position)
        }
    }

    /**
     * Copies the adapter's clickListener onto the holder first, so each bind picks up the listener
     * in place at that moment, even on a recycled holder. The item is then cast to the class
     * paired with the holder; an item that does not match its holder throws ClassCastException,
     * and a holder class the kind does not handle throws IllegalArgumentException.
     */
    fun bindHolder(holder: BaseHolder, position: Int) {
        when (kind) {
            0 -> {
                holder.clickListener = clickListener
                // Kind 0 accepts only category icons; any other holder class throws.
                when (holder) {
                    is IconHolder -> items[position] as CategoryItem
                    else -> throw IllegalArgumentException("Invalid holder type provided")
                }
            }
            1 -> {
                holder.clickListener = clickListener
                when (holder) {
                    is ProductHolder -> {
                        val item = items[position] as ProductItem
                        // The requested size is the s_icon_size dimension the holder read once in
                        // its constructor.
                        holder.imageView.loadImage(
                            item.product.imageUrl(),
                            imageSize = holder.imageSize
                        )
                        // adapterPosition is read at tap time, not the bound position, so the
                        // ItemClick carries the row's current index after inserts or moves, and
                        // NO_POSITION (-1) while the row is being removed.
                        holder.itemView.setOnClickListener {
                            holder.clickListener?.invoke(it, ItemClick(holder.adapterPosition, item))
                        }
                    }
                    is DirectProductHolder -> {
                        val item = items[position] as DirectProductItem
                        // DirectProductHolder fills its own image, title and click handler, the
                        // same way in every kind that shows it.
                        holder.bind(item)
                    }
                    is RootTextViewHolder -> {
                        val item = items[position] as SubtitleItem
                        holder.itemRootView.setText(item.text)
                    }
                    else -> throw IllegalArgumentException("Invalid holder type provided")
                }
            }
            2 -> {
                holder.clickListener = clickListener
                when (holder) {
                    is ItemInfoViewHolder -> {
                        // An empty value hides valueView with GONE, so it takes no space and only
                        // the icon and title show; the arrow is visible only while selected is
                        // true.
                        val item = items[position] as SettingItem
                        holder.iconView.setImageResource(item.icon)
                        holder.textView.setText(item.title)
                        holder.valueView.apply {
                            val valueText = item.value
                            visibility = if (valueText.isEmpty()) View.GONE else View.VISIBLE
                            text = valueText
                        }
                        holder.arrowView.apply {
                            visibility = if (item.selected) View.VISIBLE else View.GONE
                        }
                        holder.itemView.setOnClickListener {
                            holder.clickListener?.invoke(it, ItemClick(holder.adapterPosition, item))
                        }
                    }
                    is SocialButtonsViewHolder -> items[position] as SocialItem
                    // Separators need nothing beyond the listener copy; a holder that is none of
                    // these three classes throws. The SocialButtonsViewHolder branch only casts,
                    // so a non-SocialItem at that position throws ClassCastException.
                    !is SeparatorHolder -> throw IllegalArgumentException("Invalid holder type provided")
                }
            }
            3 -> {
                holder.clickListener = clickListener
                when (holder) {
                    is ImageTextHolder -> {
                        val item = items[position] as TopicItem
                        val topic = item.topic
                        // The URL is built from the base URL, a "topics" segment and the image
                        // name with ".png" appended; an image named sun gives the parts baseUrl,
                        // "topics" and "sun.png".
                        val url = toUrl(AppConstants.baseUrl, "topics", "${topic.image}.png")
                        holder.imageView.loadImage(url, imageSize = holder.imageSize, transformation = Transformation())
                        holder.apply {
                            // The title is looked up through localizedText with the item view's
                            // context before being shown.
                            textView.text = itemView.viewContext().localizedText(topic.title)
                            itemView.setOnClickListener {
                                clickListener?.invoke(it, ItemClick(adapterPosition, item))
                            }
                        }
                    }
                    is ButtonsHolder -> {
                        // The button index is used directly as a ShortcutAction ordinal, so button
                        // i must line up with the i-th constant; an index past the last constant
                        // throws ArrayIndexOutOfBoundsException.
                        val item = items[position] as ButtonsItem
                        // The buttons view reports which button was pressed as index. Its
                        // shortcut goes with the item to the listener through a BindAction.
                        holder.buttonsView.clickListener = { view, index ->
                            BindAction(holder, item, 0)(view, ShortcutAction.values()[index])
                        }
                    }
                    is ProductsViewHolder -> {
                        // The strip gets the full product list and a fresh callback on every bind,
                        // so a recycled holder reports this item, not the one it showed before.
                        val item = items[position] as ProductsItem
                        holder.itemRootView.apply {
                            setItems(item.products)
                            // getOrNull turns any index outside the list, not only -1, into null
                            // instead of throwing.
                            clickListener = { view, index ->
                                // The more image (-1) selects nothing.
                                BindAction(holder, item, 1)(view, item.products.getOrNull(index))
                            }
                        }
                    }
                    is RootTextViewHolder -> {
                        val item = items[position] as SubtitleItem
                        holder.itemRootView.setText(item.text)
                    }
                    is SocialButtonsViewHolder -> items[position] as SocialItem
                    else -> throw IllegalArgumentException("Invalid holder type provided")
                }
            }
            else -> {
                // Also reached by any kind outside 0 to 3.
                holder.clickListener = clickListener
                when (holder) {
                    is ButtonsHolder -> {
                        // Same mapping as kind 3: the index picks a ShortcutAction by ordinal and
                        // is sent with tag 0.
                        val item = items[position] as ButtonsItem
                        holder.buttonsView.clickListener = { view, index ->
                            BindAction(holder, item, 0)(view, ShortcutAction.values()[index])
                        }
                    }
                    is DirectProductHolder -> {
                        val item = items[position] as DirectProductItem
                        holder.bind(item)
                    }
                    is CardHolder -> {
                        val item = items[position] as TutorialItem
                        val tutorial = item.tutorial
                        // The tutorial image is sized from the holder's padding value and loaded
                        // with FLAG_FIT.
                        holder.imageView.loadImage(tutorial.image(), imageSize = holder.padding, flags = FLAG_FIT)
                        holder.apply {
                            val message = itemView.viewContext().localizedText(tutorial.title())
                            // Only an AnimatedItem gets its width and height appended: title "Cat"
                            // with width 64 and height 48 shows "Cat (64x48)", and an empty title
                            // shows just "64x48". Other tutorials show the localized title alone.
                            titleView.text = if (tutorial is AnimatedItem) {
                                val size = "${tutorial.width}x${tutorial.height}"
                                if (message.isEmpty()) size else "$message ($size)"
                            } else message
                            subtitleView.text = tutorial.subtitle()
                            markView.apply {
                                // Both badges are set to VISIBLE or GONE on every bind, so a
                                // recycled card never keeps the badge of the tutorial it showed
                                // before.
                                visibility = if (tutorial.isMarked()) View.VISIBLE else View.GONE
                            }
                            favoriteView.apply {
                                visibility = if (tutorial.isFavorite()) View.VISIBLE else View.GONE
                            }
                            itemView.setOnClickListener {
                                clickListener?.invoke(it, ItemClick(adapterPosition, item))
                            }
                        }
                    }
                    is ProductsViewHolder -> {
                        val item = items[position] as ProductsItem
                        holder.itemRootView.apply {
                            setItems(item.products)
                            clickListener = { view, index ->
                                // The more image (-1) selects nothing.
                                BindAction(holder, item, 1)(view, item.products.getOrNull(index))
                            }
                        }
                    }
                    is RootTextViewHolder -> {
                        val item = items[position] as SubtitleItem
                        holder.itemRootView.setText(item.text)
                    }
                    is SocialButtonsViewHolder -> items[position] as SocialItem
                    is RatingViewHolder -> {
                        val item = items[position] as RatingItem
                        // The index picks a RatingState by ordinal and is sent with tag 2; an
                        // index past the last constant throws ArrayIndexOutOfBoundsException.
                        holder.itemRootView.clickListener = { view, index ->
                            BindAction(holder, item, 2)(view, RatingState.values()[index])
                        }
                    }
                    else -> throw IllegalArgumentException("Invalid holder type provided")
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createHolder(parent, viewType)
    }

    /**
     * Inflates viewType as a layout id with attachToRoot false, since RecyclerView attaches the
     * view itself, then picks the holder class for that layout. A layout id the kind does not list
     * throws IllegalArgumentException, which happens only if this table and getItemViewType stop
     * matching.
     */
    fun createHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        return when (kind) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                when (viewType) {
                    R.layout.home_list_icon -> IconHolder(view)
                    else -> throw IllegalArgumentException("Invalid view type provided")
                }
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                when (viewType) {
                    R.layout.home_list_product -> ProductHolder(view)
                    R.layout.home_list_direct_product -> DirectProductHolder(view)
                    R.layout.home_list_subtitle -> RootTextViewHolder(view)
                    else -> throw IllegalArgumentException("Invalid view type provided")
                }
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                when (viewType) {
                    R.layout.home_list_value -> ItemInfoViewHolder(view)
                    R.layout.home_list_social_buttons -> SocialButtonsViewHolder(view)
                    R.layout.home_list_separator -> SeparatorHolder(view)
                    else -> throw IllegalArgumentException("Invalid view type provided")
                }
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                when (viewType) {
                    R.layout.home_list_topic -> ImageTextHolder(view)
                    R.layout.home_list_state -> ButtonsHolder(view)
                    R.layout.home_list_products -> ProductsViewHolder(view)
                    R.layout.home_list_social_buttons -> SocialButtonsViewHolder(view)
                    R.layout.home_list_subtitle -> RootTextViewHolder(view)
                    else -> throw IllegalArgumentException("Invalid view type provided")
                }
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
                when (viewType) {
                    R.layout.home_list_state -> ButtonsHolder(view)
                    R.layout.home_list_direct_product -> DirectProductHolder(view)
                    R.layout.home_list_tutorial -> CardHolder(view)
                    R.layout.home_list_products -> ProductsViewHolder(view)
                    R.layout.home_list_subtitle -> RootTextViewHolder(view)
                    R.layout.home_list_social_buttons -> SocialButtonsViewHolder(view)
                    R.layout.home_list_rating -> RatingViewHolder(view)
                    else -> throw IllegalArgumentException("Invalid view type provided")
                }
            }
        }
    }
}
