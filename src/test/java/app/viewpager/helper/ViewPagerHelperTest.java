/*
 * Checks that ViewPagerHelper finds the pager's inner RecyclerView, and that goToPage moves the
 * pager through it with either the default or a supplied smooth scroller. It also checks that
 * without a layout manager the scroll is not started.
 */
package app.viewpager.helper;

import static app.shortvideo.PagerFixture.sources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.viewpager2.widget.ViewPager2;

import app.shortvideo.PagerFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ViewPagerHelperTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own four-page pager and helper.
     */
    private final PagerFixture pager = new PagerFixture().show(sources("v0", "v1", "v2", "v3"));
    private final ViewPagerHelper helper = new ViewPagerHelper(pager.viewPager);
    private final List<Integer> started = new ArrayList<>();

    private void useRecordingScroller() {
        helper.setSmoothScroller(new LinearSmoothScroller(pager.viewPager.getContext()) {
            @Override
            protected void onStart() {
                // Records the target when the scroller starts, which proves goToPage used this
                // scroller and aimed at 2.
                started.add(getTargetPosition());
                super.onStart();
            }
        });
    }

    @Test
    public void goToPageScrollsTheInnerRecyclerView() {
        assertSame(pager.recyclerView(), helper.getRecyclerView());
        helper.goToPage(1);
        PagerFixture.idle();
        assertEquals(1, pager.viewPager.getCurrentItem());

        useRecordingScroller();
        helper.goToPage(2);
        PagerFixture.idle();
        assertEquals(2, pager.viewPager.getCurrentItem());
        assertEquals(List.of(2), started);
    }

    @Test
    public void withoutLayoutManagerTheScrollIsSkipped() {
        ViewPager2 empty = new ViewPager2(pager.viewPager.getContext());
        ViewPagerHelper emptyHelper = new ViewPagerHelper(empty);
        // A fresh pager, never shown, with its layout manager taken away.
        emptyHelper.getRecyclerView().setLayoutManager(null);
        LinearSmoothScroller scroller = new LinearSmoothScroller(empty.getContext());
        emptyHelper.setSmoothScroller(scroller);

        emptyHelper.goToPage(2);

        // The target is set on the scroller even though, with no layout manager, the scroll never
        // starts.
        assertEquals(2, scroller.getTargetPosition());
        assertFalse(scroller.isRunning());
    }
}
