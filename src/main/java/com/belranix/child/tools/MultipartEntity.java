/*
 * Builds a multipart/form-data body in memory. Each add call appends a part that starts with a
 * boundary line, and getBody copies those bytes and appends the closing boundary. The header from
 * getContentType on the same instance must be sent with the body so the server can split the parts
 * on that boundary.
 */
package com.belranix.child.tools;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * A multipart/form-data body: text parts and binary file parts.
 */
public class MultipartEntity {

    /**
     * A fresh random UUID for each entity makes it unlikely that the boundary text also appears
     * inside the data.
     */
    private final String boundary = UUID.randomUUID().toString();

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private void write(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        out.write(bytes, 0, bytes.length);
    }

    public void addStringPart(String name, String value) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
                + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + value + "\r\n");
    }

    /**
     * The filename is the current time in milliseconds. Two parts added in the same millisecond
     * get the same name.
     */
    public void addBinaryPart(String name, byte[] data) {
        write("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name + "\"; filename=\""
                + System.currentTimeMillis() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
        // A null array still produces a part with its headers and an empty body.
        if (data != null) {
            out.write(data, 0, data.length);
        }
        write("\r\n");
    }

    public String getContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    /**
     * Each call builds a new array from the parts plus the end marker, so parts can still be added
     * and getBody called again.
     */
    public byte[] getBody() {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            out.writeTo(body);
            body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return body.toByteArray();
    }
}
