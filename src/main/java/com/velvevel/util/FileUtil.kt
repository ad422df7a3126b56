/*
 * Saves and loads single objects with Java serialization, one per file, inside the app's private
 * "data" directory; readObjectFromFile reads back what writeObjectToFile stored under the same
 * name.
 */
package com.velvevel.util

import android.content.Context
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.lang.reflect.InvocationTargetException

class FileUtil(private val context: Context){
    @Throws(IOException::class)
    fun writeObjectToFile(fileName: String, data: Any) {
        // getDir creates the directory when missing, and an existing file of this name is
        // overwritten.
        val objectFile = File(context.getDir(DATA_DIR, Context.MODE_PRIVATE), fileName)
        val objectOutputStream = ObjectOutputStream(FileOutputStream(objectFile))

        try {
            objectOutputStream.writeObject(data)
        } finally {
            // Nested finally blocks make close run even when flush throws.
            try {
                objectOutputStream.flush()
            } finally {
                objectOutputStream.close()
            }
        }
    }

    @Throws(IOException::class, ClassNotFoundException::class, IllegalAccessException::class, InvocationTargetException::class)
    fun readObjectFromFile(fileName: String): Any {
        val objectFile = File(context.getDir(DATA_DIR, Context.MODE_PRIVATE), fileName)
        // use closes both streams whether reading succeeds or throws; callers must cast the
        // returned object.
        return FileInputStream(objectFile).use { fileInputStream ->
            val objectInputStream = ObjectInputStream(fileInputStream)
            objectInputStream.use { ois ->
                ois.readObject()
            }
        }
    }

    companion object {
        private const val DATA_DIR = "data"
    }
}
