/*
 * Forwards each call to an extension from comn.ext, to ImageLoader or to the view itself, and
 * keeps no state of its own. Some helpers come in pairs under two names with the same body, so
 * either name can be called: visible and show, gone and hide, onClick and setOnClick, setBold and
 * setBoldStyle, configurePager and setOffscreenLimit, and loadImage and loadResizedImage.
 */
package com.jalvitra.shimi.comn.request

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.isVisible
import com.jalvitra.shimi.comn.ext.onItemClick
import com.jalvitra.shimi.comn.ext.setPageLimit
import com.jalvitra.shimi.comn.ext.setTextBold
import com.jalvitra.shimi.comn.ext.setTextNormal
import com.jalvitra.shimi.comn.ext.visible
import com.jalvitra.shimi.comn.utils.ImageLoader

/** The view helpers of comn.ext, called with the view as first argument; a null view is skipped. */
object ViewUtils {

    fun visible(view: View?) { view?.visible() }

    fun show(view: View?) { view?.visible() }

    fun gone(view: View?) { view?.gone() }

    fun hide(view: View?) { view?.gone() }

    /**
     * A null view counts as not visible, so this returns false.
     */
    fun isVisible(view: View?): Boolean = view?.isVisible() == true

    fun onClick(view: View?, block: (View) -> Unit) { view?.click(block) }

    fun setOnClick(view: View?, block: (View) -> Unit) { view?.click(block) }

    /**
     * The adapter can't be null here, so nothing is skipped.
     */
    fun onItemClick(adapter: BaseQuickAdapter<*, *>, block: (BaseQuickAdapter<*, *>, View, Int) -> Unit) = adapter.onItemClick(block)

    fun setBold(view: TextView?) { view?.setTextBold() }

    fun setBoldStyle(view: TextView?) { view?.setTextBold() }

    fun setNormalStyle(view: TextView?) { view?.setTextNormal() }

    fun setImageRes(view: ImageView?, resId: Int) { view?.setImageResource(resId) }

    /**
     * The pager can't be null, so a null check happens at the caller.
     */
    fun configurePager(pager: ViewPager2, limit: Int) = pager.setPageLimit(limit)

    fun setOffscreenLimit(pager: ViewPager2, limit: Int) = pager.setPageLimit(limit)

    fun loadImage(view: SimpleDraweeView, url: String?, width: Float, height: Float) = ImageLoader.load(view, url, width, height)

    fun loadResizedImage(view: SimpleDraweeView, url: String?, width: Float, height: Float) = ImageLoader.load(view, url, width, height)

    /**
     * This sets the resource on the view directly and doesn't go through ImageLoader.
     */
    fun loadResource(view: SimpleDraweeView, resId: Int) = view.setActualImageResource(resId)
}
