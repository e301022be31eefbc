/*
 * Checks ApiService against a MockWebServer: the exact query each endpoint sends, and how replies
 * are read into String, HomeFragmentModel and Ad.
 */
package com.quavevia.harvaynviragni.services;

import static org.junit.Assert.assertEquals;

import com.quavevia.harvaynviragni.model.Ad;
import com.quavevia.harvaynviragni.model.HomeFragmentModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.Call;

@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {

    @Rule
    public MockWebServer server = new MockWebServer();

    private ApiService apiService;

    @Before
    public void setUp() {
        // Must come before getClient, which reads the property when building.
        System.setProperty("api.url", server.url("/").toString());
        apiService = ApiClient.getClient().create(ApiService.class);
    }

    /**
     * Enqueues an empty reply, runs the call synchronously, closes the body to free the
     * connection, and returns the path the server recorded.
     */
    private String pathOf(Call<ResponseBody> call) throws Exception {
        server.enqueue(new MockResponse());
        call.execute().body().close();
        return server.takeRequest().getPath();
    }

    /**
     * Runs the call against the given body and returns it as the converters parsed it.
     */
    private <T> T reply(Call<T> call, String body) throws Exception {
        server.enqueue(new MockResponse().setBody(body));
        return call.execute().body();
    }

    @Test
    public void dbnameIsSentAsEachEndpointDeclares() throws Exception {
        // dbname is pinned per endpoint: a fixed value here, an empty value for suggestion.php,
        // and absent for updateRatingFeedback.php.
        assertEquals("/removeHistoryVideo.php?dbname=songs_haryanviragni&userid=u&package=p&videoid=v",
                pathOf(apiService.removeHistory("u", "p", "v")));
        assertEquals("/suggestion.php?dbname=&name=n&mobile=m&type=t&message=hi",
                pathOf(apiService.feedback("n", "m", "t", "hi")));
        assertEquals("/updateRatingFeedback.php?uid=u&package=p&feedback=f",
                pathOf(apiService.updateRatingFeedback("u", "p", "f")));
        assertEquals("/updateUserName.php?dbname=songs_haryanviragni&userid=u&name=Ravi",
                pathOf(apiService.updateUserName("u", "Ravi")));
    }

    @Test
    public void repliesAreReadIntoTheirTypes() throws Exception {
        // Plain text becomes a String through the scalars converter, which ApiClient adds before
        // Gson.
        assertEquals("42", reply(apiService.getUserId("d"), "42"));

        HomeFragmentModel home = reply(apiService.getHomeFragment("u", 0),
                "{\"newVideos\":[{\"title\":\"New\"}],\"oldsongs\":[{\"title\":\"Old\"},{\"title\":\"Older\"}]}");
        assertEquals("New", home.getNewVideos().get(0).getTitle());
        assertEquals("Older", home.getOldsongs().get(1).getTitle());

        // The youtubekey key is read back through getYoutubeKey, and the nested video object
        // becomes a Video.
        Ad ad = reply(apiService.getAds("u", "p"), "{\"youtubekey\":\"key1\",\"video\":{\"videoCode\":\"abc\"}}");
        assertEquals("key1", ad.getYoutubeKey());
        assertEquals("abc", ad.getVideo().getVideoCode());
    }
}
