// Stand-in for the IM SDK's RongUserInfoManager, written from the app's calls; see README
package io.rong.imkit.userinfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imlib.ImEngine;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/** Cache of user names and portraits; observers hear of updates on the main thread. */
public class RongUserInfoManager {
    public enum DataSourceType { INFO_PROVIDER, INFO_MANAGEMENT }

    public interface UserDataObserver {
        void onUserUpdate(UserInfo info);

        void onGroupUpdate(Group group);

        void onGroupUserInfoUpdate(GroupUserInfo groupUserInfo);
    }

    private static final RongUserInfoManager INSTANCE = new RongUserInfoManager();
    private final Map<String, UserInfo> users = new ConcurrentHashMap<>();
    private final List<UserDataObserver> observers = new CopyOnWriteArrayList<>();
    private volatile DataSourceType dataSourceType = DataSourceType.INFO_PROVIDER;

    public static RongUserInfoManager getInstance() {
        return INSTANCE;
    }

    public void setDataSourceType(DataSourceType type) {
        dataSourceType = type;
    }

    public DataSourceType getDataSourceType() {
        return dataSourceType;
    }

    public UserInfo getUserInfo(String userId) {
        return userId == null ? null : users.get(userId);
    }

    /** The stand-in has no source of group data. */
    public Group getGroupInfo(String groupId) {
        // Always null in this stub, unlike the SDK's RongUserInfoManager, which looks the group up
        // through its cache and the app's group info provider.
        return null;
    }

    public void refreshUserInfoCache(UserInfo info) {
        if (info == null || info.getUserId() == null) {
            return;
        }
        users.put(info.getUserId(), info);
        ImEngine.runOnMain(() -> {
            for (UserDataObserver o : observers) {
                o.onUserUpdate(info);
            }
        });
    }

    public void addUserDataObserver(UserDataObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void removeUserDataObserver(UserDataObserver observer) {
        observers.remove(observer);
    }

    /** Empties the cache; IMCenter.init calls it. */
    public void clearCache() {
        users.clear();
    }
}
