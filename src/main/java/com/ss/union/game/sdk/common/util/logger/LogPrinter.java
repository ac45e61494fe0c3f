package com.ss.union.game.sdk.common.util.logger;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

/**
 * 输出到 logcat，TAG 为 LogUtils.COMMON_TAG（带子 TAG 时为 COMMON_TAG-子TAG）
 */
public class LogPrinter implements LogConstant {

    public static void log(String msg) {
        log(Log.DEBUG, null, msg, null);
    }

    public static void log(String format, Object... args) {
        log(Log.DEBUG, null, format(format, args), null);
    }

    public static void log(Object object) {
        log(Log.DEBUG, null, String.valueOf(object), null);
    }

    public static void log(Throwable throwable, String format, Object... args) {
        log(Log.ERROR, null, format(format, args), throwable);
    }

    public static void log(int priority, String tag, String msg, Throwable tr) {
        Log.println(priority, tag(tag), message(msg, tr));
    }

    public static void json(String json) {
        log(Log.DEBUG, null, formatJson(json), null);
    }

    public static void xml(String xml) {
        log(Log.DEBUG, null, formatXml(xml), null);
    }

    static String tag(String tag) {
        return tag == null || tag.length() == 0 ? LogUtils.COMMON_TAG : LogUtils.COMMON_TAG + "-" + tag;
    }

    static String message(String msg, Throwable tr) {
        String text = msg == null ? "null" : msg;
        return tr == null ? text : text + "\n" + Log.getStackTraceString(tr);
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        try {
            return args == null || args.length == 0 ? format : String.format(format, args);
        } catch (Throwable e) {
            return format;
        }
    }

    static String formatJson(String json) {
        if (json == null) {
            return "null";
        }
        try {
            String trimmed = json.trim();
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(INDENT);
            }
            return new JSONObject(trimmed).toString(INDENT);
        } catch (Throwable e) {
            return json;
        }
    }

    static String formatXml(String xml) {
        if (xml == null) {
            return "null";
        }
        try {
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.INDENT, "yes");
            transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", String.valueOf(INDENT));
            StringWriter writer = new StringWriter();
            transformer.transform(new StreamSource(new StringReader(xml)), new StreamResult(writer));
            return writer.toString();
        } catch (Throwable e) {
            return xml;
        }
    }
}
