package com.ss.union.game.sdk.common.net.http.base.in;

import android.net.Uri;

import com.bytedance.sdk.adtnc.sdk.bean.TNCRequest;
import com.bytedance.sdk.adtnc.sdk.bean.TNCResponse;
import com.ss.union.game.sdk.common.net.CoreNetClient;
import com.ss.union.game.sdk.common.net.http.base.response.CoreNetResponse;
import com.ss.union.game.sdk.common.net.tnc.VTncUtils;
import com.ss.union.game.sdk.common.util.MainThreadExecutor;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * POST 请求。参数以表单提交，upJson 设置后改为提交 JSON；公共参数默认拼在 URL 上，
 * enableCommonHeader 时作为请求头发送。请求在后台线程执行，回调在主线程。
 */
public class ACoreRequestPost implements ICoreNetRequest {
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private boolean commonHeader = false;
    private boolean commonParam = true;
    private boolean gzip = false;
    private String jsonBody;

    public ACoreRequestPost(String url) {
        this.url = url;
    }

    public ACoreRequestPost param(String key, Object value) {
        if (key != null) {
            params.put(key, value == null ? "" : String.valueOf(value));
        }
        return this;
    }

    public ACoreRequestPost header(String key, String value) {
        if (key != null && value != null) {
            headers.put(key, value);
        }
        return this;
    }

    public ACoreRequestPost enableCommonHeader(boolean enable) {
        this.commonHeader = enable;
        return this;
    }

    public ACoreRequestPost enableCommonParam(boolean enable) {
        this.commonParam = enable;
        return this;
    }

    public ACoreRequestPost enableGzip(boolean enable) {
        this.gzip = enable;
        return this;
    }

    public ACoreRequestPost upJson(String json) {
        this.jsonBody = json;
        return this;
    }

    /** 接口请求：响应体须为 JSON；其中 code 存在且不为 0 时按失败回调，code / message 取自响应 */
    public void api(ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        enqueue(true, callback);
    }

    /** JSON 请求：响应体须为 JSON，整体交给回调 */
    public void json(ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        enqueue(false, callback);
    }

    private void enqueue(final boolean checkApiCode, final ICoreNetCallback<JSONObject, ACoreRequestPost> callback) {
        CoreNetClient.execute(new Runnable() {
            @Override
            public void run() {
                final CoreNetResponse<JSONObject, ACoreRequestPost> response = new CoreNetResponse<>();
                final boolean success = execute(checkApiCode, response);
                if (callback == null) {
                    return;
                }
                MainThreadExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onNetSuccess(ACoreRequestPost.this, response);
                        } else {
                            callback.onNetError(ACoreRequestPost.this, response);
                        }
                    }
                });
            }
        });
    }

    private boolean execute(boolean checkApiCode, CoreNetResponse<JSONObject, ACoreRequestPost> response) {
        String operation = Uri.parse(url).getPath();
        TNCRequest tncRequest = null;
        try {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Map<String, String> common = CoreNetClient.getCommonParams();
            if (commonParam) {
                for (Map.Entry<String, String> e : common.entrySet()) {
                    builder.appendQueryParameter(e.getKey(), e.getValue());
                }
            }
            String finalUrl = VTncUtils.filterUrl(operation, builder.build().toString());
            tncRequest = new TNCRequest(finalUrl);
            URL target = new URL(finalUrl);
            if (CoreNetClient.getDns().lookup(target.getHost()).isEmpty()) {
                throw new UnknownHostException(target.getHost());
            }
            HttpURLConnection conn = (HttpURLConnection) target.openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            if (commonHeader) {
                for (Map.Entry<String, String> e : common.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            byte[] body;
            if (jsonBody != null) {
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                body = jsonBody.getBytes(StandardCharsets.UTF_8);
            } else {
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                body = formBody().getBytes(StandardCharsets.UTF_8);
            }
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
            if (gzip) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (GZIPOutputStream out = new GZIPOutputStream(bytes)) {
                    out.write(body);
                }
                body = bytes.toByteArray();
                conn.setRequestProperty("Content-Encoding", "gzip");
            }
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body);
            }
            int code = conn.getResponseCode();
            VTncUtils.onResponse(operation, tncRequest, new TNCResponse(code));
            if (code < 200 || code >= 300) {
                response.set(code, "HTTP " + code + " " + conn.getResponseMessage());
                conn.disconnect();
                return false;
            }
            InputStream in = conn.getInputStream();
            if ("gzip".equalsIgnoreCase(conn.getContentEncoding())) {
                in = new GZIPInputStream(in);
            }
            String text = read(in);
            conn.disconnect();
            JSONObject data = new JSONObject(text);
            response.data = data;
            String message = data.optString("message", data.optString("msg", ""));
            int apiCode = data.optInt("code", 0);
            if (checkApiCode && apiCode != 0) {
                response.set(apiCode, message);
                return false;
            }
            response.set(code, message);
            return true;
        } catch (Throwable t) {
            VTncUtils.onError(operation, tncRequest, t);
            response.set(-1, t.toString());
            return false;
        }
    }

    private String formBody() throws Exception {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
