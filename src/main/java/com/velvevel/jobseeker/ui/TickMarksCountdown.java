package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws ticksRemaining radial marks out of totalTicks evenly spaced positions. They turn red once
 * WARNING_TICKS or fewer remain.
 */
public class TickMarksCountdown extends View
{
	/** The tick length. */
	private static final int 	TICK_LENGTH 	= 25;
	
	/** The tick width. */
	private static final int	TICK_WIDTH 		= 6;
	
	/** The padding. */
	private static final int	PADDING 		= 20;
	
	/** The warning ticks. */
	private static final int	WARNING_TICKS 	= 5;

	/** The total ticks. */
	private int totalTicks = 30;
	
	/** The ticks remaining. */
	private int ticksRemaining = 30;
	
	/** The tick color. */
	private int tickColor = 0xfff47b20;

	/**
	 * Constructor.
	 *
	 * @param context the context
	 */
	public TickMarksCountdown(Context context) 
	{
		super(context);
	}

	/**
	 * Constructor.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public TickMarksCountdown(Context context, AttributeSet attrs)
	{
		super(context, attrs);	
	}

	/**
	 * Constructor.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public TickMarksCountdown(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) 
	{
		super.onDraw(canvas);
		
		Paint paint = new Paint();
		paint.setStrokeWidth(TICK_WIDTH);

		// The warning red overrides tickColor once 5 or fewer ticks remain.
		if (ticksRemaining <= WARNING_TICKS)
		{
			paint.setColor(0xffff0000);
		}
		else
		{
			paint.setColor(tickColor);
		}	
		
		final int width = this.getWidth();
		final int height = this.getHeight();
		final float centerX = width / 2;
		final float centerY = height / 2;
		// This is the distance from the centre to the inner end of each tick. Example: a 200x300
		// view gives 100 - 45 = 55, so ticks span 55 to 80 px out, 20 px inside the edge. width /
		// 2 uses integer division before the float conversion.
		final float radius = (Math.min(width, height) / 2) - (PADDING + TICK_LENGTH); 
		
		// Template tick pointing straight up from the centre; every drawn tick is this segment
		// rotated about the centre.
		float[] src = new float[] { centerX, centerY - radius, centerX, (centerY - TICK_LENGTH - radius)};		
		// Example: 30 total ticks are 12 degrees apart.
		final float tickAngle = 360.0f / ((float) totalTicks);
		
		for (int i = 0; i < ticksRemaining; i++)
		{
			float[] dest = new float[4];		
			Matrix matrix = new Matrix();			
			// Positive Android rotations turn clockwise, so tick i sits i * tickAngle
			// counter-clockwise from the top. The highest-index ticks are the first to disappear.
			matrix.setRotate(((360 - (i * tickAngle)) % 360), centerX, centerY);
			matrix.mapPoints(dest, src);		
			final float startX = dest[0];
			final float startY = dest[1];
			final float endX = dest[2];
			final float endY = dest[3];
			canvas.drawLine(startX, startY, endX, endY, paint);
		}
	}

	/**
	 * Sets the tick color.
	 *
	 * @param tickColor the new tick color
	 */
	public void setTickColor(int tickColor) 
	{
		if (tickColor != this.tickColor)
		{
			this.tickColor = tickColor;
			this.invalidate();
		}
	}
	
	/**
	 * Gets the total ticks.
	 *
	 * @return the total ticks
	 */
	public int getTotalTicks() 
	{
		return totalTicks;
	}

	/**
	 * Sets the total ticks.
	 *
	 * @param totalTicks the new total ticks
	 */
	public void setTotalTicks(int totalTicks) 
	{
		if (totalTicks != this.totalTicks)
		{
			this.totalTicks = totalTicks;
			
			// Keeps ticksRemaining no larger than totalTicks when the total shrinks.
			if (this.ticksRemaining > this.totalTicks)
			{
				this.ticksRemaining = this.totalTicks;
			}
			
			this.invalidate();
		}
	}

	/**
	 * Gets the ticks remaining.
	 *
	 * @return the ticks remaining
	 */
	public int getTicksRemaining() 
	{
		return ticksRemaining;
	}

	/**
	 * Sets the ticks remaining.
	 *
	 * @param ticks the new ticks remaining
	 */
	public void setTicksRemaining(int ticks)
	{
		if (ticks != this.ticksRemaining)
		{
			// A value above totalTicks is ignored and the old count kept.
			if (ticks <= this.totalTicks)
			{				
				this.ticksRemaining = ticks;				
				this.invalidate();
			}
		}
	}
}
