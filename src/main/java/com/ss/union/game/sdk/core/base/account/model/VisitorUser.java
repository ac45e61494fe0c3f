/*
 * Wraps a User with a flag saying whether its token is still valid, and converts the pair to and
 * from one flat JSON object where the user's fields and "token_valid" sit side by side.
 */
package com.ss.union.game.sdk.core.base.account.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VisitorUser {

    private static final String TOKEN_VALID_KEY = "token_valid";

    public User user;
    public boolean tokenValid;

    public VisitorUser(User user, boolean tokenValid) {
        this.user = user;
        this.tokenValid = tokenValid;
    }

    public static VisitorUser fromJSON(JSONObject jo) {
        if (jo == null) {
            return null;
        }
        // The User is parsed from the same object, and a missing "token_valid" key gives false.
        return new VisitorUser(User.parseUser(jo), jo.optBoolean(TOKEN_VALID_KEY));
    }

    public JSONObject toJSON() {
        JSONObject jo = new JSONObject();
        try {
            if (user != null) {
                jo = user.toJson();
            }
            jo.put(TOKEN_VALID_KEY, tokenValid);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo;
    }
}
