/*
 * Normalises names by trimming them and splitting them on runs of whitespace, so extra spaces
 * between words collapse to a single space.
 */
package formatting

/**
 * A blank name trims to nothing and splits into a single empty word, so both functions then return
 * an empty string rather than null.
 */
object NameFormatter {

    /** A person's name for display: each word capitalised ("asha rao" gives "Asha Rao"); null gives "". */
    @JvmStatic
    fun format(name: String?): String =
        name?.trim()?.split(Regex("\\s+"))?.joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercaseChar) } ?: ""

    /** The first word of a name ("asha rao" gives "asha"); null gives "". */
    @JvmStatic
    fun trimName(name: String?): String = name?.trim()?.split(Regex("\\s+"))?.firstOrNull() ?: ""

    /** A name as it is shown to its owner: see [format]. */
    @JvmStatic
    fun toDisplayName(name: String?): String = format(name)
}
