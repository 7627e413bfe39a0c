/*
 * A parsed doubt-list row, with nested classes for the author, the post body, the image size and
 * the tag. Every field is mutable and most are nullable. The myAnswer fields repeat the answer's
 * id, user, details, date, count and delete and report flags for the user's own answer.
 * getShareableLink joins NetworkUtils.getBaseUrl, a path picked by the flag it is given rather
 * than by the isFromExamScreen field, and id. With id "42", true gives the base plus "doubts/42"
 * and false gives "discussions/42".
 */
package com.dornerio.tbapp.models.viewType

import com.dornerio.tbapp.models.purchasedCourse.subjectFilter.SubjectFilter
import com.dornerio.tbapp.network.NetworkUtils

/**
 * One row of a doubt list, as the server sends it: a doubt, an answer, a comment or the user's own
 * answer ([type] "doubt", "answers", "comment", "my_answer", "answer_doubt"). Answers and comments
 * keep their doubt's id in [id]. Every field has a default, so Gson leaves missing ones at it.
 */
class DoubtItemViewType(
    var id: String? = null,
    var answerId: String? = null,
    var commentId: String? = null,
    var entityId: String? = null,
    var entityType: String? = null,
    var type: String? = "doubt",
    var pageType: String? = null,
    var user: DoubtUser? = null,
    var details: DoubtDetails? = null,
    var doubtTag: DoubtTag? = null,
    var subjectId: String? = null,
    var subjectFilter: SubjectFilter? = null,
    var tags: String = "",
    var on: String? = null,
    var answersCount: Int? = null,
    var commentsCount: Int? = null,
    var upVotes: Int? = null,
    var upvoted: Boolean? = null,
    var addedToMyDoubt: Boolean? = null,
    var isBestAnswer: Boolean? = null,
    var bestAnswerExists: Boolean? = null,
    var isSolved: Boolean? = null,
    var answered: Boolean? = null,
    var isModeratorAns: Boolean = false,
    var isMyDoubt: Boolean = false,
    var isFromExamScreen: Boolean = false,
    var allCommentsFetched: Boolean = false,
    var canBeDeleted: Boolean = false,
    var canBeReported: Boolean = false,
    var myAnswerId: String? = null,
    var myAnswerUser: DoubtUser? = null,
    var myAnswerDetails: DoubtDetails? = null,
    var myAnswerOn: String? = null,
    var myAnswerCount: Int? = null,
    var myAnswercanBeDeleted: Boolean = false,
    var myAnswercanBeReported: Boolean = false,
) {
    /** The web address of the doubt (of the discussion, for one not asked from an exam screen). */
    fun getShareableLink(isFromExamScreen: Boolean): String =
        NetworkUtils.getBaseUrl() + (if (isFromExamScreen) "doubts/" else "discussions/") + id
}

/**
 * The person who wrote a post; every field may be null.
 */
class DoubtUser(var id: String? = null, var name: String? = null, var image: String? = null)

/**
 * A post's text and image URLs, with imageConfig giving the image height and width.
 */
class DoubtDetails(var text: String? = null, var images: List<String>? = null, var imageConfig: ImageConfig? = null)

class ImageConfig(var height: Int? = null, var width: Int? = null)

/**
 * A tag on a doubt, with nullable id, name and type.
 */
class DoubtTag(var id: String? = null, var name: String? = null, var type: String? = null)
