/*
 * Turns an object into a map of query parameters by reflection. build walks the fields of the
 * object's class and every superclass, private ones included, and keeps only those marked with
 * Gson's @Expose, keyed by the Java field name. Values are URL-encoded here, so the map suits a
 * query map that does not encode values again. Null or empty values are left out, and so is any
 * field that fails.
 */
package com.velvevel.jobseeker.providers;

import android.util.Log;

import com.google.gson.annotations.Expose;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.regex.Pattern;

public class QueryMapper {
    public static <T> HashMap<String, String> build(T object) {
        HashMap<String, String> queryMap = new HashMap<>();

        // Subclass fields come before superclass fields. If both declare an exposed field with the
        // same name and both have values, the later put lets the superclass value win.
        for (Field field : getAllDeclaredFields(object.getClass())) {
            field.setAccessible(true);

            Expose expose = field.getAnnotation(Expose.class);

            if (expose != null) {
                try {
                    String key = field.getName();
                    if (field.getType().isAssignableFrom(ArrayList.class)) {
                        ArrayList valueList = (ArrayList) field.get(object);

                        if (valueList != null && !valueList.isEmpty()) {
                            Iterator iterator = valueList.iterator();
                            String value = "";

                            while (iterator.hasNext()) {
                                String item = iterator.next().toString();
                                value += key + "=" + URLEncoder.encode(item, "UTF-8") + "&";
                            }

                            // Example: key tags with items "a b" and "c" builds
                            // "tags=a+b&tags=c&". Dropping the leading "tags=" and the trailing
                            // "&" stores "a+b&tags=c", which reads as tags=a+b&tags=c once the
                            // query writes the key in front.
                            value = value.replaceFirst(Pattern.quote(key + "="), "");
                            queryMap.put(key, value.substring(0, value.length() - 1));
                        }
                    } else {
                        Object retrievedObject = field.get(object);
                        if (retrievedObject != null && !retrievedObject.toString().isEmpty()) {
                            queryMap.put(key, URLEncoder.encode(retrievedObject.toString(), "UTF-8").toString());
                        }
                    }
                } catch (Exception e) {
                    // A failure such as an encoding error or a bad cast is only logged, and this
                    // field is skipped.
                    Log.e("QueryMap", "" + e.getMessage());
                }
            }
        }

        return queryMap;
    }

    // Grabbing all fields from the class all the way up to Object
    public static ArrayList<Field> getAllDeclaredFields (Class<?> childClass) {
        // getDeclaredFields returns private fields but not inherited ones, which is why the method
        // recurses; it stops when getSuperclass returns null.
        ArrayList<Field> declaredFieldsList = new ArrayList<>(Arrays.asList(childClass.getDeclaredFields()));

        Class<?> superClass = childClass.getSuperclass();

        if (superClass != null) {
            declaredFieldsList.addAll(getAllDeclaredFields(superClass));
        }

        return declaredFieldsList;
    }
}
