/*
 * Small types shared by the cards: the status of a load, a quiz card tied to a date, and a
 * page-change callback.
 */
package com.dornerio.tbapp.ca_module.model

/** The state of a load of cards. */
enum class Status { SUCCESS, LOADING, ERROR }

/** A quiz card placed among the news cards, for the given date. */
class QuestionCard(val date: String)

/** Told when the page of the host changes. */
interface OnFragmentChangeListener {
    fun onFragmentChanged()
}
