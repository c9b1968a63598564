/*
 * Shows a centred dialog describing a UserLevelPrivilege passed through the fragment arguments.
 * Its icon, title, remark and tips fill the views. When the bean has a detailPic, that picture is
 * fetched with a Fresco loader and shown in a subsampling image view with zoom disabled. prepare
 * fills everything from initViews and again from reCoverView. The load request is keyed by the
 * formatted url's hashCode, and onDestroy cancels that same key.
 */
package com.jalvitra.shimi.comn.base.dialog

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.beans.UserLevelPrivilege
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.loadImage
import com.jalvitra.shimi.comn.ext.setOnClick
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.luck.picture.lib.widget.bigimageview.frescoloader.FrescoImageLoader
import com.luck.picture.lib.widget.bigimageview.loader.ImageLoader
import com.luck.picture.lib.widget.bigimageview.utils.ThreadedCallbacks
import com.luck.picture.lib.widget.longimage.ImageSource
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView
import java.io.File
import kotlinx.android.synthetic.main.dialog_image_sm.*

class ImageDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The bean is stored under IntentParamKey.BEAN.name, which is the key prepare reads back.
         */
        fun newInstance(bean: UserLevelPrivilege): ImageDialogFragment {
            Bundle().apply {
                putParcelable(IntentParamKey.BEAN.name, bean)
            }.let {
                return ImageDialogFragment().apply {
                    arguments = it
                }
            }
        }
    }

    // Writes into the existing arguments bundle and does nothing if there is none. The new bean
    // only appears once prepare runs again.
    fun setParams(bean: UserLevelPrivilege) {
        arguments?.putParcelable(IntentParamKey.BEAN.name, bean)
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_image_sm
    }

    override fun configDialog() {
        setDialogParams(Gravity.CENTER, 37, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Uses the same hashCode key as loadImage in prepare. If no detail picture was requested,
        // loader is null and nothing is cancelled.
        loader?.cancel(url.hashCode())
    }

    override fun initViews() {
        okText.setOnClick { this.dismiss() }
        prepare()
    }

    override fun reCoverView() {
        prepare()
    }

    private var loader: FrescoImageLoader? = null
    // Stays empty until prepare formats a detail picture url; its hashCode serves as the request
    // id.
    private var url: String = ""

    private fun prepare() {
        val bean = arguments?.getParcelable<UserLevelPrivilege>(IntentParamKey.BEAN.name)
        val imageUrl = bean?.detailPic

        // A null or empty detailPic skips loading entirely; only the icon and text views are then
        // filled.
        if (!imageUrl.isNullOrEmpty()) {
            // 加载图片url
            imageView.setZoomEnabled(false)
            url = FormatHelper.formatUrl(imageUrl)
            // Each prepare call creates a new loader in this field, so onDestroy cancels through
            // the most recent one.
            loader = FrescoImageLoader.with(requireContext().applicationContext)
            loader?.loadImage(url.hashCode(), Uri.parse(url), callback)
        }

        bean?.run {
            sdv_icon.run {
                loadImage(bean.icon)
            }
            tv_level_name.run {
                text = bean.title
            }
            tv_level.run {
                text = bean.remark
            }
            tv_tips.run {
                text = bean.tips
            }
        }
    }

    // One callback instance receives every load started in prepare. Only onSuccess and onFail
    // change the view; the other methods just log.
    private val callback: ImageLoader.Callback = ThreadedCallbacks.create(
        ImageLoader.Callback::class.java,
        object : ImageLoader.Callback {
            override fun onCacheHit(
                index: Int,
                image: File
            ) {
                logger.info("onCacheHit")
            }

            override fun onCacheMiss(
                index: Int,
                image: File
            ) {
                logger.info("onCacheMiss")
            }

            override fun onStart() {
                logger.info("onStart")

            }

            override fun onProgress(progress: Int) {
                logger.info("onProgress $progress")

            }

            override fun onFinish() {
                logger.info("onFinish")
            }

            override fun onSuccess(image: File) {
                logger.info("onSuccess")
                // If the returned file does not exist, the image view is left unchanged.
                if (image.exists()) {
                    imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_START)
                    imageView.setImage(ImageSource.uri(image.absolutePath))
                    // 控制图片适配
                    val lp = imageView.layoutParams
                    // Caps the view's height at dp2px(250). If that is 750 px, a height of 900
                    // becomes 750. A height of 600, or a negative constant such as WRAP_CONTENT
                    // (-2) or MATCH_PARENT (-1), is set to WRAP_CONTENT.
                    if (lp.height > dp2px(250)) {
                        lp.height = dp2px(250)
                    } else {
                        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Assigning layoutParams back is what makes the view apply the changed height.
                    imageView.layoutParams = lp
                }
            }

            override fun onFail(error: Exception) {
                logger.info("onFail $error")
                // On any load error the bundled placeholder is shown with centre-inside scaling,
                // rather than the start scaling used on success.
                imageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_INSIDE)
                imageView.setImage(ImageSource.resource(R.mipmap.logo_placeholder))
            }
        })

    override fun needEnterAnimation(): Boolean {
        return false
    }

}
