/*
 * Gathers data for a course selling screen by calling several services for one exam id.
 * getCourseSellingResponse starts most calls concurrently in a coroutineScope, awaits the course
 * first because the promotional lesson lookup needs its promo id, then returns eight results in a
 * fixed-order list. Some calls turn any exception into null, while others let it escape and cancel
 * the whole scope.
 */
package com.dornerio.tbapp.repo.repositories

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import services.CourseApi
import services.LessonsApi

class CourseSellingRepo(
    val service: CourseApi,
    private val lessonsService: LessonsApi,
    private val masterclassLessonsService: MasterclassLessonsService,
    private val callbackStatusService: CallbackStatusService,
    private val courseDemoService: CourseDemoService
) {

    /**
     * Built on first use, so it is only created once a coupon method runs.
     */
    private val dynamicCouponService by lazy { DynamicCouponService() }

    /**
     * The eight list positions follow the listOf below; a null entry means that call threw, or for
     * lesson details that there was no promo id.
     */
    suspend fun getCourseSellingResponse(
        examId: String,
        productCourseCode: String
    ) = coroutineScope {
        val courseResponse = async {
            try {
                service.getCourse(examId, isRevamped = true)
            } catch (e: Exception) {
                null
            }
        }
        // Not wrapped in try, so a failure here, in scholarship or in coupons cancels the sibling
        // calls and is thrown from the method.
        val getCourseDemoResponseAsync = async { courseDemoService.getCourseDemo(examId) }
        val requestCallbackStatusResponse = async {
            try {
                callbackStatusService.getRequestCallbackStatus(examId)
            } catch (e: Exception) {
                null
            }
        }
        val scholarshipWon = async { service.getSelectReward(examId) }
        val coupons = async { dynamicCouponService.getCoupons(examId) }
        val masterclassResponse = async {
            try {
                masterclassLessonsService.getLessons(examId, "live,upcoming", 0, 0)
            } catch (e: Exception) {
                null
            }
        }
        // Awaited early because lesson details needs it; the other calls keep running meanwhile.
        val courseResponseResult = courseResponse.await()
        // Lesson details are only fetched when the product has a promotional lesson
        val lessonsDetails = async {
            try {
                val promoId = courseResponseResult?.data?.product?.promoEntityLessonId
                if (promoId.isNullOrBlank()) {
                    null
                } else {
                    lessonsService.getLessonDetailsForNonCourseEntities(
                        promoId,
                        promoId,
                        "promotionalEntity",
                        productCourseCode
                    )
                }
            } catch (e: Exception) {
                null
            }
        }
        // A plain suspend lambda, so it runs only when invoked last, after the seven other results
        // are awaited, and its exceptions propagate.
        val selectionProof = suspend { service.getSelectionProof() }
        listOf(
            courseResponseResult,
            getCourseDemoResponseAsync.await(),
            requestCallbackStatusResponse.await(),
            scholarshipWon.await(),
            coupons.await(),
            masterclassResponse.await(),
            lessonsDetails.await(),
            selectionProof()
        )
    }

    suspend fun getCourseResponse(
        examId: String,
        securityKey: String?
    ) = coroutineScope {
        val courseResponse = async {
            try {
                service.getCourse(
                    examId,
                    isRevamped = true,
                    key = securityKey
                )
            } catch (e: Exception) {
                null
            }
        }
        // Awaiting right after starting gives no concurrency; failures become null instead of
        // throwing.
        courseResponse.await()
    }

    /**
     * Errors from the coupon service are not caught here.
     */
    suspend fun getCouponResponse(examId: String) = coroutineScope {
        val coupons = async { dynamicCouponService.getCoupons(examId) }
        coupons.await()
    }
}
