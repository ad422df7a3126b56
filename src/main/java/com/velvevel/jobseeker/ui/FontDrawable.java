/*
 * Draws one string as a drawable in the shared typeface from TypefaceHolder, sized to the text's
 * measured bounds. A TypefaceHolder typeface must be set before any instance is built. The static
 * inflate reads an XML resource whose root tag must be "icon" and hands its attributes to the
 * instance inflate, which sets the text, colour and size. Every change goes through
 * invalidateSelf, which re-measures the text into rect, so draw, getIntrinsicWidth and
 * getIntrinsicHeight always use the current bounds.
 */
package com.velvevel.jobseeker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.InflateException;

import com.velvevel.jobseeker.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FontDrawable extends Drawable
{
    /**
     * The context.
     */
    protected Context context;

    /**
     * The text.
     */
    protected String text = "";

    /**
     * The text paint.
     */
    protected TextPaint textPaint = new TextPaint();

    /**
     * The text bounds.
     */
    protected Rect rect = new Rect();

    /**
     * Instantiates a new font drawable.
     */
    public FontDrawable()
    {
        // getTypeface throws IllegalStateException while no typeface is set, so
        // TypefaceHolder.init or setTypeface must run before this constructor.
        textPaint.setTypeface(TypefaceHolder.getTypeface());
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // drawText places the baseline at y, and getTextBounds measures relative to that baseline,
        // so top is negative; shifting by -left and -top puts the glyphs' top-left at 0,0, e.g.
        // left 1 and top -12 draw at (-1, 12).
        canvas.drawText(text, -rect.left, -rect.top, textPaint);
    }

    @Override
    public int getOpacity()
    {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth()
    {
        // rect is empty until invalidateSelf first measures text, so a new drawable reports 0 by
        // 0.
        return rect.width();
    }

    @Override
    public int getIntrinsicHeight()
    {
        return rect.height();
    }

    /**
     * Inflates a font drawable from an XML resource whose root tag is "icon".
     *
     * @param r
     *            the resources
     * @param xmlResId
     *            the XML resource id
     * @return the font drawable
     */
    public static FontDrawable inflate(Resources r, int xmlResId)
    {
        XmlResourceParser parser = r.getXml(xmlResId);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        FontDrawable drawable;

        try
        {
            // Events before the first start tag are skipped, and that first tag alone decides the
            // result.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT)
            {
                String name = parser.getName();
                if (type == XmlPullParser.START_TAG)
                {
                    if ("icon".equals(name))
                    {
                        drawable = new FontDrawable();
                        drawable.inflate(r, parser, attrs);
                        return drawable;
                    }
                    else
                    {
                        throw new InflateException();
                    }
                }
            }
        }
        catch (XmlPullParserException e)
        {
            // Parser and I/O failures are rethrown as InflateException without the cause.
            throw new InflateException();
        }
        catch (IOException e)
        {
            throw new InflateException();
        }
        finally
        {
            // Runs on the return path too, so the parser is closed in every case.
            parser.close();
        }

        // Reached only when the document ends without any start tag.
        throw new InflateException();
    }

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs) throws XmlPullParserException,
            IOException
    {
        super.inflate(r, parser, attrs);

        TypedArray a = r.obtainAttributes(attrs, R.styleable.FontDrawable);

        try
        {
            // Indices 0, 1 and 2 follow the attribute order in R.styleable.FontDrawable; the
            // defaults are empty text, black and a size of 9.
            String value = a.getString(0);
            text = value == null ? "" : value;
            textPaint.setColor(a.getColor(1, Color.BLACK));
            textPaint.setTextSize(a.getDimension(2, 9f));
        }
        finally
        {
            // The TypedArray must not be read after recycle.
            a.recycle();
        }

        invalidateSelf();
    }

    @Override
    public void invalidateSelf()
    {
        super.invalidateSelf();
        // Re-measured after every setter, so text changes and later size changes keep rect in
        // step.
        textPaint.getTextBounds(text, 0, text.length(), rect);
    }

    @Override
    public void setAlpha(int alpha)
    {
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        textPaint.setColorFilter(cf);
        invalidateSelf();
    }

    /**
     * Sets the text.
     *
     * @param text
     *            the new text
     */
    public void setText(String text)
    {
        // Null becomes "" so getTextBounds and drawText never see null.
        this.text = text == null ? "" : text;
        invalidateSelf();
    }
}
