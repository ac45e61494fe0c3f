/*
 * Reads and writes plain clipboard text through whichever operator the static block picks from the
 * API level when the class loads. The static methods fetch the application context themselves and
 * swallow every failure: a write just does nothing, and a read returns an empty string.
 */
package com.ss.union.game.sdk.common.util;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

/**
 * 剪切板
 */
public class ClipboardUtils {

    /**
     * Set once in the static initializer and shared by all calls.
     */
    static ClipboardOperator manager;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            manager = new ClipboardManagerOperator();
        } else {
            manager = new TextClipboardOperator();
        }
    }

    /**
     * 设置剪切板文字
     */
    public static void setText(CharSequence label, CharSequence text) {
        // Does nothing if the context, label or text is null. Only the ClipData operator uses the
        // label.
        Context context = GlobalApplicationUtils.getContext();
        if (context == null || label == null || text == null) {
            return;
        }
        try {
            manager.setText(context, label, text);
        } catch (Throwable throwable) {
        }
    }

    /**
     * 获取剪切板文字
     */
    public static String getText() {
        // Returns an empty string when there is no context or the read throws.
        Context context = GlobalApplicationUtils.getContext();
        if (context == null) {
            return "";
        }
        try {
            return manager.getText(context);
        } catch (Throwable throwable) {
            return "";
        }
    }

    interface ClipboardOperator {
        void setText(Context context, CharSequence label, CharSequence text);

        String getText(Context context);
    }

    static class ClipboardManagerOperator implements ClipboardOperator {

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @SuppressWarnings("deprecation")
        public void setText(Context context, CharSequence label, CharSequence text) {
            ClipboardManager manager = (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText(label, text));
        }

        @Override
        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @SuppressWarnings("deprecation")
        public String getText(Context context) {
            // Joins the text of every item with no separator; coerceToText also gives text for
            // items that hold a URI or an intent. Returns an empty string when there is no primary
            // clip.
            StringBuilder builder = new StringBuilder();
            ClipboardManager manager = (ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            if (manager.hasPrimaryClip()) {
                ClipData data = manager.getPrimaryClip();
                int itemCount = data.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    ClipData.Item item = data.getItemAt(i);
                    builder.append(item.coerceToText(context));
                }
            }
            return builder.toString();
        }
    }

    static class TextClipboardOperator implements ClipboardOperator {

        @Override
        @SuppressWarnings("deprecation")
        public void setText(Context context, CharSequence label, CharSequence text) {
            // The older text-only clipboard service; the label is ignored.
            android.text.ClipboardManager manager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setText(text);
        }

        @Override
        @SuppressWarnings("deprecation")
        public String getText(Context context) {

            android.text.ClipboardManager manager = (android.text.ClipboardManager) context.getSystemService(
                    Context.CLIPBOARD_SERVICE);
            // Concatenation turns the CharSequence into a String, and a null clipboard becomes the
            // four-letter text null.
            return manager.getText() + "";
        }
    }

}
