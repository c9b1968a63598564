// Stand-in for yuruiyin's AppbarLayoutBehavior (not served): the material AppBarLayout behaviour,
// whose offset setter the home page uses.
package com.yuruiyin.appbarlayoutbehavior

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.appbar.AppBarLayout

class AppBarLayoutBehavior(context: Context?, attrs: AttributeSet?) : AppBarLayout.Behavior(context, attrs)
