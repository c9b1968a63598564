package com.jalvitra.shimi.comn.base

/**
 * A fragment that loads its data once, the first time it is shown: resumed and not hidden (tabs
 * switched by show/hide, or pages of a pager). A new view loads again when it is first shown.
 */
abstract class BaseLazyFragment : BaseFragment() {

    private var isLoaded = false

    abstract fun lazyLoadData()

    override fun onResume() {
        super.onResume()
        loadIfShown()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loadIfShown()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        isLoaded = false
    }

    private fun loadIfShown() {
        if (!isLoaded && isResumed && !isHidden) {
            isLoaded = true
            lazyLoadData()
        }
    }
}
