/*
 * Turns a video file into a Base64 string and stores it on a question's answer along with the file
 * path. The one-argument form reads the whole file into memory and encodes it, returning null on
 * any failure. The two-argument form calls it and attaches the result to the answer.
 */
package com.velvevel.jobseeker.utilities;

import android.util.Base64;

import com.velvevel.jobseeker.models.application.Answer;
import com.velvevel.jobseeker.models.application.Question;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class VideoUtilities {
    public static String encodeVideo(String filePath){
        try (InputStream inputStream = new FileInputStream(new File(filePath))) {
            System.gc();
            int bufSize = 8192;
            byte[] buffer = new byte[bufSize];
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // read the whole file into memory
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            byte[] byteArray = output.toByteArray();
            System.gc();
            // Base64.DEFAULT breaks the output into lines, so the string contains newline
            // characters.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);

        } catch (Exception e) {
            Log.e("JobSeeker", "Could not encode video file.");
            return null;
        }
    }


    public static void encodeVideo(String filePath, Question question){
        try {
            String fileContents = encodeVideo(filePath);

            if(question.getAnswer() == null){
                question.setAnswer(new Answer());
            }
            // This is stored even when encoding failed. In that case the contents are null, but
            // the path is still set.
            question.getAnswer().setFileContents(fileContents);
            question.getAnswer().setLocalVideoPath(filePath);

        } catch (Exception e) {
            Log.e("JobSeeker", "Could not encode video file.");
        }
    }
}
