/*
 * Stand-in for the maker's backend client, which is not served. It really sends a request: on a
 * background thread it POSTs the JSON of the request's @Field fields (and of its superclasses;
 * nested objects by their own @Field fields; nulls left out) to the request's @Url, with each
 * non-null @Header field and the SDK's service name and version as HTTP headers. On HTTP 200 it
 * fills a new response from the reply by its @Result names; another status or an I/O error is
 * retried up to retryTimes, then fails the task.
 * The system property backend.url (for example http://127.0.0.1:8080) replaces the scheme, host and
 * port of every request URL. The client token comes from a sign-in service that is not rebuilt, so
 * none is sent.
 */
package com.huawei.agconnect.common.api;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.agconnect.https.annotation.Field;
import com.huawei.agconnect.https.annotation.Header;
import com.huawei.agconnect.https.annotation.Result;
import com.huawei.agconnect.https.annotation.Url;
import com.huawei.hmf.tasks.Task;
import com.huawei.hmf.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

public final class BackendService {
    private BackendService() {
    }

    public static <T> Task<T> sendRequest(final BaseRequest request, final int retryTimes,
        final Class<T> responseClass, Options options) {
        return Tasks.callInBackground(new Callable<T>() {
            @Override
            public T call() throws Exception {
                IOException failure = null;
                for (int attempt = 0; attempt <= retryTimes; attempt++) {
                    try {
                        return post(request, responseClass);
                    } catch (IOException e) {
                        failure = e;
                    }
                }
                throw failure;
            }
        });
    }

    private static <T> T post(BaseRequest request, Class<T> responseClass) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(urlOf(request)).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (request.sdkServiceName != null) {
                connection.setRequestProperty("sdkServiceName", request.sdkServiceName);
            }
            if (request.sdkVersion != null) {
                connection.setRequestProperty("sdkVersion", request.sdkVersion);
            }
            for (java.lang.reflect.Field field : fieldsOf(request.getClass())) {
                Header header = field.getAnnotation(Header.class);
                Object value = field.get(request);
                if (header != null && value != null) {
                    connection.setRequestProperty(header.value(), value.toString());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(toJson(request).toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status + " from " + connection.getURL());
            }
            try (InputStream in = connection.getInputStream()) {
                String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                return fill(responseClass, new JSONObject(reply));
            }
        } finally {
            connection.disconnect();
        }
    }

    private static String urlOf(BaseRequest request) throws IllegalAccessException, IOException {
        for (java.lang.reflect.Field field : fieldsOf(request.getClass())) {
            if (field.isAnnotationPresent(Url.class)) {
                String url = (String) field.get(request);
                String backend = System.getProperty("backend.url");
                return backend == null ? url : backend + new URL(url).getFile();
            }
        }
        throw new IOException("no @Url field in " + request.getClass().getName());
    }

    private static JSONObject toJson(Object object) throws IllegalAccessException, JSONException {
        JSONObject json = new JSONObject();
        for (java.lang.reflect.Field field : fieldsOf(object.getClass())) {
            Field key = field.getAnnotation(Field.class);
            Object value = key != null ? field.get(object) : null;
            if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                json.put(key.value(), value);
            } else if (value != null) {
                json.put(key.value(), toJson(value));
            }
        }
        return json;
    }

    private static <T> T fill(Class<T> resultClass, JSONObject json) throws Exception {
        T result = resultClass.getDeclaredConstructor().newInstance();
        for (java.lang.reflect.Field field : fieldsOf(resultClass)) {
            Result key = field.getAnnotation(Result.class);
            if (key == null || json.isNull(key.value())) {
                continue;
            }
            Class<?> fieldType = field.getType();
            if (fieldType == int.class || fieldType == Integer.class) {
                field.set(result, json.getInt(key.value()));
            } else if (fieldType == long.class || fieldType == Long.class) {
                field.set(result, json.getLong(key.value()));
            } else if (fieldType == String.class) {
                field.set(result, json.getString(key.value()));
            } else {
                field.set(result, fill(fieldType, json.getJSONObject(key.value())));
            }
        }
        return result;
    }

    /** The fields of the class and its superclasses, made accessible. */
    private static List<java.lang.reflect.Field> fieldsOf(Class<?> type) {
        List<java.lang.reflect.Field> fields = new ArrayList<>();
        for (Class<?> current = type; current != Object.class; current = current.getSuperclass()) {
            for (java.lang.reflect.Field field : current.getDeclaredFields()) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }

    /**
     * What a request is sent with. The app is not kept: every request goes to the one backend.
     */
    public static class Options {
        public static class Builder {
            public Builder clientToken(boolean clientToken) {
                return this;
            }

            public Builder app(AGConnectInstance app) {
                return this;
            }

            public Options build() {
                return new Options();
            }
        }
    }
}
