/*
 * Posted-log response with no fields beyond the inherited ones.
 */
package com.velvevel.api.mobile.resources.logging;

import com.velvevel.api.BaseResponse;

public class LoggingDetailPostResponse extends BaseResponse {

    public LoggingDetailPostResponse() {
    }

}
