/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface. With the RxJava adapter,
 * each call returns an Observable that emits the parsed response once and completes. A non-2xx
 * reply fails the Observable with an HttpException, which ApiCallback then unpacks. Authenticated
 * calls take the token as an Authorization header argument from the caller, and most take an
 * untyped Object body that the configured converter serializes. Most responses are BaseResult
 * wrappers around a typed payload; a few endpoints return bare result classes instead.
 */
package com.cyvatro.momo.retrofit;

import com.cyvatro.momo.bean.result.Adresult;
import com.cyvatro.momo.bean.result.AppConfig;
import com.cyvatro.momo.bean.result.AssetFlowItem;
import com.cyvatro.momo.bean.result.BaseResult;
import com.cyvatro.momo.bean.result.CashDeskItem;
import com.cyvatro.momo.bean.result.CharlistBean;
import com.cyvatro.momo.bean.result.ChatRoom;
import com.cyvatro.momo.bean.result.CheckinsResult;
import com.cyvatro.momo.bean.result.ComplaintReason;
import com.cyvatro.momo.bean.result.ContactList;
import com.cyvatro.momo.bean.result.CreateOrderData;
import com.cyvatro.momo.bean.result.DetailsData;
import com.cyvatro.momo.bean.result.FileUpdateResult;
import com.cyvatro.momo.bean.result.FreeToken;
import com.cyvatro.momo.bean.result.GenerateRandomInfoData;
import com.cyvatro.momo.bean.result.GiftItem;
import com.cyvatro.momo.bean.result.HomeTopBean;
import com.cyvatro.momo.bean.result.InitResult;
import com.cyvatro.momo.bean.result.LoginBean;
import com.cyvatro.momo.bean.result.LoginResult;
import com.cyvatro.momo.bean.result.Message;
import com.cyvatro.momo.bean.result.MessageHistory;
import com.cyvatro.momo.bean.result.MessageResult;
import com.cyvatro.momo.bean.result.MomentComment;
import com.cyvatro.momo.bean.result.MomentCommentPage;
import com.cyvatro.momo.bean.result.MostIntimateItem;
import com.cyvatro.momo.bean.result.MyRoleResult;
import com.cyvatro.momo.bean.result.OrderListItem;
import com.cyvatro.momo.bean.result.OtherUserInfo;
import com.cyvatro.momo.bean.result.PayInfoResult;
import com.cyvatro.momo.bean.result.PaySignData;
import com.cyvatro.momo.bean.result.PengyouquanList;
import com.cyvatro.momo.bean.result.Person;
import com.cyvatro.momo.bean.result.ProfileData;
import com.cyvatro.momo.bean.result.RecommendData;
import com.cyvatro.momo.bean.result.RegisterBean;
import com.cyvatro.momo.bean.result.ScoreExchangeItem;
import com.cyvatro.momo.bean.result.TranslationData;
import com.cyvatro.momo.bean.result.User;
import com.cyvatro.momo.bean.result.UserFollowItem;
import com.cyvatro.momo.bean.result.UserInfoEnumData;
import com.cyvatro.momo.bean.result.UserLabel;
import com.cyvatro.momo.bean.result.UserPhotoItem;
import com.cyvatro.momo.bean.result.UserTaskListData;
import com.cyvatro.momo.bean.result.ViewMeUser;
import com.cyvatro.momo.bean.result.VipRule;
import com.cyvatro.momo.bean.result.checkInRule;
import com.cyvatro.momo.bean.result.getChartsBean;
import com.cyvatro.momo.utils.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiStores {
    /**
     * Interface fields are implicitly public static final. Retrofit resolves a path with a leading
     * slash against the host root, and a path without one against the base URL's path. This host
     * has no path segment, so both forms land at the same root.
     */
    final static String API_SERVER_URL = "https://api.example";
    /**
     * Read from SharedPreferencesUtils once, when the interface is first initialized. As a static
     * final it keeps that value and does not follow later token changes, unlike the token argument
     * that each method takes.
     */
    final static String s = SharedPreferencesUtils.getInstence().getToken();

    /**
     * Relative path with no Authorization header, so only the body goes to the server.
     */
    @POST("api/inits")
    Observable<BaseResult<InitResult>> initApp(@Body Object body);
    
    // 邮箱登录
    @POST("/api/v1/auth/emailLogin")
    Observable<LoginResult> Login(@Body Object body);

    //删除
    @DELETE("api/sessions")
    Observable<BaseResult<String>> LoginOut(@Header("Authorization") String token);


    //获取标签
    @POST("/api/v1/whole/appInfo")
    Observable<BaseResult<AppConfig>> getTags(@Header("Authorization") String token);

    //支付结果上报
    @POST("/api/v1/order/purchaseGoogle")
    Observable<BaseResult> ReporterPay(@Header("Authorization") String token, @Body Object body);
    /**
     * Returns a bare LoginResult, like Login above. ApiCallback.onNext runs its member
     * business-code check only when the emitted model is a BaseResult instance.
     */
    @POST("/api/v1/auth/googleLogin")
    Observable<LoginResult> GoogleLogin(@Body Object body);

    /**
     * Three overloads share the name getCharts, and Java picks one at compile time by argument
     * count and types. This one POSTs a body and gets a BaseResult list back; the other two are
     * GETs with query parameters and a bare getChartsBean reply.
     */
    @POST("/api/v1/character/list")
    Observable<BaseResult<ArrayList<CharlistBean>>> getCharts(@Header("Authorization") String token, @Body Object body);

    /**
     * Despite the shared name, this GETs the relative path api/v1/user/info, not the character
     * list. Retrofit turns filter into query text with its string converter or, if none matches,
     * toString(); a null query value is left out of the URL.
     */
    @GET("api/v1/user/info")
    Observable<getChartsBean> getCharts(@Header("Authorization") String token, @Query("query_type") String query_type, @Query("filter") Object filter);

    /**
     * Same GET shape as the overload above plus search_key, but sent to /api/v1/character/list,
     * the path the POST overload uses.
     */
    @GET("/api/v1/character/list")
    Observable<getChartsBean> getCharts(@Header("Authorization") String token, @Query("query_type") String query_type, @Query("filter") Object filter, @Query("search_key") String searchKey);

    @GET("api/checkins")
    Observable<BaseResult<CheckinsResult>> getCheckins(@Header("Authorization") String token);

    @POST("/api/v1/asset/checkIn")
    Observable<BaseResult<FreeToken>> setChcekIn(@Header("Authorization") String token);

    /**
     * Declared with a raw BaseResult, so the converter gets no payload type. The same holds for
     * the other raw BaseResult methods, such as setBg, resetChat and feedback.
     */
    @POST("/api/v1/roleplay/sendMessage")
    Observable<BaseResult> sendMessage(@Header("Authorization") String token, @Body Object body);
    
    @POST("api/v1/roleplay/setBackground")
    Observable<BaseResult> setBg(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/roleplay/chatRoom")
    Observable<BaseResult<ChatRoom>> getChatRoom(@Header("Authorization") String token, @Body Object body);

    /**
     * Same endpoint as getMessage further down. The two differ only in result type, so the same
     * reply is parsed either as MessageHistory or as a BaseResult list of Message.
     */
    @POST("/api/v1/roleplay/messageHistory")
    Observable<MessageHistory> getChatHistory(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/roleplay/resetChat")
    Observable<BaseResult> resetChat(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/conversation/contractList")
    Observable<BaseResult<ArrayList<ContactList>>> getContractList(@Header("Authorization") String token, @Body Object body);
    
    /**
     * Returns a bare MessageResult; aiDeleteMessage below has the same signature for the roleplay
     * path.
     */
    @POST("/api/v1/conversation/removeChat")
    Observable<MessageResult> deleteMessage(@Header("Authorization") String token, @Body Object body);


    @Multipart
    @POST("/api/v1/whole/uploadImage")
    Observable<BaseResult<FileUpdateResult>> postFile(@Header("Authorization") String token, @Part MultipartBody.Part file);

    /**
     * addFollow below declares the same POST path and signature, so either name sends the same
     * request.
     */
    @POST("/api/v1/character/follow")
    Observable<BaseResult> addCollection(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/character/unlockImage")
    Observable<BaseResult> setUnlock(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/whole/sendSmsCode")
    Observable<BaseResult<LoginBean>> getSmsCode(@Header("Authorization") String token, @Body Object body);

    /**
     * Different from Login above because Java names are case-sensitive. This one posts to
     * codeLogin and wraps RegisterBean in BaseResult.
     */
    @POST("/api/v1/auth/codeLogin")
    Observable<BaseResult<RegisterBean>> login(@Body Object body);

    @POST("/api/v1/auth/appWxLogin")
    Observable<BaseResult<RegisterBean>> wechatLogin(@Body Object body);

    @POST("/api/v1/user/bindPhone")
    Observable<BaseResult<RegisterBean>> bindPhone(@Header("Authorization") String token, @Body Object body);

    //创建订单
    @POST("/api/v1/order/create")
    Observable<BaseResult<CreateOrderData>> createOrder(@Header("Authorization") String token, @Body Object body);


    @POST("/api/v1/pay/cashDesk")
    Observable<BaseResult<ArrayList<CashDeskItem>>> cashDesk(@Header("Authorization") String token,@Body Object body);

    //点赞
    @POST("/api/v1/userBehavior/praise")
    Observable<BaseResult<Object>> praise(@Header("Authorization") String token, @Body Object body);
    //浏览主页
    @POST("/api/v1/userBehavior/profileView")
    Observable<BaseResult<Object>> profileView(@Header("Authorization") String token, @Body Object body);

    /**
     * Retrofit fills {id} with the caller's string, URL-encoded by default. A null id is rejected
     * with IllegalArgumentException instead of being sent, and that error reaches the subscriber's
     * onError.
     */
    @POST("api/characters/{id}/visits")
    Observable<BaseResult> setVisit(@Header("Authorization") String token,@Path("id") String id);

    @POST("/api/v1/pay/getSign")
    Observable<BaseResult<PaySignData>> getPaySign(@Header("Authorization") String token, @Body Object body);


    @POST("/api/v1/user/modify")
    Observable<BaseResult<User>> setProfile(@Header("Authorization") String token,@Body Object body);

    @POST("/api/v1/whole/trans")
    Observable<BaseResult<TranslationData>> setTranslation(@Header("Authorization") String token,@Body Object body);

    /**
     * Roleplay counterpart of getContractList, with the same parameters and result type but a
     * different path.
     */
    @POST("/api/v1/roleplay/contractList")
    Observable<BaseResult<ArrayList<ContactList>>> getAIContractList(@Header("Authorization") String token, @Body Object body);

    //注销账号
    @POST("/api/v1/user/quit")
    Observable<BaseResult<String>> cancelAccount(@Header("Authorization") String token);

    /**
     * Relative GET under api/rewards, outside the v1 tree; it shares the FreeToken result type
     * with setChcekIn.
     */
    @GET("api/rewards/available-count")
    Observable<BaseResult<FreeToken>> getAvalebleCount(@Header("Authorization") String token);

    /**
     * Same endpoint as getChatHistory, parsed here into a typed list. Pick the method whose result
     * shape the caller expects.
     */
    @POST("/api/v1/roleplay/messageHistory")
    Observable<BaseResult<ArrayList<Message>>> getMessage(@Header("Authorization") String token,@Body Object body);

    /**
     * A POST to the same user/info path that one getCharts overload GETs. The two differ in HTTP
     * method and result type.
     */
    @POST("/api/v1/user/info")
    Observable<BaseResult<OtherUserInfo>> getUserInfo(@Header("Authorization") String token,@Body Object body);

    //获取关注列表
    @POST("/api/v1/user/followList")
    Observable<MyRoleResult> getFollowChart(@Header("Authorization") String token,@Body Object body);

    @GET("api/characters/{id}")
    Observable<BaseResult<Person>> getChartsById(@Header("Authorization") String token, @Path("id") String id);

    @POST("/api/v1/character/follow")
    Observable<BaseResult> addFollow(@Header("Authorization") String token, @Body Object body);
    
    @POST("/api/v1/character/detail")
    Observable<BaseResult<DetailsData>> getDetails(@Header("Authorization") String token, @Body Object body);
    
    @POST("/api/v1/character/category")
    Observable<BaseResult<ArrayList<HomeTopBean>>> getType(@Header("Authorization") String token);

    @POST("/api/v1/whole/feedback")
    Observable<BaseResult> feedback(@Header("Authorization") String token, @Body Object body);
    /**
     * One of the few GETs here, so only the token header is sent.
     */
    @GET("/api/v1/user/me")
    Observable<BaseResult<ProfileData>> getProfile(@Header("Authorization") String token);

    @POST("/api/v1/user/recommendList")
    Observable<BaseResult<ArrayList<RecommendData>>> getRecommend(@Header("Authorization") String token, @Body Object body);
    //任务列表
    @POST("/api/v1/user/taskList")
    Observable<BaseResult<UserTaskListData>> getTaskList(@Header("Authorization") String token, @Body Object body);
    //领取任务奖励
    @POST("/api/v1/userBehavior/receiveTaskReward")
    Observable<BaseResult<Object>> receiveTaskReward(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/whole/generateRandomInfo")
    Observable<BaseResult<GenerateRandomInfoData>> generateRandomInfo(@Header("Authorization") String token, @Body Object body);
    //获取用户Asset
    @POST("/api/v1/user/asset")
    Observable<BaseResult<JsonObject>> getUserAsset(@Header("Authorization") String token);

    //删除照片
    @POST("/api/v1/user/deletePhoto")
    Observable<BaseResult<Object>> deletePhoto(@Header("Authorization") String token, @Body Object body);

    //记录照片
    @POST("/api/v1/user/addPhoto")
    Observable<BaseResult<Object>> addPhoto(@Header("Authorization") String token, @Body Object body);

    /**
     * Returns a bare PayInfoResult, so ApiCallback.onNext skips its business-code check for this
     * reply.
     */
    @POST("/api/v1/asset/gemsSku")
    Observable<PayInfoResult> getCoin(@Header("Authorization") String token, @Body Object body);
    //积分兑换列表
    @POST("/api/v1/user/scoreExchangeList")
    Observable<BaseResult<ArrayList<ScoreExchangeItem>>> scoreExchangeList(@Header("Authorization") String token);
    /**
     * Takes a body, while scoreExchangeList above sends only the token.
     */
    @POST("/api/v1/userBehavior/scoreExchange")
    Observable<BaseResult<Object>> scoreExchange(@Header("Authorization") String token, @Body Object body);

    // 查询订单列表
    @POST("/api/v1/order/list")
    Observable<BaseResult<ArrayList<OrderListItem>>> getOrderList(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/user/viewMeList")
    Observable<BaseResult<ArrayList<ViewMeUser>>> getViewMeList(@Header("Authorization") String token, @Body Object body);

    //实名认证
    @POST("/api/v1/user/realNameAuth")
    Observable<BaseResult<Object>> realNameAuth(@Header("Authorization") String token, @Body Object body);
    @POST("/api/v1/asset/vipRule")
    Observable<BaseResult<ArrayList<VipRule>>> getVipRule(@Header("Authorization") String token);
    /**
     * Body-less POST; the payload is a single checkInRule object, not a list.
     */
    @POST("/api/v1/asset/checkInRule")
    Observable<BaseResult<checkInRule>> getCheckInRule(@Header("Authorization") String token);

    // 聊天送礼：礼物列表
    @POST("/api/v1/conversation/giftList")
    Observable<BaseResult<ArrayList<GiftItem>>> getGiftList(@Header("Authorization") String token, @Body Object body);
    @POST("/api/v1/user/labelUserList")
    Observable<BaseResult<ArrayList<UserLabel>>> getLabelUserList(@Header("Authorization") String token,@Body Object body);
    @POST("/api/v1/userBehavior/addComplaint")
    Observable<BaseResult<Object>> addComplaint(@Header("Authorization") String token,@Body Object body);



    @POST("/api/v1/whole/userInfoEnum")
    Observable<BaseResult<UserInfoEnumData>> getUserInfoEnum(@Header("Authorization") String token, @Body Object body);
    // 朋友圈列表
    @POST("/api/v1/moment/list")
    Observable<BaseResult<ArrayList<PengyouquanList>>> getPengyouquan(@Header("Authorization") String token, @Body Object body);
//    发布朋友圈
    @POST("/api/v1/moment/publish")
    Observable<BaseResult<Object>> postPengyouquan(@Header("Authorization") String token, @Body Object body);
    // 我的朋友圈列表
    @POST("/api/v1/moment/myList")
    Observable<BaseResult<ArrayList<PengyouquanList>>> getMyMomentList(@Header("Authorization") String token, @Body Object body);
//   朋友圈详情
    @POST("/api/v1/moment/detail")
    Observable<BaseResult<PengyouquanList>> getMomentDetail(@Header("Authorization") String token, @Body Object body);
    @POST("/api/v1/moment/commentCommit")
    Observable<BaseResult<Object>> commentCommit(@Header("Authorization") String token, @Body Object body);
    /**
     * The reply is one MomentCommentPage object, not a bare list like the moment list endpoints
     * above.
     */
    @POST("/api/v1/moment/commentList")
    Observable<BaseResult<MomentCommentPage>> getMomentCommentList(@Header("Authorization") String token, @Body Object body);
    @POST("/api/v1/moment/delete")
    Observable<BaseResult<Object>> deleteMoment(@Header("Authorization") String token, @Body Object body);
    
   // 真人聊天
    @POST("/api/v1/conversation/chatRoom")
    Observable<BaseResult<ChatRoom>> getRealChatRoom(@Header("Authorization") String token, @Body Object body);
    //发送会话消息
    @POST("/api/v1/conversation/sendMessage")
    Observable<BaseResult<Object>> sendConversationMessage(@Header("Authorization") String token, @Body Object body);
    /**
     * Roleplay counterpart of deleteMessage, also returning a bare MessageResult.
     */
    @POST("/api/v1/roleplay/removeChat")
    Observable<MessageResult> aiDeleteMessage(@Header("Authorization") String token,@Body Object body);

    @POST("/api/v1/user/updateSetting")
    Observable<BaseResult<Object>> updateSetting(@Header("Authorization") String token,@Body Object body);

    @POST("/api/v1/user/bindAlipay")
    Observable<BaseResult<Object>> bindAlipay(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/asset/adRule")
    Observable<BaseResult<Adresult>> getadRule(@Header("Authorization") String token);
    @POST("/api/v1/user/mostIntimateList")
    Observable<BaseResult<ArrayList<MostIntimateItem>>> getMostIntimateList(@Header("Authorization") String token, @Body Object body);
    @POST("/api/v1/user/assetFlow")
    Observable<BaseResult<ArrayList<AssetFlowItem>>> getAssetFlow(@Header("Authorization") String token, @Body Object body);
    
    /**
     * getFollowMeList, getUserFollowList and getUserBlockList share the UserFollowItem element
     * type and the token-plus-body signature; they differ only in path.
     */
    @POST("/api/v1/user/followMeList")
    Observable<BaseResult<ArrayList<UserFollowItem>>> getFollowMeList(@Header("Authorization") String token, @Body Object body);
    @POST("/api/v1/user/userFollowList")
    Observable<BaseResult<ArrayList<UserFollowItem>>> getUserFollowList(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/user/userBlockList")
    Observable<BaseResult<ArrayList<UserFollowItem>>> getUserBlockList(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/user/photos")
    Observable<BaseResult<ArrayList<UserPhotoItem>>> getUserPhotos(@Header("Authorization") String token, @Body Object body);

    @POST("/api/v1/userBehavior/block")
    Observable<BaseResult<Object>> block(@Header("Authorization") String token, @Body Object body);

    /**
     * Targets /api/v1/userBehavior/follow, a different endpoint from addFollow and addCollection,
     * which both post to /api/v1/character/follow.
     */
    @POST("/api/v1/userBehavior/follow")
    Observable<BaseResult<Object>> follow(@Header("Authorization") String token, @Body Object body);
    
    @POST("/api/v1/userBehavior/unlockChat")
    Observable<BaseResult<Object>> unlockChat(@Header("Authorization") String token, @Body Object body);

    /**
     * Body-less POST that returns a list of ComplaintReason, the set that addComplaint posts
     * against.
     */
    @POST("/api/v1/userBehavior/complaintReason")
    Observable<BaseResult<ArrayList<ComplaintReason>>> complaintReason(@Header("Authorization") String token);
    /**
     * Like most endpoints here, takes the caller's token and an untyped body and returns
     * BaseResult of Object, so no typed payload is declared.
     */
    @POST("/api/v1/userBehavior/faceAuth")
    Observable<BaseResult<Object>> faceAuth(@Header("Authorization") String token, @Body Object body);
}
