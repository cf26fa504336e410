/*
 * Declares the app's HTTP endpoints as a Retrofit service interface, so a Retrofit instance
 * generates the implementation from the annotations and callers never build URLs or bodies by
 * hand. Two Retrofit generations are mixed here. Methods that return void and take a trailing
 * Callback use Retrofit 1 annotations; the request runs asynchronously, and the converted response
 * or the error is delivered to that callback. Methods that return Call use retrofit2 annotations,
 * mostly for multipart uploads, and nothing is sent until the caller executes or enqueues the
 * Call. Request data leaves as a map of query parameters, a map of form fields, individual query
 * values or multipart parts, and the response is converted into the model class named in the
 * Callback or Call type.
 */
package com.zaltefen.prepr.net;

import com.zaltefen.prepr.newmodel.AchievementModule.AchChallengeResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.EarnTrophiesResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.PromocodeResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.RankResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.ResponseImportBegde;
import com.zaltefen.prepr.newmodel.AchievementModule.TrophiesResponse;
import com.zaltefen.prepr.newmodel.AchievementModule.UnlockTrophieResponse;
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseAssessmentDetail;
import com.zaltefen.prepr.newmodel.AssessmentModule.ResponseProjectAssessment;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicLabResponse;
import com.zaltefen.prepr.newmodel.BasicDetailsModule.BasicMemberResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.AllChallengeResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.ChallengeDetailsResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.InvitedChallengeResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.MyChallengeResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.MyFollowChallengeResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.ResponseChallengeList;
import com.zaltefen.prepr.newmodel.ChallengeModule.SkillRelatedChallengeResponse;
import com.zaltefen.prepr.newmodel.ChallengeModule.TagDetailsResponse;
import com.zaltefen.prepr.newmodel.ChatModule.ChatDetailsResponse;
import com.zaltefen.prepr.newmodel.ChatModule.CreateChatResponse;
import com.zaltefen.prepr.newmodel.ChatModule.GroupDetailsResponse;
import com.zaltefen.prepr.newmodel.ChatModule.MyChatResponse;
import com.zaltefen.prepr.newmodel.CommentModule.CommentResponse;
import com.zaltefen.prepr.newmodel.CommonModule.CommonProjectData;
import com.zaltefen.prepr.newmodel.CommonModule.ContactResponse;
import com.zaltefen.prepr.newmodel.CommonModule.FriendReqResponse;
import com.zaltefen.prepr.newmodel.CommonModule.GeLinkedinAccessTokenResponse;
import com.zaltefen.prepr.newmodel.CommonModule.GetFilterResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponse;
import com.zaltefen.prepr.newmodel.CommonModule.ShareLinkResponseNew;
import com.zaltefen.prepr.newmodel.DashboardModule.Challenge.DashboardChallengeResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.DashboardCountResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Challenge.DashboardDiscussionChallengeResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Lab.DashboardDiscussionLabResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Discussion.Project.DashboardDiscussionProjectResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Inbox.DashboardInboxResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Lab.DashboardLabResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Project.DashboardProjectResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.Recommendation.DashboardRecommendationResponse;
import com.zaltefen.prepr.newmodel.DashboardModule.RequestUsers.DashboardRequestUserResponse;
import com.zaltefen.prepr.newmodel.ExplorerModule.AllExplorerResponse;
import com.zaltefen.prepr.newmodel.HelpModule.HelpResponse;
import com.zaltefen.prepr.newmodel.LabsModule.AssociatedProjectsResponse;
import com.zaltefen.prepr.newmodel.LabsModule.InvitedLabResponse;
import com.zaltefen.prepr.newmodel.LabsModule.LabDetailsResponse;
import com.zaltefen.prepr.newmodel.LabsModule.MyLabResponse;
import com.zaltefen.prepr.newmodel.LabsModule.PopularCategoryResponse;
import com.zaltefen.prepr.newmodel.LabsModule.PopularLabResponse;
import com.zaltefen.prepr.newmodel.LocationModule.PlaceLocationResponse;
import com.zaltefen.prepr.newmodel.LoginModule.LoginResponse;
import com.zaltefen.prepr.newmodel.NewsFeedResponse.NewsFeedResponse;
import com.zaltefen.prepr.newmodel.NotificationResponse.NotificationResponse;
import com.zaltefen.prepr.newmodel.OrganizationModule.AllOrgListResponse;
import com.zaltefen.prepr.newmodel.OrganizationModule.OrgDetailsResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.FollowTagResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.GetAllTagsResponse;
import com.zaltefen.prepr.newmodel.ProfileModule.ProfileResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.InviteProjectResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.MyProjectResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectDetailsResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.ProjectHistoryResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.SocialLinkResponse;
import com.zaltefen.prepr.newmodel.ProjectModule.SubmittedProjectResponse;
import com.zaltefen.prepr.newmodel.RegisterModule.RegisterResponse;
import com.zaltefen.prepr.newmodel.RegisterModule.VerifyOtpResponse;
import com.zaltefen.prepr.newmodel.ResourceModule.QuizResultResponse;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceDetailsResponse;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceListResponse;
import com.zaltefen.prepr.newmodel.ResourceModule.ResourceQuizResponse;
import com.zaltefen.prepr.newmodel.SettingModule.SettingUpdateResponse;
import com.zaltefen.prepr.newmodel.SuccessResponse;
import com.zaltefen.prepr.newmodel.TeamMatchingModule.TeamMatchingResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.FieldMap;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Query;
import retrofit.http.QueryMap;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * The bare GET, PUT, DELETE, FormUrlEncoded, FieldMap and QueryMap imports are Retrofit 1's, while
 * the bare POST, Multipart, Part and PartMap imports are retrofit2's. That is why callback-style
 * POSTs spell out retrofit.http.POST in full. Within one method, the annotations have to come from
 * the same generation as its return style: Callback with retrofit.http, Call with retrofit2.http.
 */
