/*
 * Base request fields: app_id is copied from SystemUtils.AppID when an instance is created, and
 * device_id is copied from SystemUtils.getDeviceID.
 */
package com.cyvatro.momo.bean.request;

import com.cyvatro.momo.utils.SystemUtils;

public class BaseRequest {
    public String app_id = SystemUtils.AppID;
    public String device_id;

    public BaseRequest() {
        String id = SystemUtils.getDeviceID();
        // A null or empty device ID leaves device_id null.
        if (id !=null && !id.isEmpty()){
            device_id = id;
        }
    }
}
