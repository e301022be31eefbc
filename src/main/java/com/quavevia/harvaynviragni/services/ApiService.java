/*
 * Declares the server's HTTP GET endpoints for Retrofit, which builds the implementation through
 * ApiClient.getClient().create(ApiService.class), as the fragment and the service do. Each method
 * returns a Call that is sent with enqueue. Its URL is the annotation path, which in most
 * endpoints already carries a dbname query built from name, followed by the @Query arguments.
 * Replies decode into model types, video lists or String, while ResponseBody methods hand back the
 * raw reply. Paged lists take an offset that counts items already loaded, and many calls identify
 * the user by userid and the app by package.
 */
package com.quavevia.harvaynviragni.services;

import com.quavevia.harvaynviragni.model.Ad;
import com.quavevia.harvaynviragni.model.Category;
import com.quavevia.harvaynviragni.model.CategoryVideo;
import com.quavevia.harvaynviragni.model.Favourite;
import com.quavevia.harvaynviragni.model.HomeFragmentModel;
import com.quavevia.harvaynviragni.model.Setting;
import com.quavevia.harvaynviragni.model.Video;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final, and name is a compile-time constant,
     * which lets it be joined into the annotation values below.
     */
    String name = "songs_haryanviragni";

    @GET("getUserId.php?dbname=" + name)
    Call<String> getUserId(@Query("deviceid")String deviceId);

    @GET("getSettings.php?dbname=" + name)
    Call<Setting> getSettings(@Query("userid") String userId, @Query("count")int count);

    /**
     * Decodes into HomeFragmentModel, whose five list fields must match the JSON keys of the
     * reply.
     */
    @GET("getHomeFragment.php?dbname="+ name)
    Call<HomeFragmentModel> getHomeFragment(@Query("userid")String userId, @Query("offset") int offset);

    @GET("getHDVideos.php?dbname="+ name)
    Call<ArrayList<Video>> getHDVideos(@Query("offset") int offset);

    /**
     * TrendingFragment passes the number of videos it already holds as offset, along with an empty
     * filter.
     */
    @GET("getTrendingVideos.php?dbname="+ name)
    Call<ArrayList<Video>> getTrendingVideos(@Query("offset") int offset,@Query("filter") String filter);

    @GET("getTodaysVideos.php?dbname="+ name)
    Call<ArrayList<Video>> getTodaysVideos(@Query("userid")String userId, @Query("offset") int offset,@Query("package") String packageName);

    @GET("getTodaysVideos2.php?dbname="+ name)
    Call<ArrayList<Video>> getTodaysVideos2(@Query("userid")String userId, @Query("offset") int offset,@Query("package") String packageName);



    @GET("getCategories.php?dbname="+name)
    Call<ArrayList<Category>> getCategories();

    @GET("getCategories3.php?dbname="+name)
    Call<ArrayList<Category>> getCategories3();

    @GET("getCategories2.php?dbname="+name)
    Call<ArrayList<Category>> getCategories2();

    @GET("getLatestVideosByCategory.php?dbname="+name)
    Call<CategoryVideo> getLatestVideos(@Query("userid") String userId);

    @GET("getHomeFragment3.php?dbname="+name)
    Call<CategoryVideo> getCategoryVideos(@Query("userid") String userId);

    @GET("getHomeVideosByCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosByCategoryId(@Query("offset") int offset,@Query("categoryid") int categoryId,@Query("filter") String filter);

    @GET("getHomeVideos.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideos(@Query("userid") String userId, @Query("offset") int offset,@Query("filter") String filter);

    @GET("getHomeVideosBySubCategoryId.php?dbname="+name)
    Call<ArrayList<Video>> getHomeVideosBySubCategoryId(@Query("offset") int offset,@Query("subcategoryid") int subCategoryId,@Query("filter") String filter);

    @GET("getLatestVideos.php?dbname="+name)
    Call<ArrayList<Video>> getLatestVideos(@Query("offset") int offset,@Query("filter") String filter);

    @GET("getSuggestedVideos2.php?dbname="+name)
    Call<Favourite> getSuggestedVideos(@Query("userid")String userId, @Query("videoid")String videoId, @Query("categoryid")int categoryId,@Query("package") String packageName);

    @GET("setFavouriteVideo.php?dbname="+name)
    Call<Favourite> setFavouriteVideo(@Query("userid")String userId, @Query("videoid")String videoId);

    /**
     * ResponseBody returns the reply unconverted, for calls where the caller reads the body itself
     * or ignores it.
     */
    @GET("addFavouriteVideo.php?dbname="+name)
    Call<ResponseBody> addFavouriteVideo(@Query("userid")String userId,@Query("package") String packageName, @Query("videoid")String videoId);

    @GET("removeFavouriteVideo.php?dbname="+name)
    Call<ResponseBody> removeFavouriteVideo(@Query("userid")String userId,@Query("package") String packageName, @Query("videoid")String videoId);

    @GET("getFavouriteVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getFavouriteVideos(@Query("userid")String userId,@Query("package") String packageName);

    @GET("getNotificationVideos.php?dbname="+name)
    Call<ArrayList<Video>> getNotificationVideos(@Query("userid")String userId,@Query("offset") int offset,@Query("filter") String filter);

    /**
     * Returns a single Video rather than a list; MyNewIntentService calls it with the stored user
     * id and the app's package name.
     */
    @GET("getNotificationVideo1.php?dbname="+name)
    Call<Video> getNotificationVideo(@Query("userid") String userId, @Query("package") String packageName);

    @GET("getHistoryVideos2.php?dbname="+name)
    Call<ArrayList<Video>> getHistoryVideos(@Query("userid")String userId,@Query("offset") int offset, @Query("package")String packageName);

    @GET("removeHistoryVideo.php?dbname="+name)
    Call<ResponseBody> removeHistory(@Query("userid")String userId,@Query("package")String packageName,@Query("videoid")String videoId);

    @GET("removeAllHistoryVideos.php?dbname="+name)
    Call<ResponseBody> removeAllHistory(@Query("userid")String userId,@Query("package")String packageName);

    @GET("removeAllFavouriteVideos.php?dbname="+name)
    Call<ResponseBody> removeAllFavouriteVideos(@Query("userid")String userId,@Query("package")String packageName);

    @GET("getSearchVideos.php?dbname="+name)
    Call<ArrayList<Video>> getSearchVideos(@Query("userid")String userId,@Query("keyword") String keyword,@Query("offset") int offset);

    /**
     * Every method here is a GET, so calls that submit data, such as saveReview, carry it in the
     * query string.
     */
    @GET("saveReview.php?dbname="+name)
    Call<String> saveReview(@Query("userid")String userId,@Query("review")String review);

    @GET("suggestion.php?dbname=")
    Call<ResponseBody> feedback(@Query("name") String name,@Query("mobile") String mobile,@Query("type") String type,@Query("message") String message);

    @GET("getAdsForVideoApp2.php?dbname="+name)
    Call<Ad> getAds(@Query("uid")String uid,@Query("package") String packageName);

    @GET("addComment.php?dbname="+name)
    Call<String> addComment(@Query("userid") String userId,@Query("comment") String comment, @Query("videoid") String videoId);

    @GET("updateRatingFeedback.php")
    Call<ResponseBody> updateRatingFeedback(@Query("uid")String uid,@Query("package") String packageName,@Query("feedback") String feedbackId);

    @GET("updateOnServerThatUserMadeAdFree.php?dbname="+name)
    Call<String> updateOnServerThatUserMadeAdFree(@Query("userid")String userId);

    @GET("updateVideoError.php?dbname="+name)
    Call<String> updateVideoError(@Query("reason")String reason,@Query("videoid")String videoId,@Query("userid")String userId);

    /**
     * The parameter shadows the constant inside the whole method, its annotations included, so
     * the path names the interface constant as ApiService.name.
     */
    @GET("updateUserName.php?dbname="+ApiService.name)
    Call<ResponseBody> updateUserName(@Query("userid")String userId,@Query("name") String name);

    @GET("aboutus.php?dbname="+name)
    Call<String> aboutUs();

    /**
     * The category id is sent as a String here, while the category browsing calls take it as an
     * int.
     */
    @GET("insertUserVideo.php?dbname="+name)
    Call<String> insertUserVideo(@Query("userid")String userId, @Query("videoid")String videoId, @Query("catid")String categoryId);



}
