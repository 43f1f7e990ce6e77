/*
 * A reusable title bar that inflates its own layout and exposes setters for the back button's
 * click listener and the title text.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.daltatix.yhyyb.game.bussiness.R

class CommonActionBar @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {
    private var backButton: ImageView? = null
    private var titleView: TextView? = null

    init {
        initView()
    }

    private fun initView() {
        // Inflated with a null root and added without params, so the layout root's layout
        // attributes are dropped and FrameLayout's default match-parent params apply.
        val view =
            LayoutInflater.from(this.context).inflate(R.layout.wan_game_business_layout_common_actionbar, null)
        addView(view)

        // If the layout lacks btn_back or tv_title, the field stays null and its setter quietly
        // does nothing.
        backButton = view.findViewById(R.id.btn_back)
        titleView = view.findViewById(R.id.tv_title)
    }

    fun setBackClickListener(onClickListener: OnClickListener) {
        backButton?.setOnClickListener(onClickListener)
    }

    fun setTitle(title: CharSequence) {
        titleView?.text = title
    }
}
