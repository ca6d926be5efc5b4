/*
 * Wraps one shared Apache Commons HttpClient 3 instance for the app's server calls: form-encoded
 * POST, JSON POST, multipart file upload, and GET with a query string. The typed overloads send
 * their request through the string-returning methods and hand the body to JsonUtil for parsing.
 * Both POST forms go through executedPost, which accepts only status 200, unzips gzip bodies, and
 * releases the connection to the pool in a finally block. Network, protocol and status failures
 * reach the caller as HttpPostException.
 */
package rich.carand.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.MultiThreadedHttpConnectionManager;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.RequestEntity;
import org.apache.commons.httpclient.methods.StringRequestEntity;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;

import rich.carand.exception.HttpPostException;

public class HttpUtil {

    /**
     * getUrl returns this for an empty map. It is also the starting response value, which a 200
     * reply overwrites.
     */
    private static final String EMPTY = "";
    // URL 参数连接符
    private static final String URL_PARAM_CONNECT_FLAG = "&";
    // UTF-8字符集
    public static final String URL_PARAM_DECODECHARSET_UTF8 = "UTF-8";

    /**
     * Every request shares this pool through client. It allows at most 20 open connections in
     * total and per host, so a 21st concurrent request waits for one to be released.
     */
    private static MultiThreadedHttpConnectionManager connectionManager = null;
    /**
     * The connect and read timeouts are in milliseconds, so a stalled connect or read fails after
     * 10 seconds with an IOException.
     */
    private static int connectionTimeOut = 10000; // 10秒
    private static int socketTimeOut = 10000; // 10秒
    private static int maxConnectionPerHost = 20; // 默认20个
    private static int maxTotalConnections = 20; // 默认20个
    private static HttpClient client;

    static {
        // The limits are set on the manager's parameters before the single shared client is built
        // around it.
        connectionManager = new MultiThreadedHttpConnectionManager();
        connectionManager.getParams().setConnectionTimeout(connectionTimeOut);
        connectionManager.getParams().setSoTimeout(socketTimeOut);
        connectionManager.getParams().setDefaultMaxConnectionsPerHost(maxConnectionPerHost);
        connectionManager.getParams().setMaxTotalConnections(maxTotalConnections);
        client = new HttpClient(connectionManager);
    }

    public static <T> T post(String url, Class<T> clazz) {
        // A null map sends a POST with an empty form body, and JsonUtil.toObject returns null when
        // the reply is blank.
        String json = post(url, null, URL_PARAM_DECODECHARSET_UTF8);
        return JsonUtil.toObject(json, clazz);
    }

    public static <T> T post(String url, Map<String, String> params, Class<T> clazz) {
        String json = post(url, params, URL_PARAM_DECODECHARSET_UTF8);
        return JsonUtil.toObject(json, clazz);
    }

    public static <T> List<T> postList(String url, Map<String, String> params, Class<T> clazz) {
        String json = post(url, params, URL_PARAM_DECODECHARSET_UTF8);
        // The reply must be a JSON array; a blank reply gives null rather than an empty list.
        return JsonUtil.toList(json, clazz);
    }

    public static <T> List<T> postList(String url, Class<T> clazz) {
        String json = post(url, null, URL_PARAM_DECODECHARSET_UTF8);
        return JsonUtil.toList(json, clazz);
    }

    public static <T> T postJson(String url, Object jsonObject, Class<T> clazz) {
        String json = postJson(url, jsonObject);
        return JsonUtil.toObject(json, clazz);
    }

    public static String post(String url) {
        return post(url, null, URL_PARAM_DECODECHARSET_UTF8);
    }

    public static String post(String url, Map<String, String> params) {
        return post(url, params, URL_PARAM_DECODECHARSET_UTF8);
    }

    public static String postJson(String url, Object jsonObject) {
        return postJson(url, jsonObject, URL_PARAM_DECODECHARSET_UTF8);
    }

