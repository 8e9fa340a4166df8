/*
 * Collects logs into a map. I_INFO_STATUS entries go into a nested status map and every other tag
 * goes to the top level, where a repeated tag overwrites the earlier value.
 */
package com.privora.acessobio_android

class PayloadBuilder: DataCollector {
    private var extraFields = mutableMapOf<String, Any>()
    private var infoStatus = mutableMapOf<String, Any?>(LogKey.I_INFO_STATUS.value to false)

    override fun registerListener(log: Log) {
        when (log.tag) {
            LogKey.I_INFO_STATUS -> infoStatus[log.tag.value] = log.description
            else -> {
                extraFields[log.tag.value] = log.description
            }
        }
    }

    /**
     * Replaces both maps instead of clearing them, so a map returned earlier by getData keeps its
     * contents.
     */
    override fun release() {
        extraFields = mutableMapOf()
        infoStatus = mutableMapOf(LogKey.I_INFO_STATUS.value to false)
    }

    /**
     * Puts the status map under I_INFO on every call and returns the live map itself.
     */
    override fun getData(): Map<String, Any> {
        extraFields[LogKey.I_INFO.value] = infoStatus
        return extraFields
    }
}
