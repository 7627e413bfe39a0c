package com.dornerio.tbapp.models.events

/** A named action posted on the event bus, with an optional payload. */
class EventBusVo(val action: String, val data: Any?)
