/*
 * A thin layer over fastjson that serializes objects and parses strings into typed objects or
 * lists. The typed parsers treat a null or whitespace-only string as no data and return null.
 */
package rich.carand.util;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class JsonUtil {

    public static <T> String toJsonString(T t) {
        return JSON.toJSONString(t);
    }

    public static <T> T toObject(String str, Class<T> clazz) {
        return StringUtil.isNullOrEmpty(str) ? null : JSON.parseObject(str, clazz);
    }

    public static <T> List<T> toList(String str, Class<T> clazz) {
        return StringUtil.isNullOrEmpty(str) ? null : JSON.parseArray(str, clazz);
    }

    public static Object toObject(String str) {
        return JSON.parse(str);
    }

    public static String getJsonStringByKey(String jsonString, String key) {
        // The key's value comes back as JSON text, or null when the key is absent.
        return JSON.parseObject(jsonString).getString(key);
    }

    public static <T> T toObjectByKey(String jsonString, String key, Class<T> clazz) {
        // The value under key is taken as text and parsed a second time. A missing key passes null
        // to toObject, which returns null.
        return StringUtil.isNullOrEmpty(jsonString) ? null : toObject(JSON.parseObject(jsonString)
                .getString(key), clazz);
    }

    public static <T> List<T> toListByKey(String jsonString, String key, Class<T> clazz) {
        return StringUtil.isNullOrEmpty(jsonString) ? null : toList(JSON.parseObject(jsonString)
                .getString(key), clazz);
    }

}
