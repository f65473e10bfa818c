/*
 * Declares the courier app's HTTP endpoints for Retrofit, which turns each method into a request:
 * GET methods put their arguments in the query string, @FormUrlEncoded POST methods send them as a
 * form body, and uploadResource sends a multipart body with a text description part and a file
 * part. Each method returns an RxJava Observable that sends the request only when subscribed and
 * runs it on the subscribing thread. The Observable emits the Gson-parsed body once and completes,
 * or fails with HttpException on a non-2xx status. Paths are relative and resolve against the base
 * URL that ApiFactory supplies.
 */
package com.service.network.api2;

import com.service.model.common.BaseModel;
import com.service.model.local.PhoneHistoryListModel;
import com.service.model.network.ActiveModel;
import com.service.model.network.AssetsRecordModel;
import com.service.model.network.BankModel;
import com.service.model.network.BankTypeModel;
import com.service.model.network.BaseNetworkModel;
import com.service.model.network.CalculationModel;
import com.service.model.network.CompanyTreeModel;
import com.service.model.network.CourierInfoModel;
import com.service.model.network.ExpressCompanyModel;
import com.service.model.network.ExpressInfoModel;
import com.service.model.network.ExtractRecordModel;
import com.service.model.network.InformationDetailModel;
import com.service.model.network.InformationModel;
import com.service.model.network.LogonModel;
import com.service.model.network.MessageHistoryListModel;
import com.service.model.network.MessageModel;
import com.service.model.network.MessageTemplateListModel;
import com.service.model.network.OrderInfoModel;
import com.service.model.network.OrderListModel;
import com.service.model.network.OrderPrintModel;
import com.service.model.network.PhoneFlyModel;
import com.service.model.network.QrCodeModel;
import com.service.model.network.RadioModel;
import com.service.model.network.ReceiveAreaModel;
import com.service.model.network.RewardRecordModel;
import com.service.model.network.RushListModel;
import com.service.model.network.UploadModel;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

public interface CourierApi {

    /**
     * 手机号码登录
     *
     * @param mobile 手机号码
     * @param passwd 密码
     */
    @GET("v2d0/courier/logon.json")
    Observable<LogonModel> logon(@Query("mobile") String mobile,
                                        @Query("passwd") String passwd);

    /**
     * 手机号注册
     *
     * @param mobile 手机号码
     * @param code   验证码
     * @param passwd 密码
     */
    @POST("v2d0/courier/register.json")
    @FormUrlEncoded
    Observable<LogonModel> register(@Field("mobile") String mobile,
                                           @Field("code") String code,
                                           @Field("passwd") String passwd);

    /**
     * 重置密码
     *
     * @param mobile 手机号码
     * @param code   验证码
     */
    @POST("v2d0/courier/forgotPasswd.json")
    @FormUrlEncoded
    Observable<LogonModel> resetPassword(@Field("mobile") String mobile,
                                                @Field("code") String code,
                                                @Field("passwd") String passwd);

    /**
     * 发送验证码
     *
     * @param mobile   手机号码
     * @param category 验证码类型
     */
    @POST("v2d0/sms/sendVerifi.json")
    @FormUrlEncoded
    Observable<BaseModel> sendVerificationCode(@Field("mobile") String mobile,
                                                     @Field("category") String category);

    /**
     * 获取快递员信息
     */
    @GET("v2d0/courier/info.json")
    Observable<CourierInfoModel> getCourierInfo();

    /**
     * 快递员认证
     *
     * @param headPicture  头像
     * @param cardId       身份证号
     * @param cardPositive 身份证正面
     * @param cardBack     身份证背面
     * @param expressNo    工号
     * @param expressId    公司id
     * @param siteAreaIds  网点区域id
     */
    @POST("v2d0/courier/auth.json")
    @FormUrlEncoded
    Observable<BaseModel> submitCourierAuth(@Field("headPicture") String headPicture,
                                                   @Field("name") String name,
                                                   @Field("cardId") String cardId,
                                                   @Field("cardPositive") String cardPositive,
                                                   @Field("cardBack") String cardBack,
                                                   @Field("expressNo") String expressNo,
                                                   @Field("expressId") String expressId,
                                                   @Field("siteAreaIds") String[] siteAreaIds);

    /**
     * 上传多媒体资源
     *
     * @param description 描述
     * @param file        文件
     */
    @Multipart
    @POST("v2d0/upload/resources.json")
    Observable<UploadModel> uploadResource(@Part("description") RequestBody description,
                                                  @Part MultipartBody.Part file);


