/*
 * Stand-in for the host app 摸摸鱼's ad activities (see MmyHost), for the actions
 * momoyu.intent.ad.MmyAdActivity (reward: answers 200 through the game's AdBinder) and
 * momoyu.intent.ad.MmySplashAdActivity (splash: shown 20001, closed 20003, finished 20004
 * through the game's SplashBinder). It shows no ad and finishes at once.
 */
package com.beltaren.havefun;

import android.app.Activity;
import android.os.Bundle;
import android.os.IBinder;

import com.beltaren.buyout.chapterad.remote.binder.AdBinder;
import com.beltaren.buyout.chapterad.remote.binder.SplashBinder;

public class MmyAdActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        IBinder game = extras.getBinder("GameBinder");
        if (MmyHost.SPLASH_ACTION.equals(getIntent().getAction())) {
            MmyHost.reply(game, SplashBinder.TRANSACTION_SPLASH_AD_RESULT, 20001, "splash shown");
            MmyHost.reply(game, SplashBinder.TRANSACTION_SPLASH_AD_RESULT, 20003, "splash closed");
            MmyHost.reply(game, SplashBinder.TRANSACTION_SPLASH_AD_RESULT, 20004, "");
        } else {
            MmyHost.reply(game, AdBinder.TRANSACTION_AD_RESULT, 200,
                    "reward " + extras.getString("RewardName") + " x " + extras.getInt("RewardAmount"));
        }
        finish();
    }
}
