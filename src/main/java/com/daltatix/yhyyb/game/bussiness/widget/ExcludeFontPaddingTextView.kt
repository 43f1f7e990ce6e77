/*
 * Trims the blank space above and below glyphs by turning off font padding and wrapping all text
 * set through setText in a line-height span. The span pulls each line's ascent and descent toward
 * the measured bounds of the text, while keeping the line at least textSize tall.
 */
package com.daltatix.yhyyb.game.bussiness.widget

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.LineHeightSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.abs

/**
 * ---------------------------------------------------------
 * 描述: 去除字体的内边距
 * ---------------------------------------------------------
 */
class ExcludeFontPaddingTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): AppCompatTextView(context, attrs, defStyleAttr) {


    init {
        includeFontPadding = false
    }

    private fun getCustomText(text: CharSequence?): SpannableStringBuilder? {
        if (text == null) {
            return null
        }
        val spannableStringBuilder = SpannableStringBuilder(text)
        spannableStringBuilder.setSpan(object : LineHeightSpan {
            override fun chooseHeight(
                text: CharSequence,
                start: Int,
                end: Int,
                spanstartv: Int,
                lineHeight: Int,
                fm: Paint.FontMetricsInt
            ) {
                val textBounds = Rect()
                // The bounds are measured over the whole text rather than the span's start..end
                // range, so every line gets the same adjustment.
                paint.getTextBounds(text.toString(), 0, text.length, textBounds)
                val oldHeight = fm.descent - fm.ascent
                val originHeight =
                    textSize.toInt().coerceAtLeast(textBounds.bottom - textBounds.top)
                val paddingTop = abs(fm.ascent - textBounds.top)
                val paddingBottom = fm.descent - textBounds.bottom
                val minPadding = Math.min(paddingTop, paddingBottom)
                // Half the extra height is taken from each side. Example: ascent -30 and descent 8
                // give oldHeight 38, and with originHeight 30 the diff is 4.
                val diff = (oldHeight - originHeight) / 2
                // If both sides have more than diff of room beyond the glyphs, the line is trimmed
                // evenly. Otherwise it is pinned to the side with less padding and given exactly
                // originHeight.
                if (diff < minPadding) {
                    fm.ascent += diff
                    fm.descent -= diff
                } else {
                    if (paddingTop < paddingBottom) {
                        fm.ascent = textBounds.top
                        fm.descent = textBounds.top + originHeight
                    } else {
                        fm.descent = textBounds.bottom
                        fm.ascent = textBounds.bottom - originHeight
                    }
                }
            }
        }, 0, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableStringBuilder
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // A null text stays null. Any other text is replaced by a copy that carries the span.
        super.setText(getCustomText(text), type)
    }
}
