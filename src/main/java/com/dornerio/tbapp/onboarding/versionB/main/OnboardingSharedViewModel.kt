/*
 * Keeps onboarding state for the screens of one activity. loadExams fills the exam list, toggle
 * edits the picked set and publishes it along with a bottom-bar signal, and updateSelectedIds
 * posts the chosen ids. Each network call first publishes Loading, then Success or Error from a
 * coroutine on the view model's scope.
 */
package com.dornerio.tbapp.onboarding.versionB.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dornerio.tbapp.network.RequestResult
import com.dornerio.tbapp.onboarding.versionB.main.models.ExamItem
import kotlinx.coroutines.launch

/**
 * Onboarding state shared by OnboardingActivity and its fragments: the exams offered, the ones the
 * student picked, and the result of saving them.
 */
class OnboardingSharedViewModel : ViewModel() {

    private val repo = OnboardingRepo()
    /**
     * Insertion order is kept, so the published list runs in the order the exams were picked.
     */
    private val selected = LinkedHashSet<Any>()
    private val exams = MutableLiveData<RequestResult<List<ExamItem>>>()
    private val selectedExams = MutableLiveData<List<Any>>()
    private val bottomEvent = MutableLiveData<Unit>()
    private val result = MutableLiveData<RequestResult<Any>>()

    fun examsLiveData(): LiveData<RequestResult<List<ExamItem>>> = exams

    fun selectedExamsLiveData(): LiveData<List<Any>> = selectedExams

    fun bottomEventLiveData(): LiveData<Unit> = bottomEvent

    fun resultLiveData(): LiveData<RequestResult<Any>> = result

    /**
     * Returns the live set itself, so a caller sees later toggles.
     */
    fun selectedItems(): Set<Any> = selected

    /** Loads the exams of every super group, as one flat list. */
    fun loadExams() {
        exams.value = RequestResult.Loading("")
        viewModelScope.launch {
            exams.value = try {
                val groups = repo.getExamCategories().data.superGroup
                // Flattens the groups: two groups holding 3 and 2 exams give one list of 5, each
                // exam tagged with its group's id; null ids and titles become "".
                RequestResult.Success(groups.flatMap { group ->
                    group.topTargets.map { ExamItem(it.id.orEmpty(), it.title.orEmpty(), group.id.orEmpty()) }
                })
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }

    /** Picks the exam, or drops it when it was picked; the bottom bar then shows the count. */
    fun toggle(item: ExamItem) {
        // remove returns false when the exam was not picked, which then adds it: picking A and
        // then B gives [A, B], and a second tap on A leaves [B].
        if (!selected.remove(item)) selected.add(item)
        selectedExams.value = selected.toList()
        // Sent on every tap, whether the exam was picked or dropped.
        bottomEvent.value = Unit
    }

    /** Saves the picked exams' ids on the server. */
    fun updateSelectedIds(ids: List<String>) {
        result.value = RequestResult.Loading("")
        viewModelScope.launch {
            result.value = try {
                RequestResult.Success(repo.updateTargets(ids))
            } catch (e: Exception) {
                RequestResult.Error(e)
            }
        }
    }
}