    /**
     * 修改登录密码
     *
     * @param oldPasswd 旧密码
     * @param newPasswd 新密码
     */
    @POST("v2d0/courier/updatePasswd.json")
    @FormUrlEncoded
    Observable<BaseModel> updatePassword(@Field("oldPasswd") String oldPasswd,
                                                @Field("newPasswd") String newPasswd);

    /**
     * 修改手机号码
     *
     * @param oldCode   原手机验证码
     * @param newMobile 新手机号码
     * @param newCode   新手机验证码
     */
    @POST("v2d0/courier/updateMobile.json")
    @FormUrlEncoded
    Observable<BaseModel> updateMobile(@Field("oldCode") String oldCode,
                                              @Field("newMobile") String newMobile,
                                              @Field("newCode") String newCode);

    /**
     * 获取快递公司级联列表
     *
     * @param areaId 区域id
     */
    @GET("v2d0/express/companyTree.json")
    Observable<CompanyTreeModel> getExpressCompanyTree(@Query("areaId") String areaId);

    /**
     * 添加银行卡
     *
     * @param bankNumber 银行卡号
     * @param bankId     银行id
     * @param openCityId 开户城市id
     */
    @POST("v2d0/courier/addBank.json")
    @FormUrlEncoded
    Observable<BaseModel> addBank(@Field("bankNumber") String bankNumber,
                                         @Field("bankId") String bankId,
                                         @Field("openCityId") String openCityId);

    /**
     * 修改银行卡
     *
     * @param bankNumber 银行卡号
     * @param bankId     银行id
     * @param openCityId 开户城市id
     * @param id         银行卡id
     */
    @POST("v2d0/courier/updateBank.json")
    @FormUrlEncoded
    Observable<BaseModel> updateBank(@Field("bankNumber") String bankNumber,
                                            @Field("bankId") String bankId,
                                            @Field("openCityId") String openCityId,
                                            @Field("id") String id);

    /**
     * 解绑银行卡
     *
     * @param id 银行卡id
     */
    @POST("v2d0/courier/delBank.json")
    @FormUrlEncoded
    Observable<BaseModel> deleteBank(@Field("id") String id);

    /**
     * 获取银行列表
     */
    @GET("v2d0/courier/bankList.json")
    Observable<BankModel> getBankList();

    /**
     * 获取银行类别
     */
    @GET("v2d0/data/bankList.json")
    Observable<BankTypeModel> getBankTypes();

    /**
     * 修改头像
     *
     * @param headPicture 头像
     */
    @POST("v2d0/courier/update.json")
    @FormUrlEncoded
    Observable<BaseModel> updateHeadPicture(@Field("headPicture") String headPicture);

    /**
     * 获取资金流转列表
     *
     * @param currPage 页数
     * @param pageSize 每页数量
     */
    @GET("v2d0/courier/assetsRecordList.json")
    Observable<AssetsRecordModel> getAssetsRecords(@Query("currPage") int currPage,
                                                          @Query("pageSize") int pageSize);

    /**
     * 提交意见反馈
     *
     * @param content 反馈内容
     */
    @POST("v2d0/courier/suggest.json")
    @FormUrlEncoded
    Observable<BaseModel> submitSuggestion(@Field("content") String content);

    /**
     * 提现
     *
     * @param amount        金额
     * @param accountBankId 账号id
     */
    @POST("v2d0/courier/addExtract.json")
    @FormUrlEncoded
    Observable<BaseModel> requestWithdraw(@Field("amount") float amount,
                                                 @Field("accountBankId") String accountBankId);

    /**
     * 获取提现列表
     *
     * @param currPage 页数
     * @param pageSize 每页数量
     */
    @GET("v2d0/courier/extractRecord.json")
    Observable<ExtractRecordModel> getExtractRecords(@Query("currPage") int currPage,
                                                            @Query("pageSize") int pageSize);

    /**
     * 获取二维码
     */
    @GET("v2d0/courier/qr.json")
    Observable<QrCodeModel> getQrCode();

    /**
     * 更新位置
     *
     * @param lng 经度
     * @param lat 纬度
     */
    @POST("v2d0/courier/location/update.json")
    @FormUrlEncoded
    Observable<BaseModel> updateLocation(@Field("lng") double lng,
                                                @Field("lat") double lat);

