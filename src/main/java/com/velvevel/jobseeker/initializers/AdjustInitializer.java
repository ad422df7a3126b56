package com.velvevel.jobseeker.initializers;

import android.content.Context;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.velvevel.jobseeker.Application;
import com.velvevel.jobseeker.util.BuildConfigHelper;

public class AdjustInitializer implements Initializer {

    private final Context context;

    /**
     * Takes the Application, so the held context lives as long as the process.
     */
    public AdjustInitializer(Application context) {
        this.context = context;
    }

    @Override
    public void init() {
        // Token, environment and logging all come from the helpers below, so a debug build always
        // pairs sandbox with logging on.
        AdjustConfig adjustConfig = new AdjustConfig(context, getAppToken(), getEnvironment(), isLoggingEnabled());

        //sets this for sandbox & production apps
        adjustConfig.setLogLevel(LogLevel.INFO);
        // Called from Application.onCreate, so tracking starts before any activity launches.
        Adjust.initSdk(adjustConfig);
        if(BuildConfigHelper.isDebugBuild(context)) Log.v("Adjust", "Initialized");
    }

    private boolean isLoggingEnabled(){
        // should only enable logging for sandbox builds
        return BuildConfigHelper.isDebugBuild(context);
    }

    private String getEnvironment() {
        // debug builds use the sandbox environment, all others production
        return BuildConfigHelper.isDebugBuild(context) ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
    }

    private String getAppToken() {
        // use same token for both production and sandbox builds
        return "YOUR_ADJUST_APP_TOKEN";
    }
}
