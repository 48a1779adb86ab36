/*
 * Checks TUIShortVideoItemView on a video page, a live page and an other-kind page. Each of the
 * three pages holds a controller, but only the video and live layers are told of it. Ext info
 * changes reach the layer of the page bound to that source. createDisplayView swaps the render
 * view at child 0.
 */
package com.tencent.qcloud.tuiplayer.shortvideo.ui.view;

import static app.shortvideo.PagerFixture.sources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.shortvideo.PagerFixture;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TUIShortVideoItemViewTest {
    private final PagerFixture pager = new PagerFixture();

    private TUIShortVideoItemView page(int position) {
        return (TUIShortVideoItemView) pager.adapter.getVideoView(position);
    }

    private List<TUIPlaySource> showVodLiveAndCustomPages() {
        // Keeps all three pages laid out, and clears events so only the test's own actions are
        // counted.
        pager.viewPager.setOffscreenPageLimit(2);
        pager.show(sources("v0", "l0", "c0"));
        pager.events.clear();
        return pager.adapter.getModels();
    }

    @Test
    public void controllerReachesVodAndLiveLayersOnly() {
        showVodLiveAndCustomPages();
        TUIPlayerController controller = new TUIPlayerController();
        for (int position = 0; position < 3; position++) {
            // Each page keeps and drops the controller, yet the expected events hold none for the
            // custom page.
            page(position).bindController(controller);
            assertSame(controller, page(position).getController());
            page(position).unBindController(controller);
            assertNull(page(position).getController());
        }
        assertEquals(Arrays.asList("vod:controllerBind:v0", "vod:controllerUnBind:v0",
                "live:controllerBind:l0", "live:controllerUnBind:l0"), pager.events);
    }

    @Test
    public void extInfoChangeReachesTheBoundPageLayers() {
        List<TUIPlaySource> models = showVodLiveAndCustomPages();
        for (int position = 0; position < 3; position++) {
            // Events arrive in page order with the new names, since each layer logs the source it
            // is handed.
            models.get(position).setExtInfo("new" + position);
        }
        assertEquals(Arrays.asList("vod:ext:new0", "live:ext:new1", "custom:ext:new2"), pager.events);
    }

    @Test
    public void newDisplayViewReplacesTheOldOneAtIndexZero() {
        showVodLiveAndCustomPages();
        TUIShortVideoItemView page = page(0);
        TUIVideoRenderView old = page.getDisplayView();
        TUIVideoRenderView view = new TUIVideoRenderView(page.getContext());

        // The old view loses its parent, and the new one becomes the only child, at index 0.
        page.createDisplayView(view);

        assertSame(view, page.getDisplayView());
        assertSame(view, page.getChildAt(0));
        assertNull(old.getParent());
        assertEquals(1, page.getChildCount());
    }
}
