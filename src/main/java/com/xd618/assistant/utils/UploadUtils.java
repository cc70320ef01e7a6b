package com.xd618.assistant.utils;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okio.BufferedSink;

/**
 * Uploads one file as a multipart/form-data POST on a background thread and reports its progress
 * and answer to the listener (on that background thread; callers pass them on with a Handler).
 */
public class UploadUtils {

    /**
     * responseCode given to onUploadDone when no answer came (missing file, failed connection).
     */
    public static final int UPLOAD_FAILED_CODE = -1;

    private static final String FAILED_MSG = "上传失败";

    private static UploadUtils instance;

    private OnUploadProcessListener onUploadProcessListener;

    private UploadUtils() {
    }

    public static synchronized UploadUtils getInstance() {
        if (instance == null) {
            instance = new UploadUtils();
        }
        return instance;
    }

    public void setOnUploadProcessListener(OnUploadProcessListener onUploadProcessListener) {
        this.onUploadProcessListener = onUploadProcessListener;
    }

    /**
     * Sends the file at filePath as the part named fileKey, each entry of params as a text part,
     * to url. Returns at once; the listener gets initUpload(file size), onUploadProcess(bytes
     * sent so far) and finally onUploadDone(HTTP status, answer text).
     * <p>
     * The answer text handed to onUploadDone starts with "null": every caller removes the first
     * "null" of the text before parsing it, so the prefix keeps the server's JSON intact. A failed
     * upload gives UPLOAD_FAILED_CODE and, after the prefix, a JSON answer with code "-1".
     */
    public void uploadFile(final String filePath, final String fileKey, final String url, final Map<String, String> params) {
        final OnUploadProcessListener listener = onUploadProcessListener;
        new Thread() {
            @Override
            public void run() {
                upload(filePath, fileKey, url, params, listener);
            }
        }.start();
    }

    private void upload(String filePath, String fileKey, String url, Map<String, String> params,
                        final OnUploadProcessListener listener) {
        File file = filePath == null ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            done(listener, UPLOAD_FAILED_CODE, failedAnswer(FAILED_MSG));
            return;
        }
        if (listener != null) {
            listener.initUpload((int) file.length());
        }
        try {
            MultipartBuilder builder = new MultipartBuilder().type(MultipartBuilder.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null) {
                        builder.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            builder.addFormDataPart(fileKey, file.getName(), new FileProgressBody(file, listener));
            Request request = new Request.Builder().url(url).post(builder.build()).build();
            Response response = OkHttpClientManager.getInstance().getOkHttpClient().newCall(request).execute();
            String body = response.body().string();
            done(listener, response.code(), "null" + body);
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            done(listener, UPLOAD_FAILED_CODE, failedAnswer(FAILED_MSG));
        }
    }

    private static String failedAnswer(String msg) {
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", "-1");
            answer.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "null" + answer.toString();
    }

    private static void done(OnUploadProcessListener listener, int responseCode, String message) {
        if (listener != null) {
            listener.onUploadDone(responseCode, message);
        }
    }

    /**
     * The file's bytes, reporting the count sent after each chunk.
     */
    private static class FileProgressBody extends RequestBody {
        private final File file;
        private final OnUploadProcessListener listener;

        FileProgressBody(File file, OnUploadProcessListener listener) {
            this.file = file;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int sent = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    sink.write(buffer, 0, len);
                    sent += len;
                    if (listener != null) {
                        listener.onUploadProcess(sent);
                    }
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Progress and result of an upload.
     */
    public interface OnUploadProcessListener {
        /**
         * The upload finished: responseCode is the HTTP status (or UPLOAD_FAILED_CODE), message
         * the answer text.
         */
        void onUploadDone(int responseCode, String message);

        /**
         * Bytes of the file sent so far.
         */
        void onUploadProcess(int uploadSize);

        /**
         * The upload starts; fileSize is the file's length in bytes.
         */
        void initUpload(int fileSize);
    }
}
