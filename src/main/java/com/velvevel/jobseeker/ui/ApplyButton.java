/*
 * A TextLeftButton that switches between a normal state and a "1-Click" state. initialize saves
 * the context and the padding the button starts with. profileApply changes the text style, sets
 * the text and applies the fast-apply left and right padding. revertFromFastApply clears the text
 * and puts back the saved padding. Both switches use the saved top and bottom padding, so the
 * vertical padding stays the same in both states.
 */
package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.velvevel.jobseeker.R;
import com.velvevel.jobseeker.app.Application;

public class ApplyButton extends TextLeftButton{

    /**
     * Saved in initialize so the switch methods can look up dimension resources.
     */
    private Context context;
    /**
     * Padding as it was when initialize ran. revertFromFastApply restores these values, so any
     * padding change made later elsewhere is lost on revert.
     */
    protected int paddingLeft,paddingTop,paddingRight,paddingBottom;

    public ApplyButton(Context context){
        super(context);
    }

    public ApplyButton(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ApplyButton(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    @Override
    protected void initialize(Context context){
        this.context = context;
        super.initialize(context);

        setCompoundDrawablePadding(this.context.getResources().getDimensionPixelSize(R.dimen.apply_button_compound_padding));

        paddingLeft = this.getPaddingLeft();
        paddingTop = this.getPaddingTop();
        paddingRight = this.getPaddingRight();
        paddingBottom = this.getPaddingBottom();
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
    }

    public void profileApply()
    {
        textDrawable.setTypeface(Application.getTypeface(this.context, 4), 2);
        textDrawable.setTextSize(13);
        this.setDrawableText("1-Click");

        setCompoundDrawablePadding(this.context.getResources().getDimensionPixelSize(R.dimen.apply_button_compound_padding));

        int fastApplyPaddingLeft = context.getResources().getDimensionPixelSize(R.dimen.fastapply_button_padding_left);
        int fastApplyPaddingRight = context.getResources().getDimensionPixelSize(R.dimen.fastapply_button_padding_right);

        //We are asuming that this button has the same top and bottom padding as the origial non-Fast Apply state when setting the Fast Apply padding
        this.setPadding(fastApplyPaddingLeft, paddingTop, fastApplyPaddingRight, paddingBottom);

    }

    public void revertFromFastApply()
    {

        this.setDrawableText("");

        setCompoundDrawablePadding(this.context.getResources().getDimensionPixelSize(R.dimen.apply_button_compound_padding));

        // Restores all four sides from the padding saved in initialize.
        this.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

    }
}
