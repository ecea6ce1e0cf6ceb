/*
 * Robolectric tests that open both list screens against the local StandInServer and check the rows
 * they draw. The server starts once for the class and rereads a temporary data file on each
 * request. So every test first resets that file, and some edit it to change the server's answers.
 * start opens a screen and waits for its rows; await polls while letting background threads and
 * the main looper run.
 */
package net.ralvanix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import net.ralvanix.activity.FavouritesScreen;
import net.ralvanix.activity.NotificationScreen;
import net.ralvanix.adapter.AdapterTransactionHistory;
import net.ralvanix.db.SQLiteFetcher;
import net.ralvanix.entity.ELTransaction;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static Path data;

    @BeforeClass
    public static void startStandIn() throws Exception {
        data = Files.createTempFile("data", ".txt");
        // Port 0 lets the system choose a free port, and the bound address reports which port was
        // taken.
        int port = StandInServer.start(0, data).getAddress().getPort();
        System.setProperty("SERVER_URL", "http://localhost:" + port + "/");
        System.setProperty("VKV_SERVER_URL", "http://localhost:" + port);
    }

    @Before
    public void signIn() throws Exception {
        // Restores the original data before each test, because some tests rewrite the copy.
        // REPLACE_EXISTING is needed since createTempFile already made the file.
        Files.copy(Paths.get("stubs/data.txt"), data, StandardCopyOption.REPLACE_EXISTING);
        SQLiteFetcher fetcher = new SQLiteFetcher(RuntimeEnvironment.getApplication());
        // The column holds ciphertext, which the history screen decrypts with CipherUtils before
        // sending. The server compares the result with its user line.
        fetcher.getWritableDatabase().execSQL("INSERT INTO user VALUES (?, ?)", new Object[] {"demo", "l6M1hybgVIDgGkGM7flHww=="}); // pass&123
        fetcher.close();
    }

    static RecyclerView start(Class<? extends Activity> screen, int rows) throws Exception {
        // setup drives the activity through onCreate, so its request has already been queued here.
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        // Each screen's content view is the bare RecyclerView, so it is child 0 of the content
        // frame.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Counts laid-out child views, not adapter items. A wait for zero rows passes at once,
        // before any reply.
        await(() -> list.getChildCount() == rows);
        return list;
    }

    static void await(BooleanSupplier condition) throws Exception {
        // Up to 200 rounds of 50 ms, about ten seconds. The sleep gives Volley's worker threads
        // real time, and idling the paused main looper delivers replies and runs layout.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(condition.getAsBoolean());
    }

    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void showsHistory() throws Exception {
        RecyclerView list = start(FavouritesScreen.class, 3);
        assertEquals("TX1001", text(list, 0, R.id.tvOrderNo));
        assertEquals("14 Dec 2026 10:15", text(list, 0, R.id.tvDate));
        assertEquals("Rs. 199", text(list, 0, R.id.tvOrderAmount));
        assertEquals("Airtel 9876543210", text(list, 0, R.id.tvOrderDetails));
        String[] statuses = {"Successful", "Failed", "Pending"};
        int[] colours = {R.drawable.transaction_success_bg, R.drawable.transaction_failed_bg, R.drawable.transaction_pending_bg};
        for (int i = 0; i < 3; i++) {
            assertEquals(statuses[i], text(list, i, R.id.tvOrderStatus));
            // The status badge's background is expected to be a plain colour equal to that
            // status's colour resource.
            assertEquals(list.getContext().getColor(colours[i]), ((ColorDrawable) list.getChildAt(i).findViewById(R.id.tvOrderStatus).getBackground()).getColor());
            // The divider is hidden only on the last row.
            assertEquals(i == 2, list.getChildAt(i).findViewById(R.id.vLine).getVisibility() == View.GONE);
        }
    }

    @Test
    public void wrongPasswordShowsRequestFailed() throws Exception {
        // The stored password no longer matches, so the server answers plain text instead of a
        // JSON array. Volley's parse then fails, Utils shows "Request failed", and the list keeps
        // zero rows.
        Files.writeString(data, Files.readString(data).replace("demo|pass&123", "demo|changed"));
        start(FavouritesScreen.class, 0);
        await(() -> "Request failed".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void filtersByMobileNumber() throws Exception {
        RecyclerView list = start(FavouritesScreen.class, 3);
        AdapterTransactionHistory adapter = (AdapterTransactionHistory) list.getAdapter();
        adapter.filter("99887");
        Thread.sleep(500);
        // After half a second of real time, the count is still 3. The filtered list is applied
        // only when the main looper runs, which await then does, leaving only TX1003.
        assertEquals(3, adapter.getItemCount());
        await(() -> list.getChildCount() == 1);
        assertEquals("TX1003", text(list, 0, R.id.tvOrderNo));
        adapter.filter("");
        await(() -> list.getChildCount() == 3);
    }

    @Test
    public void refreshesStatus() throws Exception {
        RecyclerView list = start(FavouritesScreen.class, 3);
        RecyclerView.Adapter before = list.getAdapter();
        // Turns the pending transaction into a successful one, so the reload and the refetched
        // history both report the new value.
        Files.writeString(data, Files.readString(data).replace("|Pending", "|Successful"));
        list.getChildAt(2).findViewById(R.id.imgReloadStatus).performClick();
        // A new adapter instance shows that the screen refetched the whole history instead of
        // editing one row.
        await(() -> list.getAdapter() != before && list.getChildCount() == 3);
        assertEquals("Successful", text(list, 2, R.id.tvOrderStatus));
        assertTrue(ShadowLog.getLogsForTag("AdapterTransactionHistory").stream().anyMatch(log -> log.msg.equals("Successful")));

        // Without an active network, Connectivity reports offline. The toast is checked without
        // waiting, so it must appear during the click itself.
        shadowOf((ConnectivityManager) list.getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        list.getChildAt(2).findViewById(R.id.imgReloadStatus).performClick();
        assertEquals(list.getContext().getString(R.string.no_internet), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editsList() throws Exception {
        RecyclerView list = start(FavouritesScreen.class, 3);
        AdapterTransactionHistory adapter = (AdapterTransactionHistory) list.getAdapter();
        ELTransaction added = new ELTransaction(new JSONObject("{\"transactionID\":\"TX9\",\"status\":\"Pending\"}"));
        adapter.add(3, added);
        await(() -> list.getChildCount() == 4);
        assertEquals("TX9", text(list, 3, R.id.tvOrderNo));
        // delete removes by position and remove removes by object. TX1001 and the added row go,
        // leaving TX1002 and TX1003.
        adapter.delete(0);
        await(() -> list.getChildCount() == 3);
        adapter.remove(added);
        await(() -> list.getChildCount() == 2);
        assertEquals("TX1002", text(list, 0, R.id.tvOrderNo));
        assertEquals(2, adapter.getData().size());
    }

    @Test
    public void showsNotifications() throws Exception {
        RecyclerView list = start(NotificationScreen.class, 2);
        assertEquals("Festive cashback", text(list, 0, R.id.tvNotificationTitle));
        assertEquals("5% back on recharges above Rs. 299", text(list, 0, R.id.tvNotificationDesc));
        assertEquals("15 Dec 2026", text(list, 0, R.id.tvNotificationDate));
        View image = list.getChildAt(0).findViewById(R.id.imgNotification);
        // A Glide Request stored as the view's tag shows that the image was handed to Glide to
        // load.
        assertTrue(image.getVisibility() == View.VISIBLE && image.getTag() instanceof Request);
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.imgNotification).getVisibility());
    }
}
