// Stand-in for the WeChat OpenSDK's BaseReq: a request handed to WeChat.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {

    /** One of ConstantsAPI's COMMAND_ values. */
    public abstract int getType();
}
