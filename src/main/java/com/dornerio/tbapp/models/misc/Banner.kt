/*
 * Announcement text plus the course ids it applies to; both are null until filled.
 */
package com.dornerio.tbapp.models.misc

/** The home announcement banner: its title shows for the courses it names. */
class Banner {
    @JvmField var title: BannerTitle? = null

    class BannerTitle {
        @JvmField var text: String? = null
        @JvmField var courseIds: Array<String>? = null
    }
}
