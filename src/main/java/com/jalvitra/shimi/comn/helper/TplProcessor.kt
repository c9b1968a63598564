package com.jalvitra.shimi.comn.helper

import com.jalvitra.shimi.comn.bean.TplBean

/** 模板文本: fills a [TplBean]'s template with its parameters. */
object TplProcessor {
    private val param = Regex("\\{(\\w+)\\}")

    /**
     * Each {key} of textTpl becomes textParams[key] (nothing when absent) in realTxt;
     * paramIndexInRealText keeps where each key's values start there.
     */
    fun process(bean: TplBean): TplBean {
        val text = StringBuilder()
        val indices = mutableMapOf<String, MutableList<Int>>()
        var from = 0
        param.findAll(bean.textTpl).forEach {
            text.append(bean.textTpl, from, it.range.first)
            val key = it.groupValues[1]
            indices.getOrPut(key) { mutableListOf() }.add(text.length)
            text.append(bean.textParams[key].orEmpty())
            from = it.range.last + 1
        }
        text.append(bean.textTpl, from, bean.textTpl.length)
        bean.realTxt = text.toString()
        bean.paramIndexInRealText = indices
        bean.finalProcessed = true
        return bean
    }
}
