/*
 * Walks one short-video feed through a Robolectric activity and prints what happens, asserting
 * nothing. A ViewPager2 shows a ShortVideoAdapter whose listener puts a printing layer on the
 * pages it is told about. A TUIPlayerManager is handed the same list of sources.
 * ShortVideoDataManager then edits the adapter and the player together, while ViewPagerHelper
 * moves the pager. Layout, scrolls and posted work take effect only when idle() drains the main
 * looper, so idle() follows each step whose outcome is printed.
 */
package app.shortvideo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import app.shortvideo.adapter.ShortVideoAdapter;
import app.shortvideo.data.ShortVideoDataManager;
import app.viewpager.helper.ViewPagerHelper;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerManager;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A caller of the library, run in its host under Robolectric: `mvn -q test -Pexample`. It prints
 * each step and what the layers and listeners heard; it checks nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoExample {
    /**
     * The page that is both scrolled to and played. The sources repeat video, live, other three
     * times, so index 4 holds live1 (0 video0, 1 live0, 2 other0, 3 video1, 4 live1).
     */
    private static final int PLAYING = 4;

    @Test
    public void run() {
        // setup() takes the activity through its start-up lifecycle, so the pager placed in it has
        // a window and can be laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager2 viewPager = new ViewPager2(activity);
        activity.setContentView(viewPager);
        ShortVideoAdapter adapter = new ShortVideoAdapter();
        // Set before the adapter is attached below, so the listener is already in place when the
        // first pages are made during layout.
        adapter.setListener(new LayerListener());
        adapter.setOnItemClickListener((model, position) ->
                print("  click listener: page " + position + ", " + name(model)));

        // Nine sources in repeating video, live, other order, so position % 3 gives the kind: 0
        // video, 1 live, 2 other. Each name is stored as the source's ext info, which name() reads
        // back.
        List<TUIPlaySource> models = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            models.add(named(new TUIVideoSource(), "video" + i));
            models.add(named(new TUILiveSource(), "live" + i));
            models.add(named(new TUIPlaySource(), "other" + i));
        }
        TUIPlayerManager player = new TUIPlayerManager();
        // The player and the adapter get the same list instance. Later edits go through the data
        // manager so the two stay in step.
        player.setModels(models);
        print("setModels: " + names(models));
        adapter.setModels(models);
        viewPager.setAdapter(adapter);
        // Runs the first layout, so the pages near position 0 are made here and the listener
        // prints their creation.
        idle();
        // Built only after both sides hold their lists. The player is passed for both of the
        // player-side parameters.
        ShortVideoDataManager dataManager = new ShortVideoDataManager(adapter, player, player);
        ViewPagerHelper helper = new ViewPagerHelper(viewPager);

        print("goToPage(" + PLAYING + ")");
        helper.goToPage(PLAYING);
        // Asks the player to play the index the pager was sent to, so the shown page and the
        // playing page agree. The idle() that follows runs the queued scroll and play before the
        // state is read.
        player.postHandlePlayCurrent(PLAYING);
        idle();
        print("  pager on page " + viewPager.getCurrentItem() + ", playing " + name(dataManager.getCurrentModel()));

        print("click on the shown page");
        // getVideoView returns the page view at that adapter position. Clicking it reaches the
        // click listener set above, which prints page 4 and live1.
        adapter.getVideoView(viewPager.getCurrentItem()).performClick();

        print("addData(video9, 6)");
        // Inserts into both lists at 6, giving ten sources: video0 live0 other0 video1 live1
        // other1 video9 video2 live2 other2. The playing live1 stays at 4.
        dataManager.addData(named(new TUIVideoSource(), "video9"), 6);
        printLists(adapter, player);
        print("replaceData(live9, " + PLAYING + "), the playing page");
        // Replaces live1, the source being played. ShortVideoDataManagerTest expects such a
        // replace to ask the player to play that index again, and the idle() after it lets that
        // run.
        dataManager.replaceData(named(new TUILiveSource(), "live9"), PLAYING);
        idle();
        printLists(adapter, player);
        print("removeRangeData(7, 2)");
        // Removes the two sources from index 7, video2 and live2. Eight remain: video0 live0
        // other0 video1 live9 other1 video9 other2, and the playing page 4 is untouched.
        dataManager.removeRangeData(7, 2);
        idle();
        printLists(adapter, player);

        print("set the playing page's ext info");
        // TUIShortVideoItemViewTest expects ext info changes to reach the layer of the page bound
        // to that source, so LiveLayer prints the new name here.
        dataManager.getCurrentModel().setExtInfo("live9, changed");
        idle();
    }

    /**
     * Prints both lists one above the other so any drift between adapter and player shows. It then
     * prints the index and the source the player reports as playing.
     */
    private static void printLists(ShortVideoAdapter adapter, TUIPlayerManager player) {
        print("  adapter: " + names(adapter.getModels()));
        print("  player:  " + names(player.getModels()) + ", playing page " + player.getCurrentPlayingIndex()
                + ", " + name(player.getCurrentModel()));
    }

    /**
     * Runs every task due on Robolectric's main looper, which is where layout passes, pager
     * scrolls and posted player calls wait.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void print(String line) {
        System.out.println(line);
    }

    private static <T extends TUIPlaySource> T named(T source, String name) {
        source.setExtInfo(name);
        return source;
    }

    /**
     * String.valueOf turns a null ext info into "null" instead of throwing.
     */
    private static String name(TUIPlaySource source) {
        return String.valueOf(source.getExtInfo());
    }

    private static String names(List<TUIPlaySource> sources) {
        List<String> names = new ArrayList<>();
        sources.forEach(source -> names.add(name(source)));
        return String.join(" ", names);
    }

    /**
     * Puts a layer on each page that the adapter makes; the layers print what they hear.
     */
    private static class LayerListener extends TUIShortVideoListener {
        /**
         * The type printed is the adapter's view type for the page. ShortVideoAdapterTest expects
         * -1 for video, -2 for live and -3 for other sources, or the source's own ext view type
         * when one is set.
         */
        @Override
        public void onCreateVodLayer(TUIVodLayerManager manger, int type) {
            print("  listener: video page made, view type " + type);
            manger.addLayer(new VodLayer());
        }

        @Override
        public void onCreateLiveLayer(TUILiveLayerManager manger, int type) {
            print("  listener: live page made, view type " + type);
            manger.addLayer(new LiveLayer());
        }

        @Override
        public void onCreateCustomLayer(TUICustomLayerManager manger, int type) {
            print("  listener: other page made, view type " + type);
            manger.addLayer(new CustomLayer());
        }

        @Override
        public void onPageChanged(int index, TUIPlaySource model) {
        }

        @Override
        public void onNetStatus(TUIPlaySource model, Bundle param) {
        }
    }

    /**
     * Shared printing base for the three layers. It implements no interface itself; a subclass
     * whose listener interface declares these public methods inherits them as its implementations.
     */
    private static class Layer {
        void heard(String what, TUIPlaySource source) {
            // getClass() names the concrete subclass, so this one method labels lines as VodLayer,
            // LiveLayer or CustomLayer. A null source prints nothing after the event.
            print("  " + getClass().getSimpleName() + ": " + what + " " + (source == null ? "" : name(source)));
        }

        public void onShortVideoDestroyed() {
            heard("destroyed", null);
        }

        public void onViewRecycled(TUIBaseVideoView videoView) {
            // Reads the model from the view itself, which ShortVideoAdapterTest expects to keep
            // its source after recycling.
            heard("recycled", videoView.getVideoModel());
        }

        public void onPlayerControllerBind(TUIPlayerController controller) {
            heard("controller bound", null);
        }

        public void onPlayerControllerUnBind(TUIPlayerController controller) {
            heard("controller unbound", null);
        }
    }

    private static class VodLayer extends Layer implements TUIVodViewListener {
        @Override
        public void onBindData(TUIVideoSource source) {
            heard("bound", source);
        }

        @Override
        public void onExtInfoChanged(TUIVideoSource source) {
            heard("ext info", source);
        }
    }

    private static class LiveLayer extends Layer implements TUILiveViewListener {
        @Override
        public void onBindData(TUILiveSource source) {
            heard("bound", source);
        }

        @Override
        public void onExtInfoChanged(TUILiveSource source) {
            heard("ext info", source);
        }
    }

    private static class CustomLayer extends Layer implements TUICustomViewListener {
        @Override
        public void onBindData(TUIPlaySource source) {
            heard("bound", source);
        }

        @Override
        public void onExtInfoChanged(TUIPlaySource source) {
            heard("ext info", source);
        }
    }
}
