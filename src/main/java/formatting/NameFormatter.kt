package formatting

object NameFormatter {

    /** A person's name for display: each word capitalised ("asha rao" gives "Asha Rao"); null gives "". */
    @JvmStatic
    fun format(name: String?): String =
        name?.trim()?.split(Regex("\\s+"))?.joinToString(" ") { it.lowercase().replaceFirstChar(Char::uppercaseChar) } ?: ""
}
