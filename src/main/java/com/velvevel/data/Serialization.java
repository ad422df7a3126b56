/*
 * Converts Serializable objects to byte arrays and back using Java object streams over in-memory
 * buffers; the SQLite cache store keeps its item payloads in this form.
 */
package com.velvevel.data;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class Serialization {

	public static byte[] serialize(Serializable object) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		ObjectOutput out = null;
		try {
			out = new ObjectOutputStream(bos);
			out.writeObject(object);
			return bos.toByteArray();
		} finally {
			out.close();
			bos.close();
		}
    }
	
	/*
		Disabling these warnings because I *know* I'm bringing in
		a byte array to deserialize, which is a standard pattern.
	*/

	@SuppressWarnings("resource")
	public static Object deserialize(byte[] bytes) throws IOException, ClassNotFoundException {
		ByteArrayInputStream bis = new ByteArrayInputStream(bytes);
		ObjectInput in = null;
		try {
			in = new ObjectInputStream(bis);
			// Returns the first object in the bytes as a plain Object that callers must cast; a
			// class that can't be found raises ClassNotFoundException.
			return in.readObject();
		} finally {
			bis.close();
			// The object stream is null here when its constructor threw, for example on bytes with
			// no valid stream header.
			if (in != null) {
				in.close();
			}
		}
	}
}
