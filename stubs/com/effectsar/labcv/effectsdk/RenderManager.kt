// Stand-in for the renderer of the BytePlus Effects SDK (com.effectsar.labcv.effectsdk), which is not
// served. It renders nothing: it records the composer nodes, the key values, the filter, its intensity
// and the sticker that it is given, so that the beauty panel's code runs.
package com.effectsar.labcv.effectsdk

class RenderManager {
    val nodes = LinkedHashSet<String>()
    val values = HashMap<Pair<String, String>, Float>()
    val intensities = HashMap<Int, Float>()
    var filterPath: String? = null
    var stickerPath: String? = null

    fun appendComposerNodes(nodes: Array<String>) {
        this.nodes.addAll(nodes)
    }

    fun removeComposerNodes(nodes: Array<String>) {
        this.nodes.removeAll(nodes.toSet())
        values.keys.removeAll { it.first in nodes }
    }

    fun updateComposerNodes(node: String, key: String, value: Float) {
        values[node to key] = value
    }

    fun setFilter(path: String?) {
        filterPath = path
    }

    fun updateIntensity(type: Int, value: Float) {
        intensities[type] = value
    }

    fun setSticker(path: String?) {
        stickerPath = path
    }
}
