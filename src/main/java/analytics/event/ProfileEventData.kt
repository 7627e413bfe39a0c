/*
 * Mutable holder of user profile attributes: boolean flags, two optional dates, an integer age and
 * many strings, all filled in by plain property assignment after construction.
 */
package analytics.event

import java.util.Date

class ProfileEventData {
    var isPremium: Boolean = false
    var isVerified: Boolean = false
    var isSubscribed: Boolean = false
    var isOptedIn: Boolean = false
    var isBlocked: Boolean = false
    var isArchived: Boolean = false
    /**
     * Null until assigned, as is the last-login date below, so readers must handle a missing date.
     */
    var registrationDate: Date? = null
    var lastLoginDate: Date? = null
    var isTrialActive: Boolean = false
    /**
     * Unlike every other flag in this class, marketing permission starts as true.
     */
    var isMarketingAllowed: Boolean = true
    var isReturningUser: Boolean = false
    var isEmailConfirmed: Boolean = false
    /**
     * Starts at -1 rather than 0, so an unset age differs from any real one.
     */
    var age: Int = -1
    var gender: String = ""
    var country: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var email: String = ""
    var phoneNumber: String = ""
    var city: String = ""
    var referralCode: String = ""
    var timezone: String = ""
    var language: String = ""
    var avatarUrl: String = ""
    var nickname: String = ""
    var bio: String = ""
}
