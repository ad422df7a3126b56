/*
 * Posts to /ads/user-info, inheriting the API URL, app credentials and auth header from the job
 * seeker BaseProvider.
 */
package com.velvevel.jobseeker.api.advertising;

import android.content.Context;

import com.velvevel.jobseeker.api.BaseProvider;

public class UserInfoCollectionProvider extends BaseProvider {
    
    public UserInfoCollectionProvider(Context context) {
        super(context);
        this.setResourcePost("/ads/user-info");
    }
}
