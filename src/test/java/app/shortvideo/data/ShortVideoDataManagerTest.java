/*
 * Drives ShortVideoDataManager over a fixture adapter and a player that records every
 * postHandlePlayCurrent index. Before each test, both sides hold the same eight video sources with
 * page 5 playing, and the recorded replays are cleared. The tests check that edits land in both
 * lists as one shared copy. They also check that only replacing or removing the playing source
 * asks for a replay, and which index replays after a removal.
 */
package app.shortvideo.data;

import static app.shortvideo.PagerFixture.names;
import static app.shortvideo.PagerFixture.sources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.shortvideo.PagerFixture;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoDataManagerTest {
    private final List<Integer> replays = new ArrayList<>();
    private final TUIPlayerManager player = new TUIPlayerManager() {
        @Override
        public void postHandlePlayCurrent(int index) {
            replays.add(index);
            // Records before delegating, so the index is kept even if the call only posts its
            // work.
            super.postHandlePlayCurrent(index);
        }
    };
    private PagerFixture pager;
    private ShortVideoDataManager dataManager;

    @Before
    public void eightPagesWithPageFivePlaying() {
        List<TUIPlaySource> models = sources("v0", "v1", "v2", "v3", "v4", "v5", "v6", "v7");
        pager = new PagerFixture().show(models);
        player.setModels(models);
        player.postHandlePlayCurrent(5);
        // Lets the play run, then clears replays so only the manager's calls are counted.
        PagerFixture.idle();
        replays.clear();
        dataManager = new ShortVideoDataManager(pager.adapter, player, player);
    }

    private void assertBothLists(String names) {
        assertEquals(names, names(pager.adapter.getModels()));
        assertEquals(names, names(player.getModels()));
    }

    @Test
    public void editsReachAdapterAndPlayerWithCopies() {
        TUIPlaySource added = sources("l0").get(0);
        dataManager.addData(added, 1);
        assertBothLists("v0,l0,v1,v2,v3,v4,v5,v6,v7");
        // The added source is stored as a copy, and the adapter and the player hold that same
        // copy.
        assertNotSame(added, pager.adapter.getModels().get(1));
        assertSame(pager.adapter.getModels().get(1), player.getModels().get(1));

        // 9 is the end of the nine-item list, so this appends.
        dataManager.addRangeData(sources("c0", "c1"), 9);
        dataManager.replaceData(sources("l1").get(0), 0);
        dataManager.replaceRangeData(sources("c2", "c3"), 2);
        assertBothLists("l1,l0,c2,c3,v3,v4,v5,v6,v7,c0,c1");
        dataManager.removeData(1);
        // Count 9 from 7 is clipped to v7, c0 and c1.
        dataManager.removeRangeData(7, 9);
        assertBothLists("l1,c2,c3,v3,v4,v5,v6");
        // No edit so far replaced or removed v5, the playing source, which is back at index 5.
        assertTrue(replays.isEmpty());

        // Replacing v5 at 5 asks for a replay of 5, and after idle the player's current model is
        // v8.
        dataManager.replaceData(sources("v8").get(0), 5);
        assertEquals(Arrays.asList(5), replays);
        PagerFixture.idle();
        assertEquals("v8", dataManager.getCurrentModel().getExtInfo());
        assertEquals(5, dataManager.getCurrentIndex());
        assertEquals(7, dataManager.getCurrentDataCount());
        assertSame(pager.adapter.getModels().get(6), dataManager.getDataByPageIndex(6));
        assertNull(dataManager.getDataByPageIndex(7));
    }

    @Test
    public void removingThePlayingPageReplaysTheNextPageOrElseTheLast() {
        // Removes v1 and v5 regardless of the order given. v6, the source after the playing v5,
        // ends at 4 and is replayed.
        dataManager.removeDataByIndex(new ArrayList<>(Arrays.asList(5, 1)));
        PagerFixture.idle();
        assertEquals(Arrays.asList(4), replays);
        assertEquals(4, player.getCurrentPlayingIndex());
        assertBothLists("v0,v2,v3,v4,v6,v7");

        // The playing v6 is removed along with v2, v3 and v4, and the next source, v7, ends at 1.
        dataManager.removeDataByIndex(new ArrayList<>(Arrays.asList(1, 2, 3, 4)));
        PagerFixture.idle();
        assertEquals(Arrays.asList(4, 1), replays);
        assertBothLists("v0,v7");

        // The playing v7 is last, so with nothing after it the last remaining page, v0 at 0,
        // replays.
        dataManager.removeDataByIndex(new ArrayList<>(Arrays.asList(1)));
        PagerFixture.idle();
        assertEquals(Arrays.asList(4, 1, 0), replays);
        assertEquals("v0", dataManager.getCurrentModel().getExtInfo());
    }

    @Test
    public void removingPagesButThePlayingOneDoesNotReplay() {
        // v5 moves from 5 to 4 but stays the one playing, so no replay is asked for.
        dataManager.removeDataByIndex(new ArrayList<>(Arrays.asList(1, 4)));
        PagerFixture.idle();
        assertTrue(replays.isEmpty());
        assertBothLists("v0,v2,v3,v5,v6,v7");
    }
}