    /**
     * 切换接单状态
     *
     * @param lng    经度
     * @param lat    纬度
     * @param status 接单状态
     */
    @POST("v2d0/courier/receive.json")
    @FormUrlEncoded
    Observable<BaseModel> receiveOrder(@Field("lng") double lng,
                                              @Field("lat") double lat,
                                              @Field("status") String status);

    /**
     * 获取短信模板列表
     *
     * @param currPage 页数
     * @param pageSize 每页数量
     */
    @GET("v2d0/courier/sms/templsteList.json")
    Observable<MessageTemplateListModel> getMessageTemplates(@Query("currPage") Integer currPage,
                                                                    @Query("pageSize") Integer pageSize);

    /**
     * 删除短信模板
     *
     * @param id 模板id
     */
    @POST("v2d0/courier/sms/delTemplate.json")
    @FormUrlEncoded
    Observable<BaseModel> deleteMessageTemplate(@Field("id") String id);

    /**
     * 添加短信模板
     *
     * @param content 模板内容
     */
    @POST("v2d0/courier/sms/addTemplate.json")
    @FormUrlEncoded
    Observable<BaseModel> addMessageTemplate(@Field("content") String content);

    /**
     * 按短信模板发送短信
     *
     * @param id      模板id
     * @param mobiles 手机号码
     */
    @POST("v2d0/courier/sms/sendTemplate.json")
    @FormUrlEncoded
    Observable<BaseModel> sendMessageTemplate(@Field("id") String id,
                                                     @Field("mobiles") String mobiles);

    /**
     * 获取短信发送记录
     *
     * @param mobile   手机号
     * @param currPage 页数
     * @param pageSize 每页数量
     */
    @GET("v2d0/courier/sms/recordList.json")
    Observable<MessageHistoryListModel> getSmsRecords(@Query("mobile") String mobile,
                                                             @Query("currPage") Integer currPage,
                                                             @Query("pageSize") Integer pageSize);

    /**
     * 获取消息列表
     *
     * @param currPage 页数
     * @param pageSize 每页数量
     * @param lastTime 上次请求时间
     */
    @GET("v2d0/courier/message.json")
    Observable<MessageModel> getMessages(@Query("currPage") int currPage,
                                                @Query("pageSize") int pageSize,
                                                @Query("lastTime") String lastTime);

    /**
     * 获取公告列表
     *
     * @param currPage 页数
     * @param pageSize 每页数量
     */
    @GET("v2d0/courier/information.json")
    Observable<InformationModel> getInformationList(@Query("currPage") int currPage,
                                                           @Query("pageSize") int pageSize);

    /**
     * 获取公告详情
     *
     * @param id 公告id
     */
    @GET("v2d0/courier/information/info.json")
    Observable<InformationDetailModel> getInformationDetail(@Query("id") String id);

    /**
     * 退出登录
     */
    @GET("v2d0/courier/signout.json")
    Observable<BaseModel> signOut();

    /**
     * 发起呼叫
     *
     * @param mobile 手机号
     * @param name   姓名
     */
    @POST("v2d0/courier/call/mobile.json")
    @FormUrlEncoded
    Observable<PhoneFlyModel> callMobile(@Field("mobile") String mobile,
                                                @Field("name") String name);

    /**
     * 获取呼叫记录
     *
     * @param mobile   手机号
     * @param currPage 页数
     * @param pageSize 每页数量
     */
    @GET("v2d0/courier/call/record.json")
    Observable<PhoneHistoryListModel> getCallRecords(@Query("mobile") String mobile,
                                                            @Query("currPage") Integer currPage,
                                                            @Query("pageSize") Integer pageSize);

    /**
     * 删除公告
     *
     * @param id 公告id
     */
    @POST("v2d0/courier/delInformation.json")
    @FormUrlEncoded
    Observable<BaseModel> deleteInformation(@Field("id") String id);

    /**
     * 取消呼叫
     *
     * @param callId 呼叫id
     */
    @POST("v2d0/courier/call/cancel.json")
    @FormUrlEncoded
    Observable<BaseModel> cancelCall(@Field("callId") String callId);

    /**
     * Unlike every other path in this interface, call.json has no v2d0 prefix, so it resolves
     * directly under the base URL path; it takes no arguments and its reply is parsed as
     * BaseNetworkModel.
     */
    @GET("call.json")
    Observable<BaseNetworkModel> ping();

