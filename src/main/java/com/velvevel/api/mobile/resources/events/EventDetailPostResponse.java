/*
 * Posted-event response with no fields beyond the inherited ones.
 */
package com.velvevel.api.mobile.resources.events;

import com.velvevel.api.BaseResponse;

public class EventDetailPostResponse extends BaseResponse {

    public EventDetailPostResponse() {
    }

}
