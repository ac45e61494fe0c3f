package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A signed-in user of the SDK platform.
 */
public class User {
    private static final String OPEN_ID_KEY = "open_id";
    private static final String TOKEN_KEY = "token";
    private static final String NICKNAME_KEY = "nickname";
    private static final String VISITOR_KEY = "is_visitor";

    public String openId;
    public String token;
    public String nickname;
    public boolean isVisitor;

    public static User parseUser(JSONObject jo) {
        User user = new User();
        user.openId = jo.optString(OPEN_ID_KEY);
        user.token = jo.optString(TOKEN_KEY);
        user.nickname = jo.optString(NICKNAME_KEY);
        user.isVisitor = jo.optBoolean(VISITOR_KEY);
        return user;
    }

    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put(OPEN_ID_KEY, openId);
        jo.put(TOKEN_KEY, token);
        jo.put(NICKNAME_KEY, nickname);
        jo.put(VISITOR_KEY, isVisitor);
        return jo;
    }
}
