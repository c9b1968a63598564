// Stand-in for the Aliyun (Cicada) player's Logger (com.cicada.player, not served): the type of
// its log levels, which the app names only as a parameter type.
package com.cicada.player.utils

class Logger {
    enum class LogLevel
}
