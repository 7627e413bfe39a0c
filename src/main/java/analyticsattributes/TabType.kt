package analyticsattributes

/** The tabs of the course video screen. */
enum class TabType { SelectTab }