public interface RestClient {

    /**
     * Each map entry is appended to the URL as a key=value query pair, and the callback receives
     * the feed converted into NewsFeedResponse.
     */
    @GET("/getNewsfeed")
    void getNewsFeed(@QueryMap Map<String, String> params, Callback<NewsFeedResponse> callback);

    /**
     * The only argument is the callback, so this request always has the same URL.
     */
    @GET("/getBasicListing")
    void getFilterData(Callback<GetFilterResponse> callback);

    /**
     * The last path segment, members here and labs below, picks which basic detail set comes back,
     * and each set is converted into its own response type.
     */
    @GET("/getBasicDetail/members")
    void getPreprMember(Callback<BasicMemberResponse> callback);

    @GET("/getBasicDetail/labs")
    void getBasicLabs(Callback<BasicLabResponse> callback);

    /**
     * Form-encoded POST: each map entry becomes one name=value field in the request body.
     * socialLogin further down targets the same /login path, so the two requests differ only in
     * the fields the caller puts in the map.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/login")
    void userLogin(@FieldMap Map<String, String> params, Callback<LoginResponse> callback);

    /**
     * Form-encoded like login, with the callback receiving only a SuccessResponse.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/sendOtpViaMobEmail")
    void sendOTPTo(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/ReSendMail")
    void resendEmail(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Form POST with the fields given by the caller's map.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/referal")
    void sendReferralCode(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Unlike the form methods, the String is not a named field. It is written as the whole request
     * body through the adapter's converter, so its exact form on the wire depends on that
     * converter.
     */
    @retrofit.http.POST("/updateToken")
    void updateToken(@Body String  updateToken, Callback<SuccessResponse> callback);

    /**
     * Retrofit 2 multipart POST. The path has no leading slash, so it resolves relative to the
     * base URL of the Retrofit 2 instance. Each prepared MultipartBody.Part in the list is added
     * as it is, and each PartMap entry becomes a part named by its key, with the RequestBody as
     * its content.
     */
    @Multipart
    @POST("contact")
    Call<ContactResponse> contactUs(@Part List<MultipartBody.Part> file, @PartMap Map<String, RequestBody> params);

