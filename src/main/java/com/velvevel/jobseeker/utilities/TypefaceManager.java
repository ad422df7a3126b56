package com.velvevel.jobseeker.utilities;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's fonts by name. The XML resource lists them as {@code <font name="..." file="..."/>}
 * elements, each file an asset; a view that names one of them in android:fontFamily gets it.
 */
public class TypefaceManager {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    private static final Map<String, String> files = new HashMap<>();
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public static void initialize(Context context, int fontsXml) {
        files.clear();
        typefaces.clear();
        try (XmlResourceParser parser = context.getResources().getXml(fontsXml)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "font".equals(parser.getName())) {
                    files.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "file"));
                }
            }
        } catch (Exception e) {
            Log.e("TypefaceManager", "Unable to read the font list", e);
        }
    }

    /**
     * The named font, loaded from the assets once; null for a name the list does not hold.
     */
    public static Typeface getTypeface(Context context, String name) {
        if (name == null || !files.containsKey(name)) {
            return null;
        }
        Typeface typeface = typefaces.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), files.get(name));
            typefaces.put(name, typeface);
        }
        return typeface;
    }

    /**
     * Gives the view the font its android:fontFamily attribute names, when the list holds it.
     */
    public static void applyFont(TextView view, AttributeSet attrs) {
        if (attrs == null || view.isInEditMode()) {
            return;
        }
        Typeface typeface = getTypeface(view.getContext(), attrs.getAttributeValue(ANDROID_NS, "fontFamily"));
        if (typeface != null) {
            view.setTypeface(typeface);
        }
    }
}
