/*
 * Declares the backend's HTTP endpoints as a Retrofit interface and builds the one shared
 * implementation. Callers take the instance from Factory.getInstance, call an endpoint method to
 * get a Call, and run it. Retrofit turns the annotations into URL, query and body, and most calls
 * take the session token and device id as plain arguments. Each request then passes the OkHttp
 * interceptors, which append JSON and cache headers and, outside production, record and log
 * traffic. Strings and primitives are converted as plain text and other bodies by a lenient
 * Jackson mapper. The instance is cached statically, so the first call's flag fixes its setup.
 */
package com.brarizo.sejasaapp.service;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.readystatesoftware.chuck.ChuckInterceptor;
import com.brarizo.sejasaapp.MainApplication;
import com.brarizo.sejasaapp.model.v1.AccountNew;
import com.brarizo.sejasaapp.model.v1.AddComment;
import com.brarizo.sejasaapp.model.v1.CategoryList;
import com.brarizo.sejasaapp.model.v1.ChangePassword;
import com.brarizo.sejasaapp.model.v1.ConfigurePushResponse;
import com.brarizo.sejasaapp.model.v1.Location;
import com.brarizo.sejasaapp.model.v1.LocationItem;
import com.brarizo.sejasaapp.model.v1.Login;
import com.brarizo.sejasaapp.model.v1.LoginCredentials;
import com.brarizo.sejasaapp.model.v1.LoginSocialCredentials;
import com.brarizo.sejasaapp.model.v1.Logout;
import com.brarizo.sejasaapp.model.v1.NewQuotation;
import com.brarizo.sejasaapp.model.v1.ResendActivationResponse;
import com.brarizo.sejasaapp.model.v1.Response;
import com.brarizo.sejasaapp.model.v1.ResponseComment;
import com.brarizo.sejasaapp.model.v1.UserBusinessProfile;
import com.brarizo.sejasaapp.model.v1.attachment.request.RequestParam;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.request.authenticatebank.RequestBody;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.Data;
import com.brarizo.sejasaapp.model.v2.base.businessprofile.response.authenticatebank.ResponseBody;
import com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseTag;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.RequestDirectExpress;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailbooked.ProDashboardBookedDetail;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailopen.ProDashboardOpenDetail;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdetailquoted.ProDashboardQuotedDetail;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getlist2.ProDashboardNewList;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.RecycleBinResponse;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.AddToRecycleBinResponse;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.adding.newrequest.AddToRecycleBinResponseNew;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.recyclebin.restoring.RestoreFromRecycleBinResponse;
import com.brarizo.sejasaapp.model.v2.base.prodashboard.response.registerdevice.RegisterDeviceResponse;
import com.brarizo.sejasaapp.model.v2.base.reward.rewardshow.RewardShow;
import com.brarizo.sejasaapp.model.v2.base.wallet.TransactionsResponse;
import com.brarizo.sejasaapp.model.v2.pricelists.PriceListResponse;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final. Factory picks between STAGING_URL and
     * PRODUCTION_URL only when the BASE_URL_SETTING property is unset. Retrofit accepts the
     * production value without a trailing slash because its path is the root.
     */
    String SANDBOX_URL = "https://env3.service-app.example/";
    String STAGING_URL = "https://local.service-app.example/";
    String PRODUCTION_URL = "https://www.service-app.example";

    /**
     * Factory does not read these constants directly; its base URL comes from BASE_URL_SETTING or
     * from the staging and production constants above.
     */
    String IP = "http://192.168.130.140:3000";
    String NGROK = "https://app-development.tunnel.example";
    String NGROKAP = "https://app-development.ap.tunnel.example";

    String TAG = "API Service";

    /**
     * A system property naming the backend's base URL. Unset, Factory uses the URL above that its
     * production flag picks; AppUtil reads it for the web pages too.
     */
    String BASE_URL_SETTING = "sejasaapp.base_url";

    /*
     * New Register Business Profile
     */
    @Multipart
    @POST("/api/v2/business_profiles.json")
    Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> createBusinessProfileBasicInfo(@PartMap Map<String, okhttp3.RequestBody> params,
                                                      @Part("request[data][country_ids][]") int[] countries,
                                                      @Part("request[data][area_ids][]") int[] area,
                                                      @Part("request[data][city_ids][]") int[] cities,
                                                      @Part("request[data][district_ids][]") int[] subAreas,
                                                      @Part("request[data][sub_district_ids][]") int[] subSubAreas,
                                                      @Part("request[data][business_category_ids][]") int[] paycoBussinessCategoryIds,
                                                      @Part List<MultipartBody.Part> businessProof,
                                                      @Query("device_id") String deviceId
                                                     );

    /**
     * Uses the same multipart layout as the create call above, but is sent with PUT. Each int in
     * an id array becomes its own part under the repeated bracketed name, and an empty array adds
     * no part for that name. Each MultipartBody.Part in businessProof is appended as-is because
     * such parts carry their own name and headers. The PartMap must hold no null key or value, or
     * Retrofit throws while building the request.
     */
    @Multipart
    @PUT("/api/v2/business_profiles.json")
    Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> updateBusinessProfileBasicInfo(@PartMap Map<String, okhttp3.RequestBody> params,
                                                      @Part("request[data][country_ids][]") int[] countries,
                                                      @Part("request[data][area_ids][]") int[] area,
                                                      @Part("request[data][city_ids][]") int[] cities,
                                                      @Part("request[data][district_ids][]") int[] subAreas,
                                                      @Part("request[data][sub_district_ids][]") int[] subSubAreas,
                                                      @Part("request[data][business_category_ids][]") int[] paycoBussinessCategoryIds,
                                                      @Part List<MultipartBody.Part> businessProof,
                                                      @Query("device_id") String deviceId
                                                     );

    /**
     * businessProfileId is a primitive int, so it is always sent, even when it is 0; only the
     * String arguments can be dropped by passing null.
     */
    @GET("/api/v2/business_profiles/basic_info.json")
    Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> getBusinessProfileBasicInfo(
            @Query("request[mobile_token]") String mobileToken,
            @Query("request[data][business_profile_id]") int businessProfileId,
            @Query("device_id") String deviceId);

    /*
     * Create new post
     */
    @POST("/api/v2/posts.json")
    Call<com.brarizo.sejasaapp.model.v2.base.post.response.createpost.ResponseBody> createPost(
            @Body com.brarizo.sejasaapp.model.v2.base.post.request.createpost.RequestBody request);

    /*
     * Get Posts
     */
    @GET("/api/v2/posts.json")
    Call<com.brarizo.sejasaapp.model.v2.base.post.response.getall.ResponseBody> getPosts(
            @Query("request[mobile_token]") String mobileToken,
            @Query("request[review_id]") int reviewId,
            @Query("page") int pageNumber,
            @Query("device_id") String deviceId);

    /*
     * Get Business Profile Services
     */
    @GET("/api/v2/business_profiles/services.json")
    Call<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody> getBusinessProfileServices(
            @Query("request[mobile_token]") String mobileToken,
            @Query("request[data][business_profile_id]") int businessProfileId);

    /*
     * Create new service
     */
    @POST("/api/v2/services.json")
    Call<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody> createBusinessProfileService(
            @Body com.brarizo.sejasaapp.model.v2.base.service.request.createupdate.RequestBody request);


    /*
     * Update existing service
     */
    @PUT("/api/v2/services.json")
    Call<com.brarizo.sejasaapp.model.v2.base.service.response.getall.ResponseBody> updateBusinessProfileService(
            @Body com.brarizo.sejasaapp.model.v2.base.service.request.createupdate.RequestBody request);

    /*
     * Get Template List
     */
    @GET("/api/v2/templates.json")
    Call<com.brarizo.sejasaapp.model.v2.base.template.response.getall.ResponseBody> getAllTemplates(
            @Query("request[mobile_token]") String mobileToken,
            @Query("device_id") String deviceId);


    /*
     * Authenticate for Editing Bank
     */
    @POST("/api/v2/business_profiles/authenticate_edit_bank_info.json")
    Call<ResponseBody> authenticateEditBank(
            @Query("mobile_token") String mobileToken,
            @Query("device_id") String deviceId,
            @Body RequestBody requestBody);


    /*
     * Create new template
     */
    @POST("/api/v2/templates.json")
    Call<com.brarizo.sejasaapp.model.v2.base.template.response.create.ResponseBody> createTemplate(@Body com.brarizo.sejasaapp.model.v2.base.template.request.create.RequestBody requestBody,
                                      @Query("device_id") String deviceId);

    /*
    * Update Template
    */
    @PUT("/api/v2/templates.json")
    Call<com.brarizo.sejasaapp.model.v2.base.template.response.update.ResponseBody> updateTemplate(@Body com.brarizo.sejasaapp.model.v2.base.template.request.update.RequestBody requestBody,
                                      @Query("device_id") String deviceId);

    /*
     * Delete Template
     */
    @HTTP(method = "DELETE", path = "/api/v2/templates.json", hasBody = true)
    Call<com.brarizo.sejasaapp.model.v2.base.template.response.delete.ResponseBody> deleteTemplate(@Body com.brarizo.sejasaapp.model.v2.base.template.request.delete.RequestBody requestBody,
                                      @Query("device_id") String deviceId);

    /*
     *  Get Additional Tag Notification
     */
    @GET("/api/v2/business_profiles/additional_tag_notification")
    Call<ResponseTag> getAdditionalTag(@Query("request[mobile_token]") String mobileToken);


    /*
     * Create Document Verification
     */
    @Multipart
    @POST("/api/v2/business_profiles/update_business_documents.json")
    Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.get.ResponseBody> createDocumentVerification
        (
            @PartMap Map<String, okhttp3.RequestBody> params,
            @Query("device_id") String deviceId
        );

    /*
     * Get All Category by Parent Category ID
     */
    @GET("/api/v2/parent_categories/categories.json")
    Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getbyparentcategoryid.ResponseBody> getCategoriesByParentId(@Query("request[parent_category_id]") int parentCategoryId,
                                               @Query("request[mobile_token]") String mobileToken,
                                               @Query("request[device_id]") String deviceId);

    /*
     * Get Categories
     */
    @GET("/api/v2/parent_categories.json")
    Call<com.brarizo.sejasaapp.model.v2.base.parentcategory.response.getall.ResponseBody> getParentCategories(@Query("request[mobile_token]") String mobileToken,
                                           @Query("device_id") String deviceId);

    /*
     * Get Banner Images
     */
    @GET("/api/v2/banner_sp_images.json")
    Call<com.brarizo.sejasaapp.model.v2.base.banner.ResponseBody> getBannerImages(@Query("request[mobile_token]") String mobileToken,
                                       @Query("device_id") String deviceId);

    /*
     * Get Edit Profile Contents
     */
    @GET("/api/v2/accounts/get_data.json")
    Call<com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile.ResponseBody> getEditProfile(@Query("request[mobile_token]") String mobileToken,
                                      @Query("device_id") String deviceId);

    /*
     * Post Profile to Backend
     */
    @Multipart
    @PUT("/api/v2/accounts/update_profile.json")
    Call<com.brarizo.sejasaapp.model.v2.base.profile.response.geteditprofile.ResponseBody> updateProfile(@PartMap Map<String, okhttp3.RequestBody> params,
                                     @Query("device_id") String deviceId);

    /*
     * Check Version Backend
     */
    @GET("api/v2/check_version.json")
    Call<com.brarizo.sejasaapp.model.v2.base.version.ResponseBody> checkVersion(@Query("request[version]") String version);

    /**
     * Passing null for any String filter drops that query pair entirely, while an empty string
     * still sends the name with an empty value. page is a primitive and is always sent, so the
     * first page has to be requested with an explicit number.
     */
    @GET("/api/v2/pro_dashboards/list.json")
    Call<ProDashboardNewList> getProDashboardNewList(@Query("mobile_token") String mobileToken,
                                                     @Query("page") int page,
                                                     @Query("status") String status,
                                                     @Query("keyword") String keyword,
                                                     @Query("type_of_quote") String typeOfQuotes,
                                                     @Query("request_date") String requestDate,
                                                     @Query("version") String version,
                                                     @Query("type_of_work") String typeOfWork,
                                                     @Query("payment_method") String paymentMethod,
                                                     @Query("start_date") String start_date,
                                                     @Query("end_date") String end_date,
                                                     @Query("business_category_id") String business_category_id,
                                                     @Query("city_id") String city_id,
                                                     @Query("device_id") String deviceId);

    /**
     * The path has no leading slash, so it resolves against the base URL's path rather than its
     * host root; with the root base URLs used by Factory, both give the same URL.
     */
    @GET("api/v2/marketing_invoices.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getmarketinginvoices.ResponseBody> getMarketingInvoices(@Query("request[mobile_token]") String mobileToken,
                                            @Query("status") String status,
                                            @Query("device_id") String deviceId);

    /**
     * The token goes under the bracketed request[mobile_token] name here, while several other
     * endpoints in this interface use the bare mobile_token name, so the name must match each
     * endpoint exactly.
     */
    @GET("/api/v2/marketing_invoices/unpaid_fee_count.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getunpaidcount.ResponseBody> getUnpaidCount(@Query("request[mobile_token]") String mobileToken,
                                                                                                         @Query("device_id") String deviceId);

    /**
     * A v1 endpoint reached with GET; it uses the bare mobile_token and device_id query names.
     */
    @GET("/api/v1/resend_activation.json")
    Call<ResendActivationResponse> resendActivation(@Query("mobile_token") String mobileToken,
                                                    @Query("device_id") String deviceId);

    /**
     * Paged by the page query; businessProfileId and pageNumber are primitives and are sent on
     * every call.
     */
    @GET("/api/v2/reviews/list.json")
    Call<com.brarizo.sejasaapp.model.v2.base.review.response.getall.ResponseBody> getReviews(@Query("request[mobile_token]") String mobileToken,
                                  @Query("request[business_profile_id]") int businessProfileId,
                                  @Query("page") int pageNumber,
                                  @Query("device_id") String deviceId);

    /**
     * businessCategoryIds is one String sent as a single query value, so the caller formats any
     * list of ids into that string itself; null sends no filter at all.
     */
    @GET("/api/v2/business_profiles/matching_personas.json")
    Call<com.brarizo.sejasaapp.model.v2.base.persona.response.ResponseBody> getPersonaList(
            @Query("business_category_ids") String businessCategoryIds);

    /*
     *  LOGIN
     */
    @POST("/api/v1/user_sessions.json")
    Call<Login> loginUser(@Body LoginCredentials credential);

    /**
     * Shares the URL of loginUser, and only the Jackson-serialized body type differs, so the two
     * logins are told apart solely by the JSON fields each credential class produces.
     */
    @POST("/api/v1/user_sessions.json")
    Call<Login> loginSocialUser(@Body LoginSocialCredentials credential);

    /**
     * The device id fills the path segment rather than a query value, so a null deviceId makes
     * Retrofit throw before the request is built.
     */
    @POST("/api/v2/devices/{one_signal_installation_id}/add_device")
    Call<Response> addDevice(@Path("one_signal_installation_id") String deviceId, @Query("request[mobile_token]") String mobileToken);

    /**
     * The session to end is carried in the JSON body rather than in the query string that most
     * calls here use.
     */
    @POST("/api/v2/accounts/sign_out")
    Call<Logout> logoutUser(
            @Body RequestParam request);

    /**
     * enabled is a String and is sent as whatever text the caller passes; null omits it from the
     * query.
     */
    @POST("/api/v1/push_notification_settings/enabled.json")
    Call<ConfigurePushResponse> togglePushNotification(@Query("mobile_token") String mobile_token, @Query("enabled") String enabled,
                                                       @Query("device_id") String deviceId);

    /*
     *  REGISTER
     */
    @POST("/api/v1/account.json")
    Call<Login> signUpUser(@Body AccountNew accountNew);

    /*
     *  Pro DashboardList Detail Bookeed
     */
    @GET("/api/v2/pro_dashboards/booked_details.json")
    Call<ProDashboardBookedDetail> getProDashboardBookedDetail(@Query("mobile_token") String mobile_token, @Query("quote_request_id") int quote_request_id,
                                                               @Query("quote_id") int quote_id, @Query("version") String version,
                                                               @Query("device_id") String deviceId);

    /*
     *  Pro DashboardList Detail Opened
     */
    @GET("/api/v2/pro_dashboards/open_details.json")
    Call<ProDashboardOpenDetail> getProDashboardOpenDetail(@Query("mobile_token") String mobileToken, @Query("quote_request_id") int quoteRequestId, @Query("business_profile_id") int businessProfileId, @Query("version") String version,
                                                           @Query("device_id") String deviceId);

    /*
     *  Pro DashboardList Detail Quoted
     */
    @GET("/api/v2/pro_dashboards/quoted_details.json")
    Call<ProDashboardQuotedDetail> getProDashboardQuotedDetail(@Query("mobile_token") String mobile_token, @Query("quote_request_id") int quote_request_id,
                                                               @Query("quote_id") int quote_id, @Query("version") String version,
                                                               @Query("device_id") String deviceId);

    /*
     *  Get Multiple user business profile (Bridge)
     */
    @GET("/api/v1/load_my_business_profiles.json")
    Call<UserBusinessProfile> getUserBusinessProfile(@Query("mobile_token") String mobile_token,
                                                     @Query("device_id") String deviceId);

    /*
     * Post Attachments(File) to BackEnd
     */
    @Multipart
    @POST("/api/v1/attachments.json")
    Call<com.brarizo.sejasaapp.model.v1.attachment.response.create.ResponseBody> postFile(
            @Part MultipartBody.Part file,
            @Part("version") int version,
            @Part("device_id") String deviceId);

    /**
     * The body is serialized by Jackson, while device_id rides in the query string next to it.
     */
    @POST("/api/v2/pro_dashboards/register_device.json")
    Call<RegisterDeviceResponse> postRegisterDevice(@Body com.brarizo.sejasaapp.model.v2.base.prodashboard.request.registerdevice.RequestBody requestBody,
                                                    @Query("device_id") String deviceId);

    /**
     * A POST whose data all sits in the query string, so Retrofit sends it with an empty body;
     * quote_request_id and quote_id are primitives and are always present.
     */
    @POST("/api/v2/pro_dashboards/complete.json")
    Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.complete.ResponseBody> markComplete(
            @Query("mobile_token") String mobile_token,
            @Query("quote_request_id") int quote_request_id,
            @Query("quote_id") int quote_id,
            @Query("device_id") String deviceId);

    /**
     * This request header is sent together with the no-cache and no-store values that the Factory
     * interceptor appends, so the request carries both kinds of Cache-Control value; 3,600,000
     * seconds is 1,000 hours.
     */
    @GET("/api/v1/category_listings.json")
    @Headers("Cache-Control: max-age=3600000")
    Call<CategoryList> getCategoryList(@Query("mobile_token") String mobile_token);

    @POST("/api/v2/pro_dashboards/reject_express.json")
    Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.rejectexpress.ResponseBody> rejectExpress(@Query("mobile_token") String mobile_token,
                                                                                                            @Query("quote_request_id") int quote_request_id,
                                                                                                            @Query("quote_id") int quote_id,
                                                                                                            @Query("device_id") String deviceId,
                                                                                                            @Body com.brarizo.sejasaapp.model.v2.base.prodashboard.request.rejectexpress.RequestBody requestBody);


    /*
     *  Get All Comment
     */

    @GET("/api/v2/comments.json")
    Call<com.brarizo.sejasaapp.model.v2.base.comment.response.getall.ResponseBody> getComments(@Query("quote_id") int quote_id,
                                                                                              @Query("device_id") String deviceId);

    /**
     * A v1 POST in which the comment itself is the Jackson body while device_id stays in the query
     * string.
     */
    @POST("/api/v1/create_comments.json")
    Call<ResponseComment> addNewComment(@Body AddComment addComment,
                                        @Query("device_id") String deviceId);

    /**
     * As with getCategoryList, this header goes out next to the interceptor's no-cache values;
     * 604,800,000 seconds works out to 7,000 days.
     */
    @GET("/api/v1/get_auto_completion_location_lists.json")
    @Headers("Cache-Control: max-age=604800000")
    Call<Location> getLocationList(@Query("mobile_token") String mobileToken,
                                   @Query("device_id") String deviceId);

    /**
     * The same ChangePassword type serves as both the serialized request body and the parsed
     * response, so a field added to it affects both directions.
     */
    @PUT("/api/v1/change_passwords.json")
    Call<ChangePassword> changePassword(@Body ChangePassword changePassword,
                                        @Query("device_id") String deviceId);

    /**
     * NewQuotation is used both for the request body and for the parsed reply, in the same way
     * changePassword uses ChangePassword.
     */
    @POST("/api/v1/create_new_quotes.json")
    Call<NewQuotation> addNewQuotation(@Body NewQuotation addQuotation,
                                       @Query("device_id") String deviceId);

    /**
     * id is a boxed Integer placed in the path, so a null id makes Retrofit throw instead of
     * omitting it; from travels under the request[from] query name.
     */
    @GET("/api/v2/quotes/{id}/add_to_recycle_bin")
    Call<AddToRecycleBinResponse> addToRecycleBin(
            @Path("id") Integer id,
            @Query("mobile_token") String mobileToken,
            @Query("request[from]") String from,
            @Query("device_id") String deviceId);


    /*
     * Add To Recycle Bin NEW
     */
    @GET("/api/v2/quotes/add_quote_request_to_recycle_bin")
    Call<AddToRecycleBinResponseNew> addToRecycleBinForOpenJob(
            @Query("mobile_token") String mobileToken,
            @Query("request[from]") String from,
            @Query("quote[quote_request_id]") Integer id,
            @Query("device_id") String deviceId);

    /**
     * The argument named from is sent as the page query value.
     */
    @GET("/api/v2/recycle_bins")
    Call<RecycleBinResponse> getRecycleBinList(
            @Query("request[mobile_token]") String mobileToken,
            @Query("page") int from,
            @Query("device_id") String deviceId);

    /**
     * Issued as a DELETE on the recycle-bin entry named by id; a null id throws before sending.
     */
    @DELETE("/api/v2/recycle_bins/{id}")
    Call<RestoreFromRecycleBinResponse> restoreFromRecycleBin(
            @Path("id") Integer id,
            @Query("request[mobile_token]") String mobileToken,
            @Query("device_id") String deviceId);

    /**
     * quoteId is a primitive in the path, so 0 produces a path segment of 0 rather than an error.
     */
    @GET("/api/v2/quotes/{quote_id}/pin")
    Call<com.brarizo.sejasaapp.model.v2.base.pinned.ResponseBody> pinJob(
            @Path("quote_id") int quoteId,
            @Query("mobile_token") String mobileToken,
            @Query("device_id") String deviceId);

    /**
     * deviceId comes before mobileToken here, the reverse of most methods, so swapping the two
     * String arguments at a call site still compiles.
     */
    @GET("/api/v2/quotes/{quote_id}/retry_payment.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> retryPayment(@Path("quote_id") int quoteId,
                                                                                               @Query("device_id") String deviceId,
                                                                                               @Query("request[mobile_token]") String mobileToken);

    /**
     * from is the page number, sent under the page query name.
     */
    @GET("/api/v2/my_rewards")
    Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardlist.ResponseBody> getRewardlist(
            @Query("mobile_token") String mobileToken,
            @Query("page") int from,
            @Query("device_id") String deviceId);

    /**
     * Takes no page argument, unlike getRewardlist.
     */
    @GET("/api/v2/my_rewards/history")
    Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardhistory.ResponseBody> getRewardHistory(
            @Query("mobile_token") String mobileToken,
            @Query("device_id") String deviceId);

    /**
     * id is a primitive int in the path, so it is always present.
     */
    @GET("/api/v2/my_rewards/{id}")
    Call<RewardShow> getRewardShow(
            @Path("id") int id,
            @Query("mobile_token") String mobileToken,
            @Query("device_id") String deviceId);

    /**
     * Addresses the same reward id as getRewardShow but with the .json suffix and two extra
     * optional queries; a null model or take_reward_id is left out of the URL.
     */
    @GET("/api/v2/my_rewards/{id}.json")
    Call<RewardShow> getRewardComplete(
            @Path("id") int id,
            @Query("mobile_token") String mobileToken,
            @Query("model") String model,
            @Query("take_reward_id") String take_reward_id,
            @Query("device_id") String deviceId);

    /**
     * The path has no leading slash, so it resolves relative to the base URL's path. The id is a
     * String here, unlike the int ids of the reward reads above.
     */
    @POST("api/v2/my_rewards/{id}/take_reward")
    Call<com.brarizo.sejasaapp.model.v2.base.reward.rewardclaim.ResponseBody> claimReward(
            @Path("id") String id,
            @Query("mobile_token") String mobileToken,
            @Query("device_id") String deviceId);


    /**
     * Only the token is passed; unlike the neighbouring invoice calls, there is no device_id
     * parameter.
     */
    @GET("/api/v2/quotes/{quote_id}/invoice_express.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> getInvoicePage(@Path("quote_id") int quoteId,
                                                                                                 @Query("request[mobile_token]") String mobileToken);

    /**
     * deviceId precedes the body in the signature; the body is serialized by Jackson and device_id
     * goes in the query.
     */
    @POST("/api/v2/quotes/{quote_id}/price_lists.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> sendServiceDetail(@Path("quote_id") int quoteId,
                                                                                                    @Query("device_id") String deviceId,
                                                                                                    @Body com.brarizo.sejasaapp.model.v2.base.grouppricelist.request.RequestBody request);

    /**
     * Returns grouppricelist.ResponseBody, a different type from the
     * grouppricelist.response.ResponseBody returned by the POST to the same path, so picking the
     * wrong one changes how Jackson parses the reply.
     */
    @GET("/api/v2/quotes/{quote_id}/price_lists.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.ResponseBody> getGroupPriceList(
            @Path("quote_id") int quoteId,
            @Query("request[mobile_token]") String mobileToken,
            @Query("device_id") String deviceId,
            @Query("version") String version);

    /**
     * quoteRequestId is boxed, so null leaves the quote-request filter out of the query.
     */
    @GET("/api/v2/price_lists")
    Call<PriceListResponse> getPriceLists(@Query("request[mobile_token]") String mobileToken,
                                          @Query("request[data][quote_request_id]") Integer quoteRequestId);

    /**
     * Follows the pattern shared by the quote payment calls below: the quote id goes in the path,
     * and the token and device id go in the query.
     */
    @GET("/api/v2/quotes/{quote_id}/detail_invoice.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> getInvoiceDetail(@Path("quote_id") int quoteId,
                                                                                                   @Query("request[mobile_token]") String mobileToken,
                                                                                                   @Query("device_id") String deviceId);

    /**
     * A POST with no body; everything travels in the path and query string.
     */
    @POST("/api/v2/quotes/{quote_id}/panding_payment.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> pendingPayment(@Path("quote_id") int quoteId,
                                                                                                 @Query("request[mobile_token]") String mobileToken,
                                                                                                 @Query("device_id") String deviceId);

    /**
     * A GET counterpart of pendingPayment under a different path, returning the same response
     * type.
     */
    @GET("/api/v2/quotes/{quote_id}/open_pending_payment")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> getPendingPayment(@Path("quote_id") int quoteId,
                                                                                                    @Query("request[mobile_token]") String mobileToken,
                                                                                                    @Query("device_id") String deviceId);

    /**
     * Sent as a POST with an empty body, with the quote id in the path and the token and device id
     * in the query.
     */
    @POST("/api/v2/quotes/{quote_id}/with_cash_payment.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> cashPayment(@Path("quote_id") int quoteId,
                                                                                              @Query("request[mobile_token]") String mobileToken,
                                                                                              @Query("device_id") String deviceId);

    /**
     * The reply is parsed as the getinvoiceform model; quoteId is a primitive and is always sent.
     */
    @GET("/api/v2/pro_dashboards/new_invoice.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getinvoiceform.ResponseBody> viewPaymentRequest(@Query("mobile_token") String mobileToken,
                                                                                                             @Query("quote_id") int quoteId,
                                                                                                             @Query("device_id") String deviceId);

    /**
     * The token and device id go in the query, while the invoice itself is the Jackson-serialized
     * body.
     */
    @POST("/api/v2/pro_dashboards/create_invoice.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.create.ResponseBody> createInvoice(@Query("mobile_token") String mobileToken,
                                                                                                @Query("device_id") String deviceId,
                                                                                                @Body com.brarizo.sejasaapp.model.v2.base.invoice.request.create.RequestBody request);

    /**
     * quoteId is a primitive query value and is always present.
     */
    @GET("/api/v2/pro_dashboards/quote_invoices.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.getall.ResponseBody> getQuoteInvoices(@Query("mobile_token") String mobileToken,
                                                                                                   @Query("quote_id") int quoteId,
                                                                                                   @Query("device_id") String deviceId);

    @DELETE("/api/v2/quotes/{quote_id}/cancel_invoice.json")
    Call<com.brarizo.sejasaapp.model.v2.base.grouppricelist.response.ResponseBody> cancelInvoice(
            @Path("quote_id") int quoteId,
            @Query("device_id") String deviceId,
            @Query("request[mobile_token]") String mobileToken);

    /**
     * A POST carrying only query values; invoiceId is a primitive and is always sent.
     */
    @POST("/api/v2/pro_dashboards/request_balance.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.requestbalance.ResponseBody> requestBalance(
            @Query("mobile_token") String mobileToken,
            @Query("invoice_id") int invoiceId,
            @Query("device_id") String deviceId);

    /**
     * commentId and quoteId are both sent as query values on a bodiless DELETE.
     */
    @DELETE("/api/v2/pro_dashboards/destroy_invoice.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.delete.ResponseBody> cancelPaymentRequest(@Query("mobile_token") String mobileToken,
                                                                                                       @Query("comment_id") int commentId,
                                                                                                       @Query("quote_id") int quoteId,
                                                                                                       @Query("device_id") String deviceId);

    /**
     * The invoice is selected by the primitive invoiceId query value.
     */
    @GET("/api/v2/pro_dashboards/show_invoice.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.get.ResponseBody> getInvoice(@Query("mobile_token") String mobileToken,
                                                                                          @Query("invoice_id") int invoiceId,
                                                                                          @Query("device_id") String deviceId);


    /**
     * Neither token nor device id is a separate argument here, so anything the request needs
     * travels inside the Jackson body.
     */
    @PUT("/api/v2/marketing_invoices/update_marketing_status.json")
    Call<com.brarizo.sejasaapp.model.v2.base.invoice.response.updatemarketinginvoice.ResponseBody> markMarketingInvoiceRead(@Body com.brarizo.sejasaapp.model.v2.base.invoice.request.updatemarketinginvoice.RequestBody requestBody);

    /**
     * Each String part is sent as plain text by the scalars converter. Each element of the Integer
     * array becomes its own "city_ids[]" part, and an empty array sends no such parts.
     */
    @Multipart
    @POST("api/v1/get_auto_completion_location_lists/districts")
    Call<LocationItem[]> getDistricts
            (
                    @Part("mobile_token") String mobileToken,
                    @Part("city_ids[]") Integer[] cityIds,
                    @Part("device_id") String deviceId
            );

    /**
     * Looks up a single city with GET, passing the city id as a String query value. The
     * LocationItem[] result also accepts a lone JSON object because Factory's mapper enables
     * ACCEPT_SINGLE_VALUE_AS_ARRAY.
     */
    @GET("api/v1/get_auto_completion_location_lists/district")
    Call<LocationItem[]> getLocationDistrict(
            @Query("city_id") String cityId,
            @Query("device_id") String deviceId);

    /**
     * Has the same multipart shape as getDistricts, but is keyed by district_ids[] instead of
     * city_ids[].
     */
    @Multipart
    @POST("api/v1/get_auto_completion_location_lists/sub_districts")
    Call<LocationItem[]> getSubDistricts
            (
                    @Part("mobile_token") String mobileToken,
                    @Part("district_ids[]") Integer[] districtIds,
                    @Part("device_id") String deviceId
            );

    /**
     * Only the token is sent; there is no device id on this call.
     */
    @GET("/api/v2/direct_requests/express_list.json")
    Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpresslist.ResponseBody> getDirectExpressList(@Query("mobile_token") String mobileToken);

    /**
     * Accepting and rejecting use the same request body type and response type and differ only by
     * path, so a change to RequestDirectExpress affects both.
     */
    @POST("/api/v2/direct_requests/accepted_dre.json")
    Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpressquestion.ResponseBody> postAcceptDirectExpressReq(
            @Body RequestDirectExpress requestDirectExpress,
            @Query("device_id") String deviceId
    );

    @POST("/api/v2/direct_requests/reject_dre.json")
    Call<com.brarizo.sejasaapp.model.v2.base.prodashboard.response.getdirectrequestexpressquestion.ResponseBody> postRejectDirectExpressReq(
            @Body RequestDirectExpress requestDirectExpress,
            @Query("device_id") String deviceId
    );

    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "/api/v2/albums", hasBody = true)
    Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.album.ResponseBody> deleteAlbum(
            @Field("request[mobile_token]") String mobileToken,
            @Field("request[data][business_profile_id]") String businessProfileId,
            @Field("request[data][album][album_id]") String albumId,
            @Query("device_id") String deviceId
    );

    @FormUrlEncoded
    @POST
    Call<String> sendWaveCellSMSToCustomer(@Url String sms_url,
                                           @Field("AccountId") String account_id,
                                           @Field("SubAccountId") String sub_account_id,
                                           @Field("Password") String password,
                                           @Field("Destination") String Destination,
                                           @Field("Source") String Source,
                                           @Field("Body") String body,
                                           @Field("Encoding") String encoding,
                                           @Field("ScheduledDateTime") String schedule_time,
                                           @Field("UMID") String UMID
    );

    /**
     * The reply is parsed as the callexpress model; quoteId is a primitive and is always sent.
     */
    @GET("/api/v2/quotes/express_call.json")
    Call<com.brarizo.sejasaapp.model.v2.base.quote.response.callexpress.ResponseBody> sendSMSToCustomer(
            @Query("mobile_token") String mobileToken,
            @Query("quote_id") int quoteId,
            @Query("device_id") String deviceId
    );

    /**
     * Field names are sent literally, nested brackets included, and form-encoded. A null modelId
     * or any other null field is dropped from the form, and this call takes no device_id.
     */
    @FormUrlEncoded
    @POST("/api/v2/global_tracks")
    Call<com.brarizo.sejasaapp.model.v2.globaltracks.response.globaltracks.ResponseBody> sendGlobalTrack(
            @Field("request[mobile_token]") String mobileToken,
            @Field("request[data[model_name]]") String modelName,
            @Field("request[data[model_id]]") Integer modelId,
            @Field("request[data[name]]") String name,
            @Field("request[data[action]]") String action
    );

    /**
     * The path has no leading slash, so it is resolved against the base URL's path.
     */
    @GET("api/v2/pro_dashboards/filter_list.json")
    Call<com.brarizo.sejasaapp.model.v2.base.filter.response.ResponseBody> getFilterList(@Query("mobile_token") String mobileToken);

    /**
     * A POST with an empty body; the token and device id go in the query.
     */
    @POST("/api/v2/notifications/read_all")
    Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> readAllNotification(@Query("mobile_token") String mobileToken,
                                                                                           @Query("device_id") String deviceId);

    /**
     * Takes only the token, with no page or device id.
     */
    @GET("/api/v2/notifications")
    Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> getNotification(@Query("mobile_token") String mobileToken);

    /**
     * The uuid fills the path segment, so a null uuid throws before sending.
     */
    @GET("/api/v2/notifications/{uuid}/read")
    Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> readEachNotification
            (
                    @Path("uuid") String uuid,
                    @Query("mobile_token") String mobileToken,
                    @Query("device_id") String deviceId
            );

    /**
     * page is a primitive and is sent on every call.
     */
    @GET("/api/v2/notifications/looks_all")
    Call<com.brarizo.sejasaapp.model.v2.base.notification.ResponseBody> looksAllNotification
            (
                    @Query("mobile_token") String mobileToken,
                    @Query("page") int page,
                    @Query("device_id") String deviceId
            );

    /**
     * Paged by page and sends an app version string; a null version is left out of the query.
     */
    @GET("api/v2/wallets/transaction")
    Call<com.brarizo.sejasaapp.model.v2.base.wallet.Response> getHistoryBalance
            (
                    @Query("mobile_token") String token,
                    @Query("page") int page,
                    @Query("version") String version,
                    @Query("device_id") String deviceId
            );

    /**
     * The int argument named page is sent under the query name out, not page; the in and
     * on_progress calls below follow the same scheme with their own names.
     */
    @GET("api/v2/wallets/out_transactions")
    Call<TransactionsResponse> getOutTransactions
            (
                    @Query("mobile_token") String token,
                    @Query("out") int page,
                    @Query("version") String version,
                    @Query("device_id") String deviceId
            );

    /**
     * The page value travels under the query name in.
     */
    @GET("api/v2/wallets/in_transactions")
    Call<TransactionsResponse> getInTransactions
            (
                    @Query("mobile_token") String token,
                    @Query("in") int page,
                    @Query("version") String version,
                    @Query("device_id") String deviceId
            );

    /**
     * The page value travels under the query name on_progress.
     */
    @GET("api/v2/wallets/on_progress_transactions")
    Call<TransactionsResponse> getOnProgressTransactions
            (
                    @Query("mobile_token") String token,
                    @Query("on_progress") int page,
                    @Query("version") String version,
                    @Query("device_id") String deviceId
            );

    /**
     * All parts come from the PartMap, so the caller builds each RequestBody with its own media
     * type; a null key or value makes Retrofit throw.
     */
    @Multipart
    @POST("api/v2/report_transactions")
    Call<com.brarizo.sejasaapp.model.v2.base.reporttransaction.response.ResponseBody> reportTransactions
            (
                    @PartMap Map<String, okhttp3.RequestBody> params,
                    @Query("device_id") String deviceId
            );

    /**
     * The token goes under request[mobile_token], while version and device id use bare names.
     */
    @GET("api/v2/users/check_balance")
    Call<com.brarizo.sejasaapp.model.v2.base.balance.Response> checkBalance
            (
                    @Query("request[mobile_token]") String mobileToken,
                    @Query("version") String version,
                    @Query("device_id") String deviceId
            );

    /*
    * Create Album
     */
    @Multipart
    @POST("/api/v2/albums")
    Call<Data> createAlbum
            (
                    @PartMap Map<String, okhttp3.RequestBody> params,
                    @Query("device_id") String deviceId
            );

    /**
     * The PUT twin of createAlbum, with the same PartMap layout and the same Data response type,
     * so both calls parse replies identically.
     */
    @Multipart
    @PUT("/api/v2/albums")
    Call<Data> updateAlbum
            (
                    @PartMap Map<String, okhttp3.RequestBody> params,
                    @Query("device_id") String deviceId
            );

    /**
     * businessProfileId is a query value that is sent even when 0, while the bank details go in
     * the Jackson body.
     */
    @POST("/api/v2/business_profiles/update_bank_info.json")
    Call<com.brarizo.sejasaapp.model.v2.base.businessprofile.response.udpatebank.ResponseBody> updateBankInfo
            (
                    @Query("mobile_token") String mobileToken,
                    @Query("business_profile_id") int businessProfileId,
                    @Query("device_id") String deviceId,
                    @Body com.brarizo.sejasaapp.model.v2.base.businessprofile.request.updatebank.RequestBody body
            );

    /**
     * An OkHttp interceptor that times one request-and-response exchange and writes both header
     * sets to the Android debug log under the HTTP_LOGGER tag.
     */
    class LoggingInterceptor implements Interceptor {

        /**
         * Calls proceed exactly once and returns that response unchanged, so it neither alters nor
         * retries the exchange; an IOException from proceed propagates and no second log line is
         * written.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            // nanoTime is monotonic, so the measured span is unaffected by wall-clock changes
            // during the call.
            long timeStart = System.nanoTime();
            // chain.connection() is null when this runs as an application interceptor and is the
            // live connection when it runs as a network interceptor, so the logged text depends on
            // where it is registered.
            Log.d("HTTP_LOGGER", String.format("Sending request %s on %s%n%s",
                    request.url(), chain.connection(), request.headers()));

            // Everything later in the chain, including the network exchange, happens inside this
            // call, which is what the two timestamps bracket.
            okhttp3.Response response = chain.proceed(request);

            long timeEnd = System.nanoTime();
            // Nanoseconds are divided by 1e6 and printed with one decimal: a 25,300,000 ns span
            // prints as 25.3ms. response.request() is logged because redirects or later
            // interceptors may have replaced the request that was sent.
            Log.d("HTTP_LOGGER", String.format("Received response for %s in %.1fms%n%s",
                    response.request().url(), (timeEnd - timeStart) / 1e6d, response.headers()));

            return response;
        }

    }

    /**
     * Holds the shared ApiService and creates it lazily on the first getInstance call.
     */
    class Factory {
        private static int DEFAULT_TIMEOUT = 60;
        /**
         * Stays null until the first getInstance call, then holds the instance that every later
         * call returns.
         */
        private static ApiService service;

        /**
         * Builds a fresh OkHttp configuration on each call, but only the first call, while service
         * is still null, turns it into the Retrofit instance. For example, getInstance(true) after
         * getInstance(false) still returns the staging-based instance with full logging.
         */
        public static ApiService getInstance(boolean production) {

            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // Level NONE turns this logger off in production; BODY logs request and response
            // headers and full bodies in every other case.
            loggingInterceptor.setLevel(production ? HttpLoggingInterceptor.Level.NONE : HttpLoggingInterceptor.Level.BODY);

            Interceptor logger = new LoggingInterceptor();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Connect, read and write each get 180 seconds, so a stalled call can wait up to three
            // minutes in each phase before failing.
            builder.connectTimeout(180, TimeUnit.SECONDS);
            builder.readTimeout(180, TimeUnit.SECONDS);
            builder.writeTimeout(180, TimeUnit.SECONDS);
            // Application interceptors run in the order they are added. The inspector is added
            // first, so it records each request before the header interceptor below changes it,
            // yet still sees the final response.
            if (!production) {
                // Calls MainApplication.getContext() here, so the non-production path depends on
                // that context being available when getInstance first runs.
                builder.addInterceptor(new ChuckInterceptor(MainApplication.getContext()));
            }
            // Adds four headers to every request with addHeader, which appends rather than
            // replaces. A request that already carries a Cache-Control header, such as
            // getCategoryList, ends up with three Cache-Control values.
            builder.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();

                    // Request customization: add request headers
                    Request.Builder requestBuilder = original.newBuilder()
                            .addHeader("Cache-Control", "no-cache")
                            .addHeader("Cache-Control", "no-store")
                            .addHeader("Accept", "application/json")
                            .addHeader("Content-Type", "application/json");

                    // Request objects are immutable, so the modified copy must be built and passed
                    // on; proceeding with original would drop the added headers.
                    Request request = requestBuilder.build();
                    return chain.proceed(request);
                }
            });

            // Added last among the application interceptors, so the body logger sees the headers
            // that the previous interceptor appended.
            builder.addInterceptor(loggingInterceptor);

            // One mapper backs the Jackson converter for every request and response body.
            ObjectMapper objectMapper = new ObjectMapper();
            // JSON fields with no matching model property are ignored instead of failing the
            // parse, so replies carrying extra fields still map onto the existing models.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            // Lets a lone JSON value fill an array or collection property; for example, a reply
            // holding one object where LocationItem[] is expected becomes an array of length one.
            objectMapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);


            // Only this branch uses builder and objectMapper; once service is set, the client
            // built above is discarded. Scalars is registered before Jackson because Retrofit asks
            // converters in order, and Jackson would otherwise also claim String values and write
            // them as quoted JSON.
            if (service == null) {
                // Base URL is staging when production is false, production otherwise. Strings and
                // primitives go as plain text; the Jackson mapper configured above converts every
                // other request and response body.
                service = new Retrofit.Builder()
                        .baseUrl(System.getProperty(BASE_URL_SETTING, !production ? STAGING_URL : PRODUCTION_URL))
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                        .client(builder.build())
                        .build().create(ApiService.class);

            }

            // Returns the cached instance shared by all callers; each method call on it still
            // creates its own separate Call.
            return service;
        }
    }
}
