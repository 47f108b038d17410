/*
 * Builds a button styled from XML attributes. At construction it reads a variant and a text from
 * the CdiscountButton styleable, sets a fixed height, padding and text size, and then applies the
 * background and text colour for that variant. When the button is attached to a window, it adds a
 * 4dp margin on every side if its layout params support margins. All dimensions go through dpToPx,
 * so sizes scale with screen density.
 */
package cdiscount.mobile.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import cdiscount.mobile.R

class CdiscountButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {

    private var variant: ButtonVariant = ButtonVariant.PRIMARY

    init {
        initView(attrs)
    }

    private fun initView(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.CdiscountButton, 0, 0)

        // An attribute value of 1 selects SECONDARY, while 0, a missing attribute or any other
        // integer falls back to PRIMARY.
        variant =
            when (typedArray.getInt(R.styleable.CdiscountButton_variant, 0)) {
                1 -> ButtonVariant.SECONDARY
                else -> ButtonVariant.PRIMARY
            }
        height = dpToPx(48)
        isAllCaps = false
        maxLines = 1
        setPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
        text = typedArray.getString(R.styleable.CdiscountButton_wording) ?: ""
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        // Supprimer l'élévation et les ombres
        stateListAnimator = null

        // Recycled only after every read, because the typed array cannot be used afterwards.
        typedArray.recycle()

        applyVariantStyle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Ajouter des marges externes manuellement si nécessaire
        val layoutParams = layoutParams
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            val margin = dpToPx(4)
            layoutParams.setMargins(margin, margin, margin, margin)
            setLayoutParams(layoutParams)
        }
    }

    private fun applyVariantStyle() {
        when (variant) {
            ButtonVariant.PRIMARY -> {
                setBackgroundResource(R.drawable.bg_button_primary)
                setTextColor(ContextCompat.getColor(context, R.color.color_background_white))
            }
            ButtonVariant.SECONDARY -> {
                setBackgroundResource(R.drawable.bg_button_secondary)
                setTextColor(ContextCompat.getColor(context, R.color.color_business_default))
            }
        }
    }

    /**
     * Truncates rather than rounds: at density 2.625, 48dp gives 126 but 4dp gives 10.5, which
     * becomes 10.
     */
    private fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp * density).toInt()
    }
}
