package com.velvevel.data;

import android.content.Context;

import com.velvevel.data.cache.Cache;

import java.io.Serializable;
import java.util.Date;

// A base class for all objects that should persist to the local db.
// At the high level, it gives you simple and typesafe read and write methods.
// Under the hood, these objects are stored in a generic manner into
// a SQLite db on the user's device. The raw data and keys can be manipulated
// directly if needed.
//
// The key is the class's name, so each subclass stores a single,
// well-known object.
public abstract class ActiveSingleRecord<T> extends ActiveRecord {

	protected ActiveSingleRecord(Date expiration) {
		// The empty key is replaced at once by the subclass's full class name, so all instances of
		// one subclass share a single row.
		super("", expiration);
		setKey(getKey(getClass()));
	}

	public final T findOne(Context context){
		return (T) findOne(getKey(), context, getClass());
	}

	public static <T extends Serializable> T findOne(Context context, Class<T> classType) {
		// Builds the same class-name key the constructor uses, so it finds what an instance of
		// classType saved.
		return Cache.getInstance(context).get(getKey(classType), classType);
	}

	/*

		Inline helpers

	*/

	private static String getKey(Class classType) {
		return classType.getName();
	}
}