    /**
     * 获取奖励记录
     */
    @GET("v2d0/courier/rewardList.json")
    Observable<RewardRecordModel> getRewardRecords();

    /**
     * 获取活动列表
     */
    @GET("v2d0/courier/active/list.json")
    Observable<ActiveModel> getActiveList();

    /**
     * 获取广播列表
     */
    @GET("v2d0/courier/radio/list.json")
    Observable<RadioModel> getRadioList();

    /**
     * 获取订单列表
     */
    @GET("v2d0/order/courier/list.json")
    Observable<OrderListModel> getOrders(@Query("currPage") int currPage,
                                                @Query("pageSize") int pageSize);

    /**
     * 按订单状态获取订单列表
     */
    @GET("v2d0/order/courier/list.json")
    Observable<OrderListModel> getOrdersByStatus(@Query("currPage") int currPage,
                                                        @Query("pageSize") int pageSize,
                                                        @Query("orderStatus") String orderStatus);

    /**
     * 获取抢单列表
     */
    @GET("v2d0/order/courier/rush/list.json")
    Observable<RushListModel> getRushOrders(@Query("currPage") int currPage,
                                                   @Query("pageSize") int pageSize);

    /**
     * 抢单
     */
    @POST("v2d0/order/courier/rushOrder.json")
    @FormUrlEncoded
    Observable<BaseModel> rushOrder(@Field("orderId") String orderId);

    /**
     * 获取入网快递公司列表
     */
    @GET("v2d0/data/getOpenExpressCompany.json")
    Observable<ExpressCompanyModel> getOpenExpressCompanies();

    /**
     * 获取订单信息
     */
    @GET("v2d0/order/courier/info.json")
    Observable<OrderInfoModel> getOrderInfo(@Query("orderId") String orderId);

    /**
     * 获取订单计算明细
     */
    @GET("v2d0/order/courier/calculation.json")
    Observable<CalculationModel> getCalculation(@Query("orderId") String orderId,
                                                       @Query("weight") int weight);

    /**
     * 获取订单计算明细
     */
    @GET("v2d0/order/courier/calculation.json")
    Observable<CalculationModel> getOrderCalculation(@Query("orderId") String orderId);

    /**
     * 获取订单打印记录
     */
    @GET("v2d0/order/courier/print/list.json")
    Observable<OrderPrintModel> getOrderPrints(@Query("orderId") String orderId,
                                                      @Query("currPage") int currPage,
                                                      @Query("pageSize") int pageSize);

    /**
     * 物流信息查询
     */
    @GET("v2d0/logistics/info.json")
    Observable<ExpressInfoModel> getExpressInfo(@Query("expressNo") String expressNo,
                                                       @Query("expressId") String expressId);

    /**
     * 确认订单
     */
    @POST("v2d0/order/courier/confirm.json")
    @FormUrlEncoded
    Observable<BaseModel> confirmOrder(@Field("orderId") String orderId,
                                              @Field("weight") int weight,
                                              @Field("articleImg") String articleImg);

    /**
     * 确认订单(附带快递单号)
     */
    @POST("v2d0/order/courier/confirm.json")
    @FormUrlEncoded
    Observable<BaseModel> confirmOrderWithExpress(@Field("orderId") String orderId,
                                                         @Field("weight") int weight,
                                                         @Field("articleImg") String articleImg,
                                                         @Field("expressNo") String expressNo);

    /**
     * 获取快递员区域列表
     */
    @GET("v2d0/courier/receiveArea.json")
    Observable<ReceiveAreaModel> getReceiveAreas();

    /**
     * 完善订单信息
     */
    @POST("v2d0/order/courier/perfectInfo")
    @FormUrlEncoded
    Observable<BaseModel> perfectOrderInfo(@Field("orderId") String orderId,
                                                  @Field("areaId") String areaId,
                                                  @Field("address") String address,
                                                  @Field("name") String name,
                                                  @Field("mobile") String mobile,
                                                  @Field("location") String[] location);

    /**
     * 通知完善地址
     */
    @POST("v2d0/courier/notify/completeAddress")
    @FormUrlEncoded
    Observable<BaseModel> completeAddress(@Field("orderId") String orderId);

    /**
     * 通知预付
     */
    @POST("v2d0/courier/notify/prepay")
    @FormUrlEncoded
    Observable<BaseModel> prepayOrder(@Field("orderId") String orderId);
}
