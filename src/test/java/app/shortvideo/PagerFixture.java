/*
 * Test harness that puts a ShortVideoAdapter in a ViewPager2 inside a Robolectric activity and
 * records what the adapter's listener and its layers hear. The listener logs each create callback
 * and adds a layer of the matching kind for video, live and other pages. The layers append bind,
 * ext, recycled, destroyed and controller events to the shared events list in arrival order. Tests
 * build sources with sources(), lay them out with show(), move with goTo() and read laid-out pages
 * with shown(). show() has to come first, since until then the pager has no adapter.
 */
package app.shortvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.shortvideo.adapter.ShortVideoAdapter;

import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerController;
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIBaseVideoView;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.custom.TUICustomViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.live.TUILiveViewListener;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager;
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodViewListener;
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoListener;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A ViewPager2 in an Activity holding a ShortVideoAdapter, whose listener puts a layer on each new
 * page. Every call the listener and the layers hear goes to events as "kind:event:source name",
 * a source's name being its ext info.
 */
public class PagerFixture {
    /**
     * Appended in arrival order and never cleared here; tests clear it themselves to look at a
     * single step.
     */
    public final List<String> events = new ArrayList<>();
    public final ShortVideoAdapter adapter = new ShortVideoAdapter();
    public final ViewPager2 viewPager;

    public PagerFixture() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        viewPager = new ViewPager2(activity);
        // Putting the pager in the activity's content gives it a window, so idle() can lay it out.
        activity.setContentView(viewPager);
        adapter.setListener(new TUIShortVideoListener() {
            @Override
            public void onCreateItemLayer(TUILayerManger manger, int type) {
                // Only logged, with no layer added. ShortVideoAdapterTest expects this event right
                // after the matching vod create.
                events.add("item:create:" + type);
            }

            @Override
            public void onCreateVodLayer(TUIVodLayerManager manger, int type) {
                events.add("vod:create:" + type);
                manger.addLayer(new VodLayer());
            }

            @Override
            public void onCreateLiveLayer(TUILiveLayerManager manger, int type) {
                events.add("live:create:" + type);
                manger.addLayer(new LiveLayer());
            }

            @Override
            public void onCreateCustomLayer(TUICustomLayerManager manger, int type) {
                events.add("custom:create:" + type);
                manger.addLayer(new CustomLayer());
            }

            @Override
            public void onPageChanged(int index, TUIPlaySource model) {
            }

            @Override
            public void onNetStatus(TUIPlaySource model, Bundle param) {
            }
        });
    }

    /**
     * The names of video sources v0.., live sources l0.. and other sources c0.., in that order.
     */
    public static List<TUIPlaySource> sources(String... names) {
        List<TUIPlaySource> sources = new ArrayList<>();
        for (String name : names) {
            // The first letter picks the kind: "v" makes a video source, "l" a live source, and
            // anything else a plain TUIPlaySource. For example, sources("v0", "l0", "c0") gives
            // one of each.
            TUIPlaySource source = name.startsWith("v") ? new TUIVideoSource()
                    : name.startsWith("l") ? new TUILiveSource() : new TUIPlaySource();
            source.setExtInfo(name);
            sources.add(source);
        }
        return sources;
    }

    public static String names(List<? extends TUIPlaySource> sources) {
        // Joins the ext infos with commas, for example "v0,l0". String.valueOf writes a null ext
        // info as "null".
        return sources.stream().map(source -> String.valueOf(source.getExtInfo())).collect(Collectors.joining(","));
    }

    /**
     * Sets the pages, attaches the adapter and lays the pager out.
     */
    public PagerFixture show(List<TUIPlaySource> sources) {
        // The models go in before the adapter is attached, so the first layout binds them, and
        // idle() runs that layout. Returns this so a fixture can be built and shown in one
        // expression.
        adapter.setModels(sources);
        viewPager.setAdapter(adapter);
        idle();
        return this;
    }

    public void goTo(int position) {
        // false jumps straight to the page without a smooth scroll; idle() then lays out the
        // target page.
        viewPager.setCurrentItem(position, false);
        idle();
    }

    public RecyclerView recyclerView() {
        // Relies on ViewPager2 keeping its RecyclerView as child 0. ViewPagerHelperTest checks
        // that the helper finds the same view.
        return (RecyclerView) viewPager.getChildAt(0);
    }

    /**
     * The page view that the pager lays out at this position, or null.
     */
    public TUIBaseVideoView shown(int position) {
        // findViewByPosition gives null for a position the layout manager has not laid out. The
        // cast assumes every page view is a TUIBaseVideoView.
        return (TUIBaseVideoView) recyclerView().getLayoutManager().findViewByPosition(position);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Inner rather than static, so the layers write to this fixture's events. A layer keeps the
     * source from its last bind and logs destroyed, recycled and controller events against that
     * source, not against the call's argument.
     */
    abstract class Layer implements TUIVideoViewListener {
        private final String kind;
        private TUIPlaySource source;

        Layer(String kind) {
            this.kind = kind;
        }

        void log(String event, TUIPlaySource from) {
            // The format is kind:event:name, for example "vod:bind:v0". A null source is
            // concatenated as "null".
            events.add(kind + ":" + event + ":" + (from == null ? null : from.getExtInfo()));
        }

        void bind(TUIPlaySource source) {
            this.source = source;
            log("bind", source);
        }

        @Override
        public void onShortVideoDestroyed() {
            log("destroyed", source);
        }

        @Override
        public void onViewRecycled(TUIBaseVideoView videoView) {
            // Logs the remembered source rather than videoView's, so the event names what this
            // layer was last bound to.
            log("recycled", source);
        }

        public void onPlayerControllerBind(TUIPlayerController controller) {
            log("controllerBind", source);
        }

        public void onPlayerControllerUnBind(TUIPlayerController controller) {
            log("controllerUnBind", source);
        }
    }

    class VodLayer extends Layer implements TUIVodViewListener {
        VodLayer() {
            super("vod");
        }

        @Override
        public void onBindData(TUIVideoSource source) {
            bind(source);
        }

        @Override
        public void onExtInfoChanged(TUIVideoSource source) {
            // The source passed in already carries the new ext info, so a change to "new0" logs
            // "vod:ext:new0".
            log("ext", source);
        }
    }

    class LiveLayer extends Layer implements TUILiveViewListener {
        LiveLayer() {
            super("live");
        }

        @Override
        public void onBindData(TUILiveSource source) {
            bind(source);
        }

        @Override
        public void onExtInfoChanged(TUILiveSource source) {
            log("ext", source);
        }
    }

    class CustomLayer extends Layer implements TUICustomViewListener {
        CustomLayer() {
            super("custom");
        }

        @Override
        public void onBindData(TUIPlaySource source) {
            bind(source);
        }

        @Override
        public void onExtInfoChanged(TUIPlaySource source) {
            log("ext", source);
        }
    }
}
