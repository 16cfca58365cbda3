package com.ac.englishtobanglatranslator.customads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Custom relative layout that enforces a 1:1 aspect ratio using the shorter
 * of the available width or height. This is useful for making sure views
 * are perfectly square, even when the length of one side can vary based on
 * the available screen size (e.g. in landscape or portrait orientations).
 */
public class SquareRelativeLayout extends RelativeLayout {
    /**
     * Only the AttributeSet constructor is defined, so creating this view from code needs an
     * AttributeSet argument.
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The second pass with EXACTLY specs makes children lay out at the square size. For example,
     * 1080x720 available becomes 720x720.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Do initial measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Get the smaller side
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Do final measure using smaller side dimension on both sides
        super.onMeasure(MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(side, MeasureSpec.EXACTLY));
    }
}
