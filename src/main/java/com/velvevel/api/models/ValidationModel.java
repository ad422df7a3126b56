/*
 * Holds a validation result read from or written as JSON: a list of messages, each with a numeric
 * category code, a name and text, plus an id. Gson's @Expose marks the fields kept when Gson is
 * set to skip unannotated ones. getCategory turns the stored code into MessageCategory so callers
 * never handle raw numbers.
 */
package com.velvevel.api.models;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidationModel implements Serializable {

	public enum MessageCategory {
		GENERAL,
		REQUIRED,
		INVALID,
		DUPLICATE,
		RANGE,
		MISMATCH
	}

	public class Message implements Serializable {

		@Expose
		public int categoryId;

		@Expose
		public String name;

		@Expose
		public String text;

		private final int GENERAL = 0;
		private final int REQUIRED = 1;
		private final int INVALID = 2;
		private final int DUPLICATE = 3;
		private final int RANGE = 4;
		private final int MISMATCH = 5;

		public Message() {
			this.categoryId = GENERAL;
		}

		public MessageCategory getCategory() {
			// Unknown codes fall back to GENERAL, e.g. categoryId 4 gives RANGE but 9 or -1 gives
			// GENERAL.
			switch (categoryId) {
				case REQUIRED:
					return MessageCategory.REQUIRED;
				case INVALID:
					return MessageCategory.INVALID;
				case DUPLICATE:
					return MessageCategory.DUPLICATE;
				case RANGE:
					return MessageCategory.RANGE;
				case MISMATCH:
					return MessageCategory.MISMATCH;
				default:
					return MessageCategory.GENERAL;
			}
		}
	}

	@Expose
	public ArrayList<Message> messages;

	@Expose
	String id;
}
