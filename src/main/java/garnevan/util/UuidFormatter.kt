/*
 * Formats a UUID as its standard 36-character hyphenated text.
 */
package garnevan.util

import java.util.UUID

object UuidFormatter {

    fun format(uuid: UUID): String = uuid.toString()
}
