/*
 * Exercises ShortVideoAdapter inside a laid-out pager through PagerFixture. It covers which view
 * and layer each kind of page gets, binding with a one-shot pending task, and the position the
 * click listener reports after an insert. It also covers what recycling and detaching the adapter
 * do to pages, sources and pending tasks.
 */
package app.shortvideo.adapter;

import static app.shortvideo.PagerFixture.sources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.shortvideo.PagerFixture;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoAdapterTest {

    @Test
    public void pagesGetViewsAndLayersByKind() {
        PagerFixture pager = new PagerFixture();
        List<TUIVideoRenderView> made = new ArrayList<>();
        // The factory records each render view it makes, so the vod page's display view can be
        // compared by identity with the first one made.
        pager.adapter.setVodStrategy(new TUIPlayerVodStrategy.Builder().setDisplayViewFactory(() -> {
            made.add(new TUIVideoRenderView(pager.viewPager.getContext()));
            return made.get(made.size() - 1);
        }).build());
        List<TUIPlaySource> models = sources("v0", "l0", "c0", "c1");
        // Ext view type 7 on the fourth source is expected back from getItemViewType and should
        // make a custom page through onCreateCustomLayer.
        models.get(3).setExtViewType(7);
        // Keeps all four pages laid out, so getVideoView returns a view for each position.
        pager.viewPager.setOffscreenPageLimit(3);
        pager.show(models);

        TUIShortVideoItemView vod = (TUIShortVideoItemView) pager.adapter.getVideoView(0);
        TUIShortVideoItemView live = (TUIShortVideoItemView) pager.adapter.getVideoView(1);
        TUIShortVideoItemView custom = (TUIShortVideoItemView) pager.adapter.getVideoView(2);
        assertSame(made.get(0), vod.getDisplayView());
        assertSame(vod.getDisplayView(), vod.getChildAt(0));
        // Live pages get a display view too, while the two other-kind pages get none.
        assertNotNull(live.getDisplayView());
        assertNull(custom.getDisplayView());
        assertNull(((TUIShortVideoItemView) pager.adapter.getVideoView(3)).getDisplayView());
        assertEquals(7, pager.adapter.getItemViewType(3));
        // -1, -2 and -3 are the view types for video, live and other sources; 7 is the one set
        // above.
        assertTrue(pager.events.containsAll(Arrays.asList("vod:create:-1", "item:create:-1", "live:create:-2",
                "custom:create:-3", "custom:create:7")));
        assertEquals(pager.events.indexOf("vod:create:-1") + 1, pager.events.indexOf("item:create:-1"));
    }

    @Test
    public void bindingGivesThePageItsSourceAndRunsItsPendingTaskOnce() {
        PagerFixture pager = new PagerFixture().show(sources("v0", "l0", "v1"));
        List<TUIBaseVideoView> seen = new ArrayList<>();
        // Registered for position 2 before that page is ever bound.
        pager.adapter.addPendingRunnable(2, () -> seen.add(pager.adapter.getVideoView(2)));

        pager.goTo(2);
        TUIBaseVideoView page = pager.adapter.getVideoView(2);
        assertSame(pager.adapter.getModels().get(2), page.getVideoModel());
        assertTrue(pager.events.contains("vod:bind:v1"));
        // The task ran once, after the page had its source, and saw that same page view.
        assertEquals(Arrays.asList(page), seen);

        // Rebinding position 2 logs a second bind of v1 but does not run the task again.
        pager.adapter.notifyItemChanged(2);
        PagerFixture.idle();
        assertEquals(2, pager.events.stream().filter("vod:bind:v1"::equals).count());
        assertEquals(1, seen.size());
    }

    @Test
    public void clickGivesTheListenerThePageModelAndPosition() {
        PagerFixture pager = new PagerFixture().show(sources("v0", "l0"));
        List<Object> clicks = new ArrayList<>();
        pager.adapter.setOnItemClickListener((model, position) -> {
            clicks.add(model);
            clicks.add(position);
        });

        TUIPlaySource model = pager.adapter.getModels().get(0);
        TUIBaseVideoView first = pager.adapter.getVideoView(0);
        first.performClick();
        // Inserting c0 at 0 moves the first page to position 1 without rebinding it. The second
        // click reports 1, which shows the listener gets the page's current position, not the one
        // it was bound at.
        pager.adapter.insertModels(sources("c0"), 0);
        PagerFixture.idle();
        first.performClick();

        assertEquals(Arrays.asList(model, 0, model, 1), clicks);
    }

    @Test
    public void recyclingLetsTheSourceGoAndDetachingDestroysEveryView() {
        List<TUIPlaySource> models = sources("v0", "l1", "l2", "l3", "l4", "l5");
        PagerFixture pager = new PagerFixture().show(models);
        TUIBaseVideoView first = pager.adapter.getVideoView(0);
        // Stepping to page 5 moves page 0 far enough out that the pager recycles it, as the
        // recycled event confirms.
        for (int position = 1; position < models.size(); position++) {
            pager.goTo(position);
        }

        assertTrue(pager.events.contains("vod:recycled:v0"));
        assertNull(pager.adapter.getVideoView(0));
        // The recycled view still holds its source, but a later ext change on that source reaches
        // no vod layer.
        assertSame(models.get(0), first.getVideoModel());
        models.get(0).setExtInfo("v0 again");
        assertTrue(pager.events.stream().noneMatch(event -> event.startsWith("vod:ext")));

        List<String> ran = new ArrayList<>();
        // Added while no page is bound at 0. After the adapter is detached and shown again, page 0
        // binds but the task never runs.
        pager.adapter.addPendingRunnable(0, () -> ran.add("task"));
        pager.events.clear();
        pager.viewPager.setAdapter(null);
        assertTrue(pager.events.contains("live:destroyed:l5"));
        assertNull(pager.adapter.getVideoView(5));

        pager.show(models);
        assertTrue(pager.events.contains("vod:bind:v0 again"));
        assertTrue(ran.isEmpty());

        pager.goTo(5);
        pager.events.clear();
        // Removing the shown last page recycles its view and clears the adapter's view for
        // position 5.
        pager.adapter.removeModels(5, 1);
        PagerFixture.idle();
        assertTrue(pager.events.contains("live:recycled:l5"));
        assertNull(pager.adapter.getVideoView(5));
    }
}
