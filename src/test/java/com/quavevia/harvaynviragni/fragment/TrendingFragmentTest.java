/*
 * Drives the trending list inside MainActivity against a MockWebServer whose trending replies come
 * from a queue of pages, recording each trending request path. Tests cover the first page,
 * appending pages while scrolling until an empty one, refresh replacing the rows, an empty first
 * reply, dropped connections, and the landscape grid.
 */
package com.quavevia.harvaynviragni.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.quavevia.harvaynviragni.MainActivity;
import com.quavevia.harvaynviragni.R;
import com.quavevia.harvaynviragni.StartApp;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class TrendingFragmentTest {

    /**
     * Every trending request starts with this; the fragment appends the offset and then
     * "&filter=".
     */
    private static final String TRENDING = "/getTrendingVideos.php?dbname=songs_haryanviragni&offset=";

    @Rule
    public MockWebServer server = new MockWebServer();

    /**
     * Queued in place of a page to make that request's connection drop.
     */
    private static final String FAIL = "fail";

    /** Replies to the trending requests in turn, dropping the connection for FAIL; "[]" once they run out. */
    private final Queue<String> pages = new ConcurrentLinkedQueue<>();
    /**
     * Written on the server's thread and read on the test's, hence the concurrent list.
     */
    private final List<String> trendingRequests = new CopyOnWriteArrayList<>();
    private MainActivity activity;

    @Before
    public void setUp() {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // User-id requests get "1" and are neither recorded nor given a page.
                if (request.getPath().startsWith("/getUserId.php")) {
                    return new MockResponse().setBody("1");
                }
                trendingRequests.add(request.getPath());
                // null once the queue is empty, which becomes the empty array below.
                String page = pages.poll();
                if (FAIL.equals(page)) {
                    // Closing before any reply makes the call fail on the client side.
                    return new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START);
                }
                return new MockResponse().setBody(page == null ? "[]" : page);
            }
        });
        System.setProperty("api.url", server.url("/").toString());
    }

    /**
     * Builds a JSON array of count videos numbered from first; page(20, 5) gives codes c20 to c24
     * with titles "Video 20" to "Video 24".
     */
    private static String page(int first, int count) {
        StringBuilder json = new StringBuilder("[");
        for (int i = first; i < first + count; i++) {
            // The comma goes before every object except the first.
            json.append(i > first ? "," : "").append("{\"videoCode\":\"c").append(i).append("\",\"title\":\"Video ").append(i).append("\"}");
        }
        return json.append("]").toString();
    }

    /**
     * Waits only for an adapter to be attached, not for rows, so tests that need rows wait again.
     */
    private RecyclerView start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = ((SuperRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        StartApp.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static String row(RecyclerView list, int position) throws InterruptedException {
        // The list only creates holders for rows near the screen, so the row is scrolled to before
        // its holder is looked up.
        list.scrollToPosition(position);
        StartApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    /** Scrolls to the last row and waits until the list holds the given count. */
    private static void scrollToEndUntil(RecyclerView list, int count) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == count);
    }

    @Test
    public void firstPageShowsTheRepliedTitlesInAList() throws Exception {
        pages.add(page(0, 2));
        RecyclerView list = start();

        assertEquals(TRENDING + "0&filter=", trendingRequests.get(0));
        assertEquals("Video 0", row(list, 0));
        assertEquals("Video 1", row(list, 1));
        assertEquals(LinearLayoutManager.class, list.getLayoutManager().getClass());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyOne() throws Exception {
        // 20 then 5 rows: the second request's offset is 20, the number of rows already held, and
        // the total reaches 25.
        pages.add(page(0, 20));
        pages.add(page(20, 5));
        RecyclerView list = start();

        scrollToEndUntil(list, 25);
        assertEquals(TRENDING + "20&filter=", trendingRequests.get(1));
        assertEquals("Video 24", row(list, 24));

        // With the queue empty, the third request at offset 25 gets "[]".
        StartApp.waitFor(() -> trendingRequests.size() == 3);
        assertEquals(TRENDING + "25&filter=", trendingRequests.get(2));

        // After that empty page, reaching the end again must send nothing more; the 300 ms pause
        // gives a stray request time to arrive.
        list.scrollToPosition(0);
        scrollToEndUntil(list, 25);
        Thread.sleep(300);
        assertEquals(3, trendingRequests.size());
    }

    @Test
    public void refreshAsksTheFirstPageAgainAndShowsOnlyIt() throws Exception {
        pages.add(page(0, 20));
        pages.add(page(20, 5));
        // Reply to the refresh; three rows rather than 28 show it replaces the list instead of
        // appending.
        pages.add(page(100, 3));
        RecyclerView list = start();
        scrollToEndUntil(list, 25);

        ((TrendingFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // The refresh is the third request and starts from offset 0 again.
        assertEquals(TRENDING + "0&filter=", trendingRequests.get(2));
        assertEquals("Video 100", row(list, 0));
    }

    @Test
    public void emptyFirstReplyShowsAnEmptyListWithoutProgress() throws Exception {
        // No pages queued, so the first reply is "[]".
        RecyclerView list = start();
        SuperRecyclerView superList = activity.findViewById(R.id.recyclerView);

        assertEquals(0, list.getAdapter().getItemCount());
        assertNotEquals(View.VISIBLE, superList.getProgressView().getVisibility());
        assertFalse(superList.getSwipeToRefresh().isRefreshing());
    }

    @Test
    public void failedLoadOrRefreshStopsTheSpinnersAndShowsTheError() throws Exception {
        // Both the first load and the refresh get a dropped connection.
        pages.add(FAIL);
        pages.add(FAIL);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SuperRecyclerView superList = activity.findViewById(R.id.recyclerView);
        // The progress view hides once the failed load is handled, with a toast for the error.
        StartApp.waitFor(() -> superList.getProgressView().getVisibility() != View.VISIBLE);

        assertNotEquals(View.VISIBLE, superList.getProgressView().getVisibility());
        assertNotNull(ShadowToast.getLatestToast());

        // Turned on by hand to stand for a user's pull, so the test can see the failed refresh
        // turn it off.
        superList.setRefreshing(true);
        ((TrendingFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        StartApp.waitFor(() -> trendingRequests.size() == 2 && !superList.getSwipeToRefresh().isRefreshing());

        assertFalse(superList.getSwipeToRefresh().isRefreshing());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeShowsTwoColumns() throws Exception {
        RecyclerView list = start();

        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
    }
}
