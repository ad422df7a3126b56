/*
 * Retrofit converter that encodes request bodies and decodes response bodies with MessagePack.
 * Both directions share one MessagePack instance, which holds the template registry used to look
 * up how to read or write each Java type.
 */
package com.velvevel.data;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import org.msgpack.MessagePack;
import org.msgpack.packer.Packer;
import org.msgpack.unpacker.Unpacker;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

public class MessagePackConverter implements Converter {
    private static final String MIME_TYPE = "application/x-msgpack";
    private MessagePack messagePack = new MessagePack();

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        Object result = null;
        try {
            Unpacker unpacker = messagePack.createUnpacker(body.in());
            // lookup finds the template for the target type, and read decodes one value from the
            // stream with it; an I/O failure reaches Retrofit as ConversionException.
            result = unpacker.read(messagePack.lookup(type));
        } catch (IOException e) {
            throw new ConversionException(e);
        }
        return result;
    }

    @Override
    public TypedOutput toBody(Object object) {
        TypedByteArray typedByteArray = null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Packer packer = messagePack.createPacker(out);
        try {
            packer.write(object);
            byte[] bytes = out.toByteArray();

            // The bytes are tagged with the msgpack MIME type so the request's content type
            // matches the encoding.
            typedByteArray = new TypedByteArray(MIME_TYPE, bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return typedByteArray;
    }
}
