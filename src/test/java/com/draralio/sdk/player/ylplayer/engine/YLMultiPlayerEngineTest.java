/*
 * Walks one engine through play, pause, resume, completion and stop for a single item, using
 * Robolectric's shadow media player. It checks the reported state sequence and that the cover view
 * is hidden while playing and shown again after stop. It also checks that the player view is added
 * to the target and later removed.
 */
package com.draralio.sdk.player.ylplayer.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YLMultiPlayerEngineTest {

    @Test
    public void playsPausesResumesAndCompletes() {
        String url = "http://127.0.0.1/v1.mp4";
        // Registers a 1000 ms clip with no preparation delay for this URL, so the shadow player
        // can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        MediaInfo info = new Gson().fromJson("{\"video_id\":\"v1\",\"play_url\":\"" + url + "\"}", MediaInfo.class);
        FrameLayout page = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout target = new FrameLayout(page.getContext());
        View cover = new View(page.getContext());
        cover.setId(7);
        target.addView(cover);
        List<PlayerState> states = new ArrayList<>();
        // Looping is off so the clip can reach COMPLETE; every state change is appended to states.
        YLMultiPlayerEngine engine = YLMultiPlayerEngine.getEngineByContainer(page, 1, "TEST")
                .videoLoop(false).playerListener(states::add);

        engine.play(info, target, 7);
        // play adds one player view next to the cover, which is found by id 7.
        assertEquals(2, target.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(PlayerState.PREPARING, PlayerState.PREPARED, PlayerState.START), states);
        assertEquals(View.INVISIBLE, cover.getVisibility());
        assertEquals(1000, engine.getDuration());
        assertTrue(engine.checkPlay(info));

        // Pause and resume each return true for the item that is playing.
        assertTrue(engine.checkPause(info));
        assertEquals(PlayerState.PAUSE, engine.getState());
        assertTrue(engine.checkResume(info));
        assertEquals(PlayerState.RESUME, engine.getState());

        // 1100 ms passes the 1000 ms duration, so completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(PlayerState.COMPLETE, engine.getState());
        // a finished item is not "playing", so a click plays it again
        assertFalse(engine.checkPlay(info));

        engine.stop();
        assertEquals(PlayerState.IDLE, engine.getState());
        // stop removes the player view and shows the cover again.
        assertEquals(1, target.getChildCount());
        assertEquals(View.VISIBLE, cover.getVisibility());
    }
}
