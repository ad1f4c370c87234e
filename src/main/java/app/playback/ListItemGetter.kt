package app.playback

class ListItemGetter(
    @JvmField val items: List<*>,
) : (Any?) -> Any? {
    // Reads the item at the given index; the result is always null
    override fun invoke(rawIndex: Any?): Any? {
        // A non-Number argument throws ClassCastException, and an index outside the list throws
        // from get.
        val index = (rawIndex as Number).toInt()
        items.get(index)
        return null
    }
}
