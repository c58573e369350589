/*
 * Robolectric tests of the works tab, shown as tab 2. They cover listing the audio files in the
 * app's sd-card folder, playing and stopping a row, copying a file after a delay, and rescanning
 * on an UpdateDataEvent. Each test first calls startWith to seed the folder and open the tab. It
 * then drives rows through tapRow and checks the player, toast and broadcast state that
 * Robolectric records. leave removes the fragment, so a test can check what stays running after
 * teardown.
 */
package com.dalravik.zuoye.jinglin.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalravik.zuoye.jinglin.App;
import com.dalravik.zuoye.jinglin.AppDriver;
import com.dalravik.zuoye.jinglin.MainActivity;
import com.dalravik.zuoye.jinglin.R;
import com.dalravik.zuoye.jinglin.model.UpdateDataEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WorkFragmentTest {

    /**
     * The shown code never deletes files written here, so a later startWith in the same test sees
     * the earlier files too.
     */
    private final File folder = new File(App.getContext().getSdCardPath());
    private MainActivity activity;
    private RecyclerView list;

    private void startWith(boolean granted, String... files) throws Exception {
        for (String name : files) {
            // Each file holds its own name as bytes, which lets the load test compare a copy's
            // content with "a.mp3".getBytes().
            Files.write(new File(folder, name).toPath(), name.getBytes());
        }
        activity = AppDriver.start(granted);
        activity.showTab(2);
        list = activity.findViewById(R.id.recycler_work);
        // The tests read the adapter only after the empty view is hidden, taking that as the sign
        // that the first scan has been applied.
        AppDriver.idleUntil(() -> activity.findViewById(R.id.empty_view).getVisibility() == View.GONE);
    }

    private void tapRow(int position, int view) {
        // Idling first lets pending layout run. findViewHolderForAdapterPosition returns null for
        // a row that is not laid out yet, and the next line would then throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // A view id of 0 clicks the whole row; any other value clicks that child of the row.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (view == 0 ? row : row.findViewById(view)).performClick();
    }

    private void leave() {
        FragmentManager manager = activity.getSupportFragmentManager();
        // commitNow removes the fragment synchronously, so its teardown can be checked on the very
        // next line.
        manager.beginTransaction().remove(manager.findFragmentByTag("tab2")).commitNow();
    }

    @Test
    public void listsTheAudioFilesOfTheWorksFolder() throws Exception {
        // notes.txt is left out and both .mp3 and .wav count, so the expected item count is 2.
        startWith(true, "a.mp3", "b.wav", "notes.txt");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void showsTheEmptyImageWithoutWorksOrWithoutPermission() throws Exception {
        startWith(true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_empty).getVisibility());
        // The second start adds a.mp3 but denies permission, so the list must stay empty even
        // though a file exists.
        startWith(false, "a.mp3");
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_empty).getVisibility());
    }

    @Test
    public void selectingARowPlaysItAndSelectingItAgainStops() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every source reports 60000 ms of length with no preparation delay, so prepare finishes
        // as soon as the looper idles.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        startWith(true, "a.mp3", "b.mp3");
        tapRow(0, 0);
        // The wait expects two players after the first tap: one player already exists before any
        // tap, so the tap's player is index 1.
        AppDriver.idleUntil(() -> players.size() == 2 && players.get(1).isPlaying());
        assertTrue(players.get(1).isPlaying());
        tapRow(1, 0);
        AppDriver.idleUntil(() -> players.size() == 3 && players.get(2).isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(1)).getState());
        assertTrue(players.get(2).isPlaying());
        // Tapping the playing row again only ends its player; the count staying at 3 proves no new
        // player was made.
        tapRow(1, 0);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(2)).getState());
        assertEquals(3, players.size());
        // The IOException makes loading a.mp3 fail. The failed attempt still creates player 3, so
        // playing row 1 afterwards creates player 4 and the count reaches 5.
        ShadowMediaPlayer.addException(DataSource.toDataSource(new File(folder, "a.mp3").getPath()), new IOException());
        tapRow(0, 0);
        AppDriver.idleUntil(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapRow(1, 0);
        AppDriver.idleUntil(() -> players.size() == 5 && players.get(4).isPlaying());
        leave();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(players.get(4)).getState());
    }

    @Test
    public void loadCopiesTheFileAfterTwoSeconds() throws Exception {
        startWith(true, "a.mp3");
        tapRow(0, R.id.load);
        // At 1900 ms only the source file exists; the copy appears once another 100 ms brings the
        // total to 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(1, folder.list().length);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The copy made from a.mp3 is expected to end in .wav while keeping the source's bytes
        // unchanged.
        File[] copies = folder.listFiles((dir, name) -> name.endsWith(".wav"));
        assertEquals(1, copies.length);
        assertArrayEquals("a.mp3".getBytes(), Files.readAllBytes(copies[0].toPath()));
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
    }

    @Test
    public void anUpdateEventRescansTheFolder() throws Exception {
        startWith(true, "a.mp3");
        Files.write(new File(folder, "b.mp3").toPath(), new byte[1]);
        EventBus.getDefault().post(new UpdateDataEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(2, list.getAdapter().getItemCount());
        Files.write(new File(folder, "c.mp3").toPath(), new byte[1]);
        EventBus.getDefault().post(new UpdateDataEvent());
        // The second event is posted before leave. The detached list is still expected to reach 3,
        // so removing the fragment must not cancel a rescan that has already been requested.
        leave();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AppDriver.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
