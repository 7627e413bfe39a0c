package analyticsattributes

/** What happened on the course video screen. */
enum class CourseVideoEventType { CurriculumDownloaded, KnowMoreCourse }
