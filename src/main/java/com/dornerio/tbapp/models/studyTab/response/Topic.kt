package com.dornerio.tbapp.models.studyTab.response

import com.google.gson.annotations.SerializedName

/** A topic of a subject in the study tab. */
data class Topic(
    @SerializedName("_id") val id: String,
    @SerializedName("name") val name: String
)
