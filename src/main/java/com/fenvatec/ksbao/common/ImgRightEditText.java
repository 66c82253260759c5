/*
 * EditText that can show one drawable resource after its text through setRightDrawable, where 0
 * removes it; the draw and measure overrides only pass through to EditText.
 */
package com.fenvatec.ksbao.common;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.EditText;

public class ImgRightEditText extends EditText {
    
    public ImgRightEditText(final Context context) {
        super(context);
    }

    public ImgRightEditText(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the left, top and bottom drawables while setting the right one at its intrinsic size.
     */
    public final void setRightDrawable(int resId) {
        this.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
