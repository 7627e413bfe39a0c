package translation

import java.util.Locale

object TranslationHelper {
    /** The name of a language code in English, e.g. "hi" gives "Hindi". */
    fun getLanguageName(code: String): String = Locale(code).getDisplayLanguage(Locale.ENGLISH)
}
