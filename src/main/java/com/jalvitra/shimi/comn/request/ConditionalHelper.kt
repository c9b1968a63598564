/*
 * Inline helpers that pick one of two values from a condition, either evaluating both values up
 * front or only the chosen lambda, plus null tests over a pair of values or a vararg list; nothing
 * is stored between calls.
 */
package com.jalvitra.shimi.comn.request

// 便捷的条件方法写法，避免写出意大利面条式的代码
object ConditionalHelper {
    // 为了避免冗长的类似if (f(x) && g(y)) {} else {}这样的写法，写这个方法简化一下
    inline fun <T> selectByCondition(conditionFunc: () -> Boolean, a: T, b: T): T
            = if (conditionFunc()) a else b

    // 对于三目表达式中a、b的值计算非常耗时的情况，一般考虑使用
    inline fun <T> selectLazyByCondition(conditionFunc: () -> Boolean, functionToInvokeIfTrue: () -> T, functionToInvokeIfFalse: () -> T): T
            = if (conditionFunc()) functionToInvokeIfTrue() else functionToInvokeIfFalse()

    // 要传入的表达式比较简单，无需lazy处理，直接使用3元操作符即可
    // 但要传入的表达式比较复杂的情况下，使用这个方法可以使代码更清晰
    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> select(conditionFunc: Boolean, a: T, b: T): T
            = if (conditionFunc) a else b

    // 为了避免冗长的类似if (f(x) && g(y)) {f(x)} else {f(y)}这样的写法才写这个方法
    @Suppress("NOTHING_TO_INLINE")
    inline fun <T> selectLazy(conditionFunc: Boolean, functionToInvokeIfTrue: () -> T, functionToInvokeIfFalse: () -> T): T
            = if (conditionFunc) functionToInvokeIfTrue() else functionToInvokeIfFalse()

    /**
     * True only when receiver and argument are both null, e.g. null.bothNull(null) is true but
     * null.bothNull(0) is false.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun Any?.bothNull(another: Any?): Boolean
            = this == null && another == null

    /**
     * Acts as an exclusive-or of the two null tests, so two nulls or two non-nulls both give
     * false.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun Any?.exactlyOneNull(another: Any?): Boolean
            = (this == null && another != null) || (this != null && another == null)

    /**
     * filterNotNull keeps the non-null entries, so an empty result means every argument was null;
     * with zero arguments this returns true.
     */
    @Suppress("NOTHING_TO_INLINE")
    inline fun allNull(vararg objs: Any?): Boolean
        = objs.filterNotNull().isEmpty()
}
