/*
 * Saves the chosen card language by handing it to ScreenUtils' saved-language setter; nothing is
 * read back here.
 */
package com.dornerio.tbapp.repo.repositories

import prefs.ScreenUtils

/** The language the cards are read in, kept with the screen's preferences. */
class LanguageRepository {
    fun saveLanguage(language: String) = ScreenUtils.setSavedLanguage(language)
}
