package com.lordeto.advertisementapp.api;

import com.lordeto.advertisementapp.models.BannerRes;
import com.lordeto.advertisementapp.models.CategoryRes;
import com.lordeto.advertisementapp.models.CreateUserReq;
import com.lordeto.advertisementapp.models.GenericRes;
import com.lordeto.advertisementapp.models.GetUserDetailsRes;
import com.lordeto.advertisementapp.models.PhotoStatusRes;
import com.lordeto.advertisementapp.models.TopCategoryAndStatusRes;
import com.lordeto.advertisementapp.models.UpcomingEventRes;
import com.lordeto.advertisementapp.models.UpdateUserReq;
import com.lordeto.advertisementapp.models.UserActionDTORes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The backend's REST calls. Calls about "my" data (favourites, action counts, actions, tokens, ad
 * clicks) name no user: the backend takes the signed-in user from the header APIClient adds.
 * Pages are numbered from 0.
 */
public interface APIInterface {

    @GET("banners")
    Call<BannerRes> getBannerList();

    @GET("events/upcoming")
    Call<UpcomingEventRes> getUpcomingEvents();

    @GET("categories")
    Call<CategoryRes> getAllCategories();

    /** The top categories, most active first, each with its leading statuses. */
    @GET("categories/top")
    Call<TopCategoryAndStatusRes> getTopStatusCategoriesAndStatus();

    /** 200 with the status as the only element of data, 404 when there is none. */
    @GET("statuses/{id}")
    Call<PhotoStatusRes> getPhotoStatusById(@Path("id") String id);

    /** Statuses whose words, description or categories contain the keyword. */
    @GET("statuses/search")
    Call<PhotoStatusRes> getPhotoStatusByKeyword(@Query("keyword") String keyword, @Query("size") int size, @Query("page") int page);

    @GET("statuses/category/{categoryId}")
    Call<PhotoStatusRes> getPhotoStatusByCategory(@Path("categoryId") String categoryId, @Query("size") int size, @Query("page") int page);

    /** The user's favourites, the latest added first. */
    @GET("favourites")
    Call<PhotoStatusRes> getFavStatus(@Query("size") int size, @Query("page") int page);

    /** action is a FavActionType value. */
    @POST("favourites/{statusId}")
    Call<GenericRes> addOrRemoveFav(@Path("statusId") String statusId, @Query("action") String action);

    /** actionType is a StatusActionType value; the status's counter and the user's count go up. */
    @POST("statuses/{statusId}/actions")
    Call<GenericRes> photoStatusAction(@Path("statusId") String statusId, @Query("actionType") String actionType);

    /** 200 with the user as the only element of data, 404 when there is none. */
    @GET("users/{firebaseId}")
    Call<GetUserDetailsRes> getUserByFirebaseId(@Path("firebaseId") String firebaseId);

    /** 201 when created, 409 when the user exists. */
    @POST("users")
    Call<GenericRes> addUser(@Body CreateUserReq createUserReq);

    @PUT("users")
    Call<GenericRes> updateUser(@Body UpdateUserReq updateUserReq);

    /** The user's download, edit and share counts as the only element of data. */
    @GET("user-actions/count")
    Call<UserActionDTORes> getUserActionCount();

    @POST("notification-tokens")
    Call<GenericRes> uploadNotificationToken(@Query("token") String token);

    @POST("ad-clicks")
    Call<GenericRes> adClick(@Query("adType") String adType, @Query("screenName") String screenName);
}
