package app.stats

/**
 * 普通事件
 * @param eventId String?
 * @param subEventId String?
 */
fun reportEvent(eventId: String?, subEventId: String? = "") {

}

/**
 * 页面事件
 * @param eventId String?
 */
fun reportPageEvent(eventId: String?, subEventId: String? = "") {

}

/**
 * 带类型的事件
 * @param eventId String?
 * @param subEventId String?
 * @param type String?
 */
fun reportTypedEvent(eventId: String?, subEventId: String? = "", type: String? = "show") {

}

/**
 * @param eventId String?
 * @param subEventId String?
 */
fun reportSubEvent(eventId: String?, subEventId: String? = "") {

}

/**
 * 展示事件
 * @param eventId String?
 * @param subEventId String?
 */
fun reportShowEvent(eventId: String?, subEventId: String? = "", type: String? = "show") {

}
