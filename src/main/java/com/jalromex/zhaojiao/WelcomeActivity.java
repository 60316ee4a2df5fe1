/*
 * Shows a splash layout for one second, then opens either the first-use pager or the main tabs and
 * finishes itself. A stored first-use value of 0 selects the pager, and that value is at once
 * replaced by 1000 so later launches go straight to the main tabs.
 */
package com.jalromex.zhaojiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.sc.child.R;

public class WelcomeActivity extends Activity {
    private Handler handle;
    private Runnable runnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_welcome);

        handle = new Handler();
        runnable = new Runnable() {

            @Override
            public void run() {
                if (MainApp.theApp.mLoginUtils.getFirstUse() == 0) { //第一次使用APP
                    Intent intent = new Intent(WelcomeActivity.this, FirstUseViewPagerActivity.class);
                    MainApp.theApp.mLoginUtils.saveFirstUse(1000);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    WelcomeActivity.this.finish();
                } else {//已使用过
                    Intent intent = new Intent(WelcomeActivity.this, MainTabActivity.class);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    WelcomeActivity.this.finish();
                }
            }
        };

        // The one-second delay starts here, and onDestroy removes the callback so leaving the
        // splash early does not open the next screen.
        handle.postDelayed(runnable, 1000);

    }

    @Override
    protected void onDestroy() {
        handle.removeCallbacks(runnable);
        super.onDestroy();
    }
}
