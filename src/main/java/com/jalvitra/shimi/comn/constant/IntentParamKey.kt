package com.jalvitra.shimi.comn.constant

/** Keys of intent and route extras, used by name. */
enum class IntentParamKey {
    BEAN,
    EXTRA_FLAG_GO_HOME,
    NUMBER,
    SYS_MSG_ID,
    TAB_TYPE,
    TARGET_INDEX,
    TYPE
}
