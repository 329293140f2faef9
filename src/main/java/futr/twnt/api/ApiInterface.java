/*
 * A Retrofit service whose relative paths resolve against the base URL the builder is given; each
 * method returns a Call that runs only when executed or enqueued. The POST calls send a
 * HistoryRequest as the body, getNews takes nothing, and sendAmount also adds a query parameter.
 */
package futr.twnt.api;

import futr.twnt.model.HistoryRequest;
import futr.twnt.model.HistoryResponse;
import futr.twnt.model.NetworkResponse;
import futr.twnt.model.NewsItem;
import futr.twnt.model.WalletResponse;
import futr.twnt.model.WalletSendResponse;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's JSON calls; each request names the user and the device key.
 */
public interface ApiInterface {
    @GET("Neptune/rtg_hhj/News")
    Call<NewsItem> getNews();

    @POST("Neptune/rtg_hhj/History")
    Call<HistoryResponse> getHistory(@Body HistoryRequest request);

    // The users who joined with this user's referral code.
    @POST("Neptune/rtg_hhj/Group")
    Call<NetworkResponse> getGroup(@Body HistoryRequest request);

    @POST("Neptune/rtg_hhj/Wallet")
    Call<WalletResponse> getWalletStatus(@Body HistoryRequest request);

    /**
     * For example, amount "50" makes the path Wallet_Send?amount=50; a null amount leaves the
     * parameter out.
     */
    @POST("Neptune/rtg_hhj/Wallet_Send")
    Call<WalletSendResponse> sendAmount(@Body HistoryRequest request, @Query("amount") String amount);
}
