package com.velvevel.data.cache.sqllite;

import java.util.Date;

public class SqliteHelper {

	private SqliteHelper(){}
	
	/*

		Dates are stored as INTEGER values holding milliseconds since the epoch.
		A null date is stored as -1.

	*/

	public static long toLong(Date date) {
		if (date == null) {
			// -1 marks "no expiration". A real date at exactly -1 ms would read back as null.
			return -1;
		}

		return date.getTime();
	}

	public static Date toDate(long epoch) {
		if (epoch == -1) {
			return null;
		}

		return new Date(epoch);
	}
}
