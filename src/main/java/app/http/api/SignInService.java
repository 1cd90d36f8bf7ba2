/*
 * Declares two GET endpoints: sign-in, whose payload type is left open, and the IELTS schedule for
 * an id, returned as a String payload.
 */
package app.http.api;

import com.qualera.base.NewBaseBean;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface SignInService {

    @GET("/api/v1/singin")
    Flowable<NewBaseBean<?>> signIn();


    @GET("/api/v1/ielts/schedule")
    Flowable<NewBaseBean<String>> getIeltsSchedule(@Query("id") String id);
}
