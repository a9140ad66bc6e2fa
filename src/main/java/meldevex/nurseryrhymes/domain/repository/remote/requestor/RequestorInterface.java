/*
 * Declares the backend calls as Retrofit asynchronous methods. Each returns void and delivers its
 * parsed result or its failure to the Callback passed last.
 */
package meldevex.nurseryrhymes.domain.repository.remote.requestor;

import java.util.List;

import meldevex.nurseryrhymes.domain.model.Configuration;
import meldevex.nurseryrhymes.domain.model.Video;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;

/**
 * Defines all the endpoints that we have in our backend
 */
public interface RequestorInterface {

    /**
     * The category is substituted into the path, and the sortby=random query is always sent with
     * it.
     */
    @GET("/categories/{category}?sortby=random")
    void getVideos(@Path("category") String category, Callback<List<Video>> videosCallback);

    @GET("/apps/{app}")
    void getConfiguration(@Path("app") String app, Callback<Configuration> configurationCallback);

    /**
     * The callback receives the raw Response rather than a parsed model object.
     */
    @POST("/items/{video}/{action}")
    void updateVideo(@Path("video") String video, @Path("action") String action, Callback<Response> responseCallback);

}
