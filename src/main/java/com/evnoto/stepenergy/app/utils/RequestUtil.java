/*
 * Builds OkHttp requests and hands each one to HttpImp.sendHttpRequest, tagged with the request
 * code, returning whatever that call returns. Most methods put httpImp.baseUrl(requestCode) in
 * front of the path when it is non-empty. They then place the caller's Hashtable in the URL query,
 * a form or multipart body, or a JSON body. Several add gain_category=energy and, through
 * doSortParams, a sign entry whenever account_id is present; these edits land in the caller's own
 * table. Every POST builder also copies its parameters, as URI-encoded JSON, into a headerParams
 * header.
 */
package com.evnoto.stepenergy.app.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.evnoto.stepenergy.RuntimeHelper;
import com.evnoto.stepenergy.app.http.HttpConstant;
import com.evnoto.stepenergy.app.http.HttpImp;

import java.io.File;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function: 请求Request的设置操作
 */
public class RequestUtil implements HttpConstant {
    /**
     * The private constructor leaves the class as a holder of static helpers only.
     */
    private RequestUtil() {
    }

    public static boolean postFile(HttpImp httpImp, int requestCode, String filePath, String url, Hashtable<String, Object> hashtable) {
        File file = new File(filePath);
        // A missing file returns false before any URL or request is built, so nothing is sent.
        if (!file.exists()) {
            return false;
        }
        String baseUrl = httpImp.baseUrl(requestCode);
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + url;
        }
        // The MIME type comes from the path's extension; an empty or unknown extension keeps
        // application/octet-stream, while photo.jpg maps to image/jpeg.
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String fileMimeType = "application/octet-stream";
        if (!TextUtils.isEmpty(fileExtensionFromUrl) && MimeTypeMap.getSingleton().hasExtension(fileExtensionFromUrl)) {
            fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse(fileMimeType), file));
        if (hashtable == null) {
            hashtable = new Hashtable<String, Object>();
        }
        // Each parameter becomes a text part through String.valueOf; Hashtable rejects null keys
        // and values, so no entry here is null.
        for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
            builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
        }
        // The path is added only after the parts are built, so it appears in the headerParams JSON
        // but not as a form field, and the caller's table keeps this entry afterwards.
        hashtable.put("file", filePath);
        JSONObject jsonObject = new JSONObject(hashtable);
        return httpImp.sendHttpRequest(new Request.Builder().post(builder.build()).url(url).header("headerParams", Uri.encode(String.valueOf(jsonObject))).tag(requestCode));
    }

    /**
     * Sends a multipart POST with the file in a part named thumb; account_id goes to the URL query
     * and every other parameter goes to the body.
     */
    public static boolean getFile(HttpImp httpImp, int requestCode, String filePath, String url, Hashtable<String, Object> hashtable) {
        File file = new File(filePath);
        if (!file.exists()) {
            return false;
        }
        String baseUrl = httpImp.baseUrl(requestCode);
        Uri uri = Uri.parse(!TextUtils.isEmpty(baseUrl)?baseUrl + url:url);
        if (hashtable != null){
            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
                // Only account_id is copied into the query, and only when the URL lacks it;
                // {account_id=7, title=a} on /upload yields /upload?account_id=7 and leaves title
                // for the body.
                if (uri.getQueryParameter(entry.getKey()) == null && entry.getKey().equals("account_id")) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            uri = builder.build();
        }
        String tartget = uri.toString();
        String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(filePath);
        String fileMimeType = "application/octet-stream";
        if (!TextUtils.isEmpty(fileExtensionFromUrl) && MimeTypeMap.getSingleton().hasExtension(fileExtensionFromUrl)) {
            fileMimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(fileExtensionFromUrl);
        }
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("thumb", file.getName(), RequestBody.create(MediaType.parse(fileMimeType), file));
        if (hashtable == null) {
            hashtable = new Hashtable<String, Object>();
        }
        for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
            // account_id is skipped here, so it is never sent as a form field as well.
            if (!entry.getKey().equals("account_id")) {
                builder.addFormDataPart(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        hashtable.put("file", filePath);
        JSONObject jsonObject = new JSONObject(hashtable);
        return httpImp.sendHttpRequest(new Request.Builder().post(builder.build()).url(tartget).header("headerParams", Uri.encode(String.valueOf(jsonObject))).tag(requestCode));
    }

    /**
     * Plain GET that adds no gain_category, unlike get, but still signs the table when account_id
     * is present before copying it into the query.
     */
    public static boolean getNoEnergy(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtable) {
        String baseUrl = httpImp.baseUrl(requestCode);
        Uri uri = Uri.parse(!TextUtils.isEmpty(baseUrl) ? baseUrl + url : url);
        if (hashtable != null) {
            Uri.Builder builder = uri.buildUpon();
            doSortParams(hashtable);
            for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
                // Keys already in the URL's query are not appended again, so a value written into
                // the path wins over the table's value.
                if (uri.getQueryParameter(entry.getKey()) == null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            uri = builder.build();
        }
        String target = uri.toString();
        return httpImp.sendHttpRequest(new Request.Builder().get().url(target).tag(requestCode));
    }

    public static boolean get(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtable) {
        if (hashtable != null) {
            // gain_category is put in before signing, so the sign covers it too; a null table
            // skips both steps and sends the bare URL.
            hashtable.put("gain_category", "energy");
        }
        String baseUrl = httpImp.baseUrl(requestCode);
        Uri uri = Uri.parse(!TextUtils.isEmpty(baseUrl) ? baseUrl + url : url);
        if (hashtable != null) {
            Uri.Builder builder = uri.buildUpon();
            doSortParams(hashtable);
            for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
                if (uri.getQueryParameter(entry.getKey()) == null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            uri = builder.build();
        }
        String target = uri.toString();
        return httpImp.sendHttpRequest(new Request.Builder().get().url(target).tag(requestCode));
    }

    /**
     * The URL is used exactly as given, with no base URL, gain_category or sign.
     */
    public static boolean getUrl(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtable) {
        Uri uri = Uri.parse(url);
        if (hashtable != null) {
            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
                if (uri.getQueryParameter(entry.getKey()) == null) {
                    builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            uri = builder.build();
        }
        String target = uri.toString();
        return httpImp.sendHttpRequest(new Request.Builder().get().url(target).tag(requestCode));
    }

    public static boolean postJson(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtable) {
        // The table must be non-null, since calling put on a null reference throws
        // NullPointerException.
        hashtable.put("gain_category", "energy");
        String baseUrl = httpImp.baseUrl(requestCode);
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + url;
        }
        for (Object object : hashtable.values()) {
            // JSONObject.wrap returns null for values it cannot turn into JSON, so one such value
            // fails the whole call with IllegalArgumentException before anything is sent.
            if (JSONObject.wrap(object) == null) {
                throw new IllegalArgumentException("不要传错误的参数");
            }
        }
        // Signing runs after validation and before serialising, so the sign ends up inside the
        // JSON; the same string serves as both body and header.
        doSortParams(hashtable);
        String json = String.valueOf(new JSONObject(hashtable));
        return httpImp.sendHttpRequest(new Request.Builder().post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)).url(url).header("headerParams", Uri.encode(json)).tag(requestCode));
    }

    /**
     * The collection is sent as a JSON array with no gain_category or sign; each element gets the
     * same JSONObject.wrap check as in the map version.
     */
    public static boolean postJson(HttpImp httpImp, int requestCode, String url, Collection collection) {
        String baseUrl = httpImp.baseUrl(requestCode);
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + url;
        }
        for (Object object : collection) {
            if (JSONObject.wrap(object) == null) {
                throw new IllegalArgumentException("不要传错误的参数");
            }
        }
        String json = String.valueOf(new JSONArray(collection));
        return httpImp.sendHttpRequest(new Request.Builder().post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)).url(url).header("headerParams", Uri.encode(json)).tag(requestCode));
    }

    public static boolean postToJson(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtable) {
        hashtable.put("gain_category", "energy");
        String baseUrl = httpImp.baseUrl(requestCode);
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + url;
        }
        doSortParams(hashtable);
        // Gson does the serialising here, with no wrap check; an empty result is replaced by {}
        // before the request is built.
        String json = GsonUtils.toJson(hashtable);
        if (TextUtils.isEmpty(json)) {
            json = "{}";
        }
        return httpImp.sendHttpRequest(new Request.Builder().post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), json)).url(url).header("headerParams", Uri.encode(json)).tag(requestCode));
    }

    public static boolean postParams(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtable) {
        String baseUrl = httpImp.baseUrl(requestCode);
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + url;
        }
        FormBody.Builder builder = new FormBody.Builder();
        // A null table is replaced by a new one, so the form always carries at least
        // gain_category.
        if (hashtable == null) {
            hashtable = new Hashtable<String, Object>();
        }
        hashtable.put("gain_category", "energy");
        if (hashtable.isEmpty()) {
            hashtable.put("1", "1");
        }
        doSortParams(hashtable);
        for (Map.Entry<String, Object> entry : hashtable.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        JSONObject jsonObject = new JSONObject(hashtable);
        return httpImp.sendHttpRequest(new Request.Builder().url(url).post(builder.build()).header("headerParams", Uri.encode(String.valueOf(jsonObject))).tag(requestCode));
    }

    // Requests carrying an account_id get a freshly computed "sign" parameter.
    private static void doSortParams(Hashtable<String, Object> hashtable) {
        boolean isSetAccountId = false;
        for (String key : hashtable.keySet()) {
            if ("account_id".equals(key)) {
                isSetAccountId = true;
            }
        }
        if (isSetAccountId) {
            // The old sign is removed before getSignStrByMap runs, so it is not part of the map
            // being signed; the new value then takes its place.
            hashtable.remove("sign");
            hashtable.put("sign", RuntimeHelper.getSignStrByMap(hashtable));
        }
    }


    public static boolean postParamsQuery(HttpImp httpImp, int requestCode, String url, Hashtable<String, Object> hashtableForm, Hashtable<String, Object> hashtableQuery) {
        String baseUrl = httpImp.baseUrl(requestCode);
        Uri uri = Uri.parse(!TextUtils.isEmpty(baseUrl) ? baseUrl + url : url);
        // Query and form parameters come from separate tables, and neither one gets gain_category
        // or a sign.
        if (hashtableQuery != null) {
            Uri.Builder builder = uri.buildUpon();
            for (Map.Entry<String, Object> queryItem : hashtableQuery.entrySet()) {
                if (uri.getQueryParameter(queryItem.getKey()) == null) {
                    builder.appendQueryParameter(queryItem.getKey(), String.valueOf(queryItem.getValue()));
                }
            }
            uri = builder.build();
        }
        String target = uri.toString();
        FormBody.Builder builder = new FormBody.Builder();
        if (hashtableForm == null) {
            hashtableForm = new Hashtable<String, Object>();
        }
        // An empty form gets a placeholder field 1=1, so the body has at least one field; the
        // headerParams JSON is built from the form table only.
        if (hashtableForm.isEmpty()) {
            hashtableForm.put("1", "1");
        }
        for (Map.Entry<String, Object> entry : hashtableForm.entrySet()) {
            builder.add(entry.getKey(), String.valueOf(entry.getValue()));
        }
        JSONObject jsonObject = new JSONObject(hashtableForm);
        return httpImp.sendHttpRequest(new Request.Builder().url(target).post(builder.build()).header("headerParams", Uri.encode(String.valueOf(jsonObject))).tag(requestCode));
    }

    public static boolean delete(HttpImp httpImp, int requestCode,String url){
        String baseUrl = httpImp.baseUrl(requestCode);
        if (!TextUtils.isEmpty(baseUrl)) {
            url = baseUrl + url;
        }
        // Sends a DELETE with no body, using the same base URL prefix rule as the other methods.
        return httpImp.sendHttpRequest(new Request.Builder().url(url).tag(requestCode).delete());
    }
}
