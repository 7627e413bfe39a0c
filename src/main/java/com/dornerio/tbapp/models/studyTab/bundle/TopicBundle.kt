package com.dornerio.tbapp.models.studyTab.bundle

/** What the topic picker shows: its title and the topics. */
class TopicBundle(val title: String, var list: List<Any>)