    public static String postJson(String url, Object jsonObject, String enc) {
        PostMethod postMethod = new PostMethod(url);
        postMethod.setRequestHeader("accept-encoding", "gzip, deflate");
        postMethod.setRequestHeader("Content-Type", "application/json;charset=" + enc);
        // The object is serialized with fastjson and sent as the raw request body instead of as
        // form fields.
        String params = JsonUtil.toJsonString(jsonObject);
        RequestEntity requestEntity = new StringRequestEntity(params);
        postMethod.setRequestEntity(requestEntity);
        try {
            return executedPost(postMethod);
        } catch (HttpPostException e) {
            // Rethrows with the URL and the JSON body added to the message, keeping the lower
            // exception as the cause.
            throw new HttpPostException(url + JsonUtil.toJsonString(jsonObject) + "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
        }
    }

    /**
     * 执行Post方法
     * 
     * @param postMethod
     * @return
     */
    private static String executedPost(PostMethod postMethod) {
        String response = EMPTY;
        try {
            // 获得服务器返回结果
            int executeCode = client.executeMethod(postMethod);
            if (executeCode == HttpStatus.SC_OK) {
                Header header = postMethod.getResponseHeader("Content-Encoding");
                // Only a Content-Encoding of exactly "gzip" is unzipped. Any other value, or no
                // header at all, reads the body as a plain string.
                if (header == null || !header.getValue().equals("gzip")) {
                    response = postMethod.getResponseBodyAsString();
                } else {
                    InputStream is = new GZIPInputStream(new BufferedInputStream(
                            postMethod.getResponseBodyAsStream()));
                    // The unzipped bytes are decoded as UTF-8, whatever charset the caller passed.
                    InputStreamReader reader = new InputStreamReader(is, "utf-8");
                    try {
                        char[] data = new char[100];
                        int readSize;
                        StringBuffer sb = new StringBuffer();
                        // Reads in 100-character chunks until read returns -1 at the end of the
                        // stream.
                        while ((readSize = reader.read(data)) > 0) {
                            sb.append(data, 0, readSize);
                        }
                        response = sb.toString();
                    } finally {
                        is.close();
                        reader.close();
                    }
                }
            } else {
                // Any other status, including redirects and 204, throws with the code in the
                // message.
                throw new HttpPostException("响应状态码 = " + postMethod.getStatusCode());
            }
        } catch (HttpException e) {
            throw new HttpPostException("发生致命的异常，可能是协议不对或者返回的内容有问题", e);
        } catch (IOException e) {
            throw new HttpPostException("发生网络IO异常", e);
        } catch (Exception e) {
            throw new HttpPostException("未捕获的异常", e);
        } finally {
            if (postMethod != null) {
                // Releasing here returns the connection to the pool on both success and failure.
                // The body must already be read into a string by this point, because the response
                // stream cannot be used after release.
                postMethod.releaseConnection();
            }
        }
        return response;
    }

    /**
     * Sends the file as a single multipart part named "filedata" and returns the reply as plain
     * text, with no gzip handling. The File is serialized to JSON only to add detail to error
     * messages.
     */
    public static String upload(File file, String url) {
        PostMethod postMethod = new PostMethod(url);
        try {
            FilePart fp = new FilePart("filedata", file);
            Part[] parts = { fp };
            MultipartRequestEntity mre = new MultipartRequestEntity(parts, postMethod.getParams());
            postMethod.setRequestEntity(mre);
            int executeCode = client.executeMethod(postMethod);// 执行postMethod
            // No catch in this method matches this exception, so it leaves as it is, after the
            // connection is released.
            if (executeCode != HttpStatus.SC_OK) {
                throw new HttpPostException("图片上传" + url + ":响应状态码 = " + postMethod.getStatusCode()
                        + JsonUtil.toJsonString(file));
            }
            return postMethod.getResponseBodyAsString();
        } catch (HttpException e) {
            throw new HttpPostException("图片上传" + url + ":发生致命的异常，可能是协议不对或者返回的内容有问题 "
                    + JsonUtil.toJsonString(file));
        } catch (IOException e) {
            throw new HttpPostException("图片上传" + url + ":发生网络IO异常" + JsonUtil.toJsonString(file));
        } finally {

            if (postMethod != null) {
                postMethod.releaseConnection();
            }
        }
    }

    /**
     * Adds each non-null entry as a form field, and PostMethod encodes the fields into the body in
     * the map's iteration order. For example, {method=getCars, uid=7} can become
     * method=getCars&uid=7, while an entry with a null value is dropped.
     */
    public static String post(String url, Map<String, String> params, String enc) {
        PostMethod postMethod = new PostMethod(url);
        postMethod.setRequestHeader("accept-encoding", "gzip, deflate");
        postMethod
                .setRequestHeader("Content-Type", "application/x-www-form-urlencoded;charset=" + enc);
        if (params != null) {
            Set<String> keySet = params.keySet();
            for (String key : keySet) {
                String value = params.get(key);
                if (value != null) {
                    postMethod.addParameter(key, value);
                }
            }
        }
        try {
            return executedPost(postMethod);
        } catch (HttpPostException e) {
            // Adds the URL and the parameters as JSON to the message, keeping the original
            // exception as the cause.
            throw new HttpPostException(url + JsonUtil.toJsonString(params) + "发生致命的异常，可能是协议不对或者返回的内容有问题", e);
        }
    }

    public static String get(String url) {
        return get(url, null, URL_PARAM_DECODECHARSET_UTF8);
    }

    public static String get(String url, Map<String, String> params) {
        return get(url, params, URL_PARAM_DECODECHARSET_UTF8);
    }

    public static String get(String url, Map<String, String> params, String enc) {
        GetMethod getMethod = null;
        String response = EMPTY;
        StringBuffer strTotalURL = new StringBuffer();
        if (url.indexOf("?") == -1) {
            strTotalURL.append(url).append("?").append(getUrl(params, enc));
        } else {
            strTotalURL.append(url).append("&").append(getUrl(params, enc));
        }
        try {
            getMethod = new GetMethod(strTotalURL.toString());
            // Unlike the POST paths, no accept-encoding header is sent, and the body is read as
            // plain text.
            getMethod.setRequestHeader("Content-Type",
                    "application/x-www-form-urlencoded;charset=" + enc);
            // 执行getMethod
            int executeCode = client.executeMethod(getMethod);
            if (executeCode == HttpStatus.SC_OK) {
                // 读取内容
                response = getMethod.getResponseBodyAsString();
            } else {
                // Neither the HttpException nor the IOException handler matches this, so it
                // propagates as it is.
                throw new HttpPostException("响应状态码 = " + getMethod.getStatusCode());
            }
        } catch (HttpException e) {
            throw new HttpPostException("发生致命的异常，可能是协议不对或者返回的内容有问题", e);
        } catch (IOException e) {
            throw new HttpPostException("发生网络IO异常", e);
        } finally {
            if (getMethod != null) {
                getMethod.releaseConnection();
            }
        }
        return response;
    }

    /**
     * 将map转成url
     * 
     * @param map
     * @return
     */
    private static String getUrl(Map<String, String> map, String valueEnc) {
        // Joins the entries as key=value pairs separated by "&". A null or empty map yields an
        // empty string.
        if (null == map || map.keySet().size() == 0) {
            return EMPTY;
        }
        StringBuffer url = new StringBuffer();
        Set<String> keys = map.keySet();
        for (Iterator<String> it = keys.iterator(); it.hasNext();) {
            String key = it.next();
            if (map.containsKey(key)) {
                String val = map.get(key);
                // A null value becomes empty, so {b=null} gives "b=" instead of being skipped as
                // in the POST path.
                String str = val != null ? val : "";
                try {
                    // Only values are URL-encoded; keys are appended as given. A space becomes
                    // "+", so "x y" gives "x+y".
                    str = URLEncoder.encode(str, valueEnc);
                } catch (UnsupportedEncodingException e) {
                    // If the charset name is unknown, the value is appended unencoded.
                    e.printStackTrace();
                }
                url.append(key).append("=").append(str).append(URL_PARAM_CONNECT_FLAG);
            }
        }
        String strURL = url.toString();
        // Every pair ends with "&", and the map is non-empty here, so the last character is always
        // the separator and is cut off. For example, "a=1&b=2&" becomes "a=1&b=2".
        if (URL_PARAM_CONNECT_FLAG.equals("" + strURL.charAt(strURL.length() - 1))) {
            strURL = strURL.substring(0, strURL.length() - 1);
        }
        return strURL;
    }
}
