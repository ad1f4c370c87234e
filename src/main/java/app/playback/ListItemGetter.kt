package app.playback

class ListItemGetter(
    @JvmField val items: List<*>,
) : (Any?) -> Any? {
    // Reads the item at the given index; the result is always null
    override fun invoke(p1: Any?): Any? {
        // A non-Number argument throws ClassCastException, and an index outside the list throws
        // from get.
        val index = (p1 as Number).toInt()
        items.get(index)
        return null
    }
}
