/*
 * Value holding a message list and an unreadNotLoaded count.
 */
package garnevan.data

data class HistoryPage(val messages: List<Message>, val unreadNotLoaded: Int) {
    companion object
}
