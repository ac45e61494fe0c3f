/*
 * Holds the age-rating level read from app config in a lazily created singleton, so the level is
 * read only once, at the first getInstance call.
 */
package com.ss.union.game.sdk.core.age_tips;

import android.content.Context;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

public class AgeTipsManager {
    private static AgeTipsManager instance;

    public static AgeTipsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AgeTipsManager.class) {
                if (instance == null) {
                    instance = new AgeTipsManager(context);
                }
            }
        }
        return instance;
    }

    public interface AgeTipsLevel {
        int NONE = -1;
        int EIGHT = 8;
        int TWELVE = 12;
        int SIXTEEN = 16;
    }

    public int ageTipsType;

    private AgeTipsManager(Context context) {
        ageTipsType = ConfigManager.AppConfig.ageTipsType();
    }

    /**
     * True only for 8, 12 or 16; NONE (-1) or any other configured value counts as invalid.
     */
    public boolean isValid() {
        return ageTipsType == AgeTipsLevel.EIGHT || ageTipsType == AgeTipsLevel.TWELVE || ageTipsType == AgeTipsLevel.SIXTEEN;
    }
}