    /**
     * Overload for the same endpoint without attachments. Only the PartMap parts are sent, still
     * as a multipart body rather than as form fields.
     */
    @Multipart
    @POST("contact")
    Call<ContactResponse> contactUs(@PartMap Map<String, RequestBody> params);

    /**
     * Verification uses PUT rather than POST, but the map is still sent as form-encoded fields in
     * the body.
     */
    @FormUrlEncoded
    @PUT("/verifyOtp")
    void verifyOTP(@FieldMap Map<String, String> params, Callback<VerifyOtpResponse> callback);

    /**
     * Registration posts the map as form fields, and the reply is converted into RegisterResponse.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/register")
    void userRegister(@FieldMap Map<String, String> params, Callback<RegisterResponse> callback);

    /**
     * Same path and field encoding as userLogin. Only the map contents separate a social login
     * from a password login.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/login")
    void socialLogin(@FieldMap Map<String, String> params, Callback<LoginResponse> callback);

    /**
     * getAllTrophies further down builds exactly this request under another name.
     */
    @GET("/getTrophies")
    void getTrophies(Callback<TrophiesResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/applyPromocode")
    void applyPromoCode(@FieldMap Map<String, String> params, Callback<PromocodeResponse> callback);

    /**
     * challenge and rank read sibling paths under getMedals, each converted into its own response
     * type.
     */
    @GET("/getMedals/challenge")
    void challenge(Callback<AchChallengeResponse> callback);

    @GET("/getMedals/rank")
    void rank(Callback<RankResponse> callback);

    /**
     * The profile to read is chosen by the query pairs in the map.
     */
    @GET("/getProfile")
    void getProfileDetail(@QueryMap Map<String, String> params, Callback<ProfileResponse> callback);

    /**
     * addEducation through addPersonal all send a form-encoded PUT to the same /updateProfile
     * path. What gets updated is decided entirely by the fields the caller puts in each map.
     */
    @FormUrlEncoded
    @PUT("/updateProfile")
    void addEducation(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/updateProfile")
    void addExperience(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Takes Map<String, Object> instead of Map<String, String>, so the values need not already be
     * strings; Retrofit writes each value out as text in the form field.
     */
    @FormUrlEncoded
    @PUT("/updateProfile")
    void addSkill(@FieldMap Map<String, Object> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/updateProfile")
    void addCertificate(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/updateProfile")
    void addPatent(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/updateProfile")
    void addPersonal(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Multipart counterpart of addPersonal for when files go along. It POSTs to the relative path
     * updateProfile through Retrofit 2 and returns a Call, which the caller has to enqueue or
     * execute before anything is sent.
     */
    @Multipart
    @POST ("updateProfile")
    Call<SuccessResponse> addPersonalWithFile(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    /**
     * The callback type is a List, so the converter has to turn the response into a list of tag
     * entries rather than a single wrapper object.
     */
    @GET("/allTags")
    void getAllTags(Callback<List<GetAllTagsResponse>> callback);

    @GET("/getTags")
    void getTags(@QueryMap Map<String, String> params, Callback<FollowTagResponse> callback);

    /**
     * followTag and unfollowTag use separate paths, so the action is set by which method is
     * called, not by a field.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/followTag")
    void followTag(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/unfollowTag")
    void unfollowTag(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * followMwmber and unfollowMwmber share the setFollowStatus path, and the action is carried in
     * the final path segment.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/setFollowStatus/follow")
    void followMwmber(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/setFollowStatus/unfollow")
    void unfollowMwmber(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * getAllOrg and getFollowinfOrg read different paths but both convert into AllOrgListResponse.
     */
    @GET("/getorgs")
    void getAllOrg(Callback<AllOrgListResponse> callback);

    @GET("/myFollowedOrgs")
    void getFollowinfOrg(Callback<AllOrgListResponse> callback);

    @GET("/orgsDetail")
    void getOrganizationDetail(@QueryMap Map<String, String> params, Callback<OrgDetailsResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/followOrg")
    void followOrg(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/help")
    void getHelpQuestions(Callback<HelpResponse> callback);

    @GET("/getMyChats")
    void getMyChats(Callback<MyChatResponse> callback);

    /**
     * Like addSkill, it takes Object values, so non-string entries can be placed in the field map.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/createChat")
    void createChat(@FieldMap Map<String, Object> params, Callback<CreateChatResponse> callback);

    /**
     * Uses the fully qualified retrofit2 form annotations because the bare FormUrlEncoded and
     * FieldMap imports are Retrofit 1's. The relative path resolves against whichever base URL the
     * Retrofit 2 instance for this call was built with.
     */
    @retrofit2.http.FormUrlEncoded
    @POST("accessToken")
    Call<GeLinkedinAccessTokenResponse> getLinkedinAccessToken(@retrofit2.http.FieldMap Map<String, String> params);

    /**
     * Global search and explore both convert into AllExplorerResponse, so the same result handling
     * can serve both.
     */
    @GET("/globalSearch")
    void getGlobalSearch(@QueryMap Map<String, String> params, Callback<AllExplorerResponse> callback);

    @GET("/explore")
    void getAllExplore(@QueryMap Map<String, String> params, Callback<AllExplorerResponse> callback);

    /**
     * Builds exactly the same request as getAllExplore above; any difference lies only in how
     * callers use the result.
     */
    @GET("/explore")
    void getOfflineAllExplore(@QueryMap Map<String, String> params, Callback<AllExplorerResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/connectSocial")
    void connectSocial(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/getAllResouces")
    void getAllResources(Callback<ResourceListResponse> callback);

    /**
     * Resource, lab and challenge tag lists come from separate paths, but all three convert into
     * GetAllTagsResponse.
     */
    @GET("/ResTagforselect2")
    void getAllResourceTags(Callback<GetAllTagsResponse> callback);

    @GET("/getResourceById")
    void getResourceDetail(@QueryMap Map<String, String> params, Callback<ResourceDetailsResponse> callback);

    @GET("/getResourceQuiz")
    void getResourceQuiz(@QueryMap Map<String, String> params, Callback<ResourceQuizResponse> callback);

    /**
     * Quiz results go up as form fields, and the reply is converted into QuizResultResponse.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/storeResult")
    void sendQuizResult(@FieldMap Map<String, String> params, Callback<QuizResultResponse> callback);

    /**
     * Each argument becomes its own query parameter, named input, radius and key. The relative
     * path means the host comes from the base URL of the Retrofit 2 instance used for this call,
     * and a null argument leaves its parameter out.
     */
    @retrofit2.http.GET("place/autocomplete/json")
    Call<PlaceLocationResponse> getplacesLocationList(
            @retrofit2.http.Query("input") String input,
            @retrofit2.http.Query("radius") String radius,
            @retrofit2.http.Query("key") String key);

    @GET("/Tagforselect2")
    void getAllLabTags(Callback<GetAllTagsResponse> callback);

    /**
     * Despite the method name, the request goes to /getLabs, and the map's query pairs decide
     * which labs come back.
     */
    @GET("/getLabs")
    void getPopularLabs(@QueryMap Map<String, String> params, Callback<PopularLabResponse> callback);

    @GET("/popularCategories")
    void getPopularCategories(Callback<PopularCategoryResponse> callback);

    @GET("/myLabs")
    void getMyLabs(@QueryMap Map<String, String> params, Callback<MyLabResponse> callback);

    /**
     * sendMessage converts its reply into CreateChatResponse, the same type createChat uses.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/sendMessage")
    void sendMessage(@FieldMap Map<String, String> params, Callback<CreateChatResponse> callback);

    /**
     * Group edits are a form-encoded PUT rather than a POST.
     */
    @FormUrlEncoded
    @PUT("/editChatGroup")
    void editGroup(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Overloaded: this form sends no query string, while the overload below adds the map's entries
     * to the same path.
     */
    @GET("/labInvitationList")
    void getLabInvitationList(Callback<InvitedLabResponse> callback);

    @GET("/labInvitationList")
    void getLabInvitationList(@QueryMap Map<String, String> params, Callback<InvitedLabResponse> callback);

    @GET("/challengeInvitationList")
    void challengeInvitationList(Callback<InvitedChallengeResponse> callback);

    /**
     * Accepting or declining an invitation uses one path, so the outcome is carried in the fields.
     */
    @FormUrlEncoded
    @PUT("/updateInvitationStatus")
    void updateInvitationStatus(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/inviteProject")
    void getInviteProject(@QueryMap Map<String, String> params, Callback<InviteProjectResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/joinLab")
    void joinLab(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/getLabDetail")
    void getLabDetail(@QueryMap Map<String, String> params, Callback<LabDetailsResponse> callback);

    /**
     * Reads a share URL with GET and query pairs. The overload-like getShareURLNew below POSTs
     * form fields to the same path and converts into ShareLinkResponseNew instead.
     */
    @GET("/shareUrl")
    void getShareURL(@QueryMap Map<String, String> params, Callback<ShareLinkResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/shareUrl")
    void getShareURLNew(@FieldMap Map<String, String> params, Callback<ShareLinkResponseNew> callback);

    /**
     * A single path handles both accept and reject, so the choice travels in the form fields.
     */
    @FormUrlEncoded
    @PUT("/acceptRequest")
    void acceptRejectRequest(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/sendRequest")
    void sendFriendRequest(@FieldMap Map<String, String> params, Callback<FriendReqResponse> callback);

    @GET("/getChatDetail")
    void getChatDetail(@QueryMap Map<String, String> params, Callback<ChatDetailsResponse> callback);

    @GET("/getGroupDetail")
    void getGroupDetails(@QueryMap Map<String, String> params, Callback<GroupDetailsResponse> callback);

    /**
     * addMember and removeMember both PUT to editMember and are told apart only by the last path
     * segment.
     */
    @FormUrlEncoded
    @PUT("/editMember/addMember")
    void addMember(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/editMember/remove")
    void removeMember(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * The three share methods differ only in the last path segment: Lab, project and challenge,
     * with Lab capitalised in the path.
     */
    @GET("/share/Lab")
    void shareLabLink(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/share/project")
    void shareProjectLink(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/share/challenge")
    void shareChallengeLink(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * DELETE requests in this interface carry their identifiers as query parameters, because the
     * map is a QueryMap; no request body is sent.
     */
    @DELETE("/deleteChat")
    void deleteChat(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/getCommentDetails")
    void getCommentDetailsCh(@QueryMap Map<String, String> params, Callback<CommentResponse> callback);

    /**
     * Each comment target has two forms: this multipart Call for comments with attachments, and
     * the form-encoded callback method just below it for text only. Both reach the same server
     * path, one relative to the Retrofit 2 base URL and one written with a leading slash for
     * Retrofit 1.
     */
    @Multipart
    @POST ("commentChallange")
    Call<SuccessResponse> commentChallange(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @retrofit.http.POST("/commentChallange")
    void commentChallange(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Lab comments follow the same split into a multipart variant with files and a form-only
     * variant.
     */
    @Multipart
    @POST ("commentLab")
    Call<SuccessResponse> commentLab(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @retrofit.http.POST("/commentLab")
    void commentLab(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @Multipart
    @POST ("commentProject")
    Call<SuccessResponse> commentProject(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @retrofit.http.POST("/commentProject")
    void commentProject(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Replies use the same two variants, both converting into SuccessResponse.
     */
    @Multipart
    @POST ("commentReply")
    Call<SuccessResponse> commentReply(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @retrofit.http.POST("/commentReply")
    void commentReply(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Reports are form POSTs whose fields say what is being reported.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/report")
    void reportAbuse(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/commentDelete")
    void deleteCommentOrReply(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * One path serves both like and unlike, so the action is decided by the fields in the map, not
     * by the path.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/proCommentStatus")
    void likeunlike(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/updateLocation")
    void updateLocation(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);


    /**
     * Query pairs identify the profile entry to delete.
     */
    @DELETE("/deleteProfileData")
    void deleteProfileData(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @PUT("/updateLabSetting")
    void updateLabSetting(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/getChallanges")
    void getAllChallenges(Callback<AllChallengeResponse> callback);

    @GET("/Tagforchallengeselect2")
    void getAllChallengeTags(Callback<GetAllTagsResponse> callback);

    /**
     * The skill to filter by travels in the query map.
     */
    @GET("/getChallengeBySkill")
    void getChallengeSkills(@QueryMap Map<String, String> params, Callback<SkillRelatedChallengeResponse> callback);

    /**
     * Both challenge detail and challenge list paths use the spelling challange, and the request
     * only reaches the endpoint if that spelling stays as it is.
     */
    @GET("/getChallangeDetail")
    void getChallengeDetail(@QueryMap Map<String, String> params, Callback<ChallengeDetailsResponse> callback);

    @GET("/getMyChallange")
    void getMyChallenges(Callback<MyChallengeResponse> callback);

    @GET("/myFollowedChallenges")
    void getFollowingChallegne(Callback<MyFollowChallengeResponse> callback);

    /**
     * The followed challenge comes from the form fields, and the reply is converted into
     * SuccessResponse.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/followChallenge")
    void followChallenge(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @GET("/getChallangeLabListByTagSkill")
    void getChallengeTagDetails(@QueryMap Map<String, String> params, Callback<TagDetailsResponse> callback);

    /**
     * joinChallange and requestToJoinChallenge post to /joinChallange and /joinChallenge, paths
     * that differ only in spelling. Changing either spelling would send the request to a different
     * endpoint.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/joinChallange")
    void joinChallange(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/joinChallenge")
    void requestToJoinChallenge(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Individual Query arguments become project_id and type in the URL, and a null argument omits
     * its parameter. The same /assessmentData path also backs the two assessment methods below,
     * each converted into a different response type.
     */
    @GET("/assessmentData")
    void getChallangeList(@Query("project_id") String projectId, @Query("type") String type, Callback<ResponseChallengeList> callback);

    @GET("/myProject")
    void getMyProject(@QueryMap Map<String, String> params, Callback<MyProjectResponse> callback);

    @GET("/projectDetail")
    void getProjectDetail(@QueryMap Map<String, String> params, Callback<ProjectDetailsResponse> callback);

    @GET("/socialNameList")
    void getSocialLink(Callback<SocialLinkResponse> callback);

    /**
     * projectId is sent as project_id, and the next three arguments are sent under their own keys:
     * challange_id, assessment_id and user_id.
     */
    @GET("/assessmentData")
    void getSingleProjectAssessmentData(@Query("project_id") String projectId, @Query("challange_id") String challange_id, @Query("assessment_id") String assessment_id, @Query("user_id") String user_id, @Query("type") String type,
                                        Callback<ResponseAssessmentDetail> callback);

    /**
     * Sends project_id, challange_id and type, but no assessment or user id, and converts the
     * result into ResponseProjectAssessment rather than ResponseAssessmentDetail.
     */
    @GET("/assessmentData")
    void getProjectAssessmentData(@Query("project_id") String projectId, @Query("challange_id") String challange_id, @Query("type") String type,
                                  Callback<ResponseProjectAssessment> callback);

    /**
     * Query pairs identify the project to delete.
     */
    @DELETE("/DeleteProject")
    void deleteProject (@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * favorite and unfavorite for projects use sibling paths, with the action in the last segment.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/project/favorite")
    void favorite(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/project/unfavorite")
    void unfavorite(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Although it fetches data, this is a form POST, so its filter values travel in the body
     * rather than in the URL.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/associatedProjects")
    void getAssociatedProjects(@FieldMap Map<String, String> params, Callback<AssociatedProjectsResponse> callback);

    @GET("/getProjectData")
    void getProjectData(Callback<CommonProjectData> callback);

    @GET("/getSetting")
    void getSetting(Callback<SettingUpdateResponse> callback);

    @GET("/getNotification")
    void getNotification(Callback<NotificationResponse> callback);

    /**
     * updateSettingWithImage POSTs multipart to the relative path updateSetting, while
     * updateSetting below PUTs form fields to the same resource. Both convert into
     * SettingUpdateResponse.
     */
    @Multipart
    @POST ("updateSetting")
    Call<SettingUpdateResponse> updateSettingWithImage(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @FormUrlEncoded
    @PUT("/updateSetting")
    void updateSetting(@FieldMap Map<String, String> params, Callback<SettingUpdateResponse> callback);

    /**
     * Query pairs name the gallery file to remove.
     */
    @DELETE("/removeFileGallary")
    void removeFileGallery(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Identical request to getTrophies near the top, converted into the same TrophiesResponse.
     */
    @GET("/getTrophies")
    void getAllTrophies(Callback<TrophiesResponse> callback);

    @GET("/projectHistory")
    void getProjectHistory(@QueryMap Map<String, String> params, Callback<ProjectHistoryResponse> callback);

    /**
     * Reads /unlockTrophy with a plain GET, while unlockChallenge below changes state with a form
     * POST.
     */
    @GET("/unlockTrophy")
    void getTrophiesList(Callback<UnlockTrophieResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/unlockChallenge")
    void unlockChallenge(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Uses GET, so every value from the map appears in the request URL rather than in a body.
     */
    @GET("/forgotPassword")
    void forgotPassword(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Sends no parameters; the callback receives only a SuccessResponse.
     */
    @GET("/logout")
    void logout(Callback<SuccessResponse> callback);

    // import badge
    @FormUrlEncoded
    @retrofit.http.POST("/importBadge")
    void importBadge(@FieldMap Map<String, String> params, Callback<ResponseImportBegde> callback);

    // submitted project
    @GET("/submitProject")
    void submittedProject(@QueryMap Map<String, String> params, Callback<SubmittedProjectResponse> callback);

    /**
     * Converts into the same SubmittedProjectResponse as submittedProject, so one result handler
     * fits both.
     */
    @GET("/getSubmitProjectBySkill")
    void getSubmitProjectBySkill(@QueryMap Map<String, String> params, Callback<SubmittedProjectResponse> callback);

    /**
     * vote and unvote share the voteProject prefix, with the action in the last segment.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/voteProject/vote")
    void voteProject(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/voteProject/unvote")
    void unVoteProject(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Rating values go up as form fields.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/storeRatting")
    void storeRatting(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * The query map selects whose earned trophies are returned.
     */
    @GET("/getUserTrophies")
    void getUserEarnedTrophies(@QueryMap Map<String, String> params, Callback<EarnTrophiesResponse> callback);

    /**
     * Retrofit 2 variant of team matching. It takes Integer arguments, and Retrofit expands the
     * skills List into one skills[] parameter per element with the brackets URL-encoded: skills
     * [3, 7] gives two skills[] pairs, 3 and 7. The leading slash makes the path absolute from the
     * host root of the base URL, unlike the relative paths of the other Call methods. A null
     * argument omits its parameter.
     */
    @retrofit2.http.GET("/teamMatching")
    Call<TeamMatchingResponse> teamMatching(@retrofit2.http.Query("challenge") Integer challenge, @retrofit2.http.Query("skills[]") List<Integer> skills, @retrofit2.http.Query("recruiting_status") Integer recruiting_status);


    /**
     * Late submissions are sent as form fields to a path whose name differs from the method name.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/createLateSubmission")
    void lateSubmission(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Callback overload of teamMatching: it sends a single skill as skills[0], adds user_type, and
     * passes every value as a String.
     */
    @GET("/teamMatching")
    void teamMatching(@Query("challenge") String challenge, @Query("skills[0]") String skill, @Query("user_type") String user_type,
                      @Query("recruiting_status") String recruiting_status,
                      Callback<TeamMatchingResponse> callback);

    /**
     * Multipart forms of sendMessage and createChat for messages that carry files. They hit the
     * same server paths as the form versions and convert into the same CreateChatResponse.
     */
    @Multipart
    @POST("sendMessage")
    Call<CreateChatResponse> sendMessageWithImage(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("createChat")
    Call<CreateChatResponse> createChatWithImage(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    /**
     * updateFiles and editProjectImage both POST multipart to editProject, while the method called
     * editProject below posts to projectEdit instead; the method names do not match the paths.
     */
    @Multipart
    @POST("editProject")
    Call<SuccessResponse> updateFiles(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    /**
     * Query pairs name the project file to delete.
     */
    @DELETE("/rmFileProject")
    void removeFiles(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);


    @Multipart
    @POST("projectEdit")
    Call<SuccessResponse> editProject(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    /**
     * New projects are always created through the multipart form, with the file list carrying
     * attachments alongside the PartMap fields.
     */
    @Multipart
    @POST("createProject")
    Call<SuccessResponse> createProject(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    /**
     * Removing a project member goes to the bare /removeMember path, with the member and project
     * given as query pairs.
     */
    @DELETE("/removeMember")
    void deleteProjectMember(@QueryMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Challenge favorite, unfavorite, like and dislike each use their own path under challenge/,
     * so the action is set by the method called.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/challenge/favorite")
    void favoriteChallange(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/challenge/unfavorite")
    void unFavoriteChallange(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/challenge/like")
    void likeChallange(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/challenge/dislike")
    void unlikeChallange(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * Gallery updates go up as multipart parts through Retrofit 2.
     */
    @Multipart
    @POST("updateGallary")
    Call<SuccessResponse> updateGallery(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    @Multipart
    @POST("editProject")
    Call<SuccessResponse> editProjectImage(
            @Part List<MultipartBody.Part> file,
            @PartMap Map<String, RequestBody> params);

    /**
     * Personal file removal is a form POST rather than a DELETE, so its identifiers travel in the
     * body.
     */
    @FormUrlEncoded
    @retrofit.http.POST("/removePersonalFile")
    void removePersonalFile(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * updatePitch uses a form PUT, while removePitch below uses a form POST.
     */
    @FormUrlEncoded
    @PUT("/updatePitch")
    void updatePitch(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    @FormUrlEncoded
    @retrofit.http.POST("/removePitch")
    void removePitch(@FieldMap Map<String, String> params, Callback<SuccessResponse> callback);

    /**
     * All dashboard getters hit the same /user/dashboard path. They differ only in the query map
     * the caller supplies and the type the response is converted into, so the map has to ask for
     * data that matches the chosen response class. The parameter type is HashMap, so callers pass
     * that class rather than any Map.
     */
    @GET("/user/dashboard")
    void getDashboardProjectData(@QueryMap HashMap<String, String> params, Callback<DashboardProjectResponse> callback);

    @GET("/user/dashboard")
    void getDashboardChallengeData(@QueryMap HashMap<String, String> params, Callback<DashboardChallengeResponse> callback);

    @GET("/user/dashboard")
    void getDashboardLabData(@QueryMap HashMap<String, String> params, Callback<DashboardLabResponse> callback);

    @GET("/user/dashboard")
    void getDashboardRecommendationData(@QueryMap HashMap<String, String> params, Callback<DashboardRecommendationResponse> callback);

    @GET("/user/dashboard")
    void getDashboardInboxData(@QueryMap HashMap<String, String> params, Callback<DashboardInboxResponse> callback);

    @GET("/user/dashboard")
    void getDashboardRequestUserData(@QueryMap HashMap<String, String> params, Callback<DashboardRequestUserResponse> callback);

    /**
     * The three discussion getters follow the same pattern, with separate response types for
     * projects, challenges and labs.
     */
    @GET("/user/dashboard")
    void getDashboardDiscussionProjectData(@QueryMap HashMap<String, String> params, Callback<DashboardDiscussionProjectResponse> callback);

    @GET("/user/dashboard")
    void getDashboardDiscussionChallengeData(@QueryMap HashMap<String, String> params, Callback<DashboardDiscussionChallengeResponse> callback);

    @GET("/user/dashboard")
    void getDashboardDiscussionLabData(@QueryMap HashMap<String, String> params, Callback<DashboardDiscussionLabResponse> callback);

    /**
     * Sends no query parameters at all and converts whatever the path returns into
     * DashboardCountResponse.
     */
    @GET("/user/dashboard")
    void getDashboardCount(Callback<DashboardCountResponse> callback);

}
