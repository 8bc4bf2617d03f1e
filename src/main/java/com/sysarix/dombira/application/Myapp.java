/*
 * Keeps a static reference to the Application at creation and starts PlayerService unless
 * ImageUtil reports a service of that class name already running.
 */
package com.sysarix.dombira.application;

import android.app.Application;
import android.content.Intent;

import com.sysarix.dombira.service.PlayerService;
import com.sysarix.dombira.util.ImageUtil;

public class Myapp extends Application{
    private static Myapp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The string must match PlayerService's full class name for the check to find it.
        if (!ImageUtil.isServiceRunning(getApplicationContext(), "com.sysarix.dombira.service.PlayerService")) {
            startPlayerService();
        }
    }


    private void startPlayerService() {
        Intent intent = new Intent();
        intent.setClass(getApplicationContext(), PlayerService.class);
        getApplicationContext().startService(intent);
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Myapp getInstance()
    {  
        return instance; 
    } 

}
