// Stand-in for the IM SDK's ExtendedUserInfo, written from the app's calls; see README
package io.rong.imkit.userinfo.model;

import io.rong.imlib.model.UserInfo;

public class ExtendedUserInfo extends UserInfo {
    private ExtendedUserInfo(UserInfo info) {
        super(info.getUserId(), info.getName(), info.getPortraitUri());
    }

    public static ExtendedUserInfo obtain(UserInfo info) {
        return new ExtendedUserInfo(info);
    }
}
