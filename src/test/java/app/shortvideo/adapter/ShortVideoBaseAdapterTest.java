/*
 * Checks the adapter's list edits against a shown pager. It verifies the resulting source order
 * and that change notifications add up to the list size. It also checks that edits with
 * out-of-range positions or a null list change nothing. Finally, after removals, the pager's
 * current item and each laid-out page must show the list's source at their position.
 */
package app.shortvideo.adapter;

import static app.shortvideo.PagerFixture.names;
import static app.shortvideo.PagerFixture.sources;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.recyclerview.widget.RecyclerView;

import app.shortvideo.PagerFixture;

import com.tencent.qcloud.tuiplayer.core.api.model.TUIPlaySource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortVideoBaseAdapterTest {

    @Test
    public void editsChangeTheList() {
        PagerFixture pager = new PagerFixture().show(sources("v0", "v1"));
        ShortVideoAdapter adapter = pager.adapter;
        // Starts at the current count, moves by each insert or remove notification, and resets on
        // a full change. Ending equal to the size shows the notifications match the edits.
        int[] notifiedCount = {adapter.getItemCount()};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifiedCount[0] = adapter.getItemCount();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifiedCount[0] += itemCount;
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifiedCount[0] -= itemCount;
            }
        });

        adapter.setModels(sources("v0", "l0", "c0"));
        assertEquals("v0,l0,c0", names(adapter.getModels()));
        adapter.addModels(sources("v1"));
        assertEquals("v0,l0,c0,v1", names(adapter.getModels()));
        adapter.insertModels(sources("l1", "l2"), 1);
        // Inserting at itemCount appends.
        adapter.insertModels(sources("c1"), adapter.getItemCount());
        assertEquals("v0,l1,l2,l0,c0,v1,c1", names(adapter.getModels()));
        // Count 9 from 5 on a seven-item list is clipped to the two that remain, v1 and c1.
        adapter.removeModels(5, 9);
        assertEquals("v0,l1,l2,l0,c0", names(adapter.getModels()));
        // Indices refer to the list before removal. The repeated 3 and the out-of-range 99 are
        // skipped, so l1 at 1 and l0 at 3 are removed.
        adapter.removeModelByIndex(new ArrayList<>(Arrays.asList(3, 1, 3, 99)));
        assertEquals("v0,l2,c0", names(adapter.getModels()));
        adapter.replaceModel(sources("v2").get(0), 1);
        assertEquals("v0,v2,c0", names(adapter.getModels()));
        // Three sources from 1 on a three-item list replace l2 and c0 and append the third.
        adapter.replaceRangeModel(sources("l3", "l4", "l5"), 1);
        assertEquals("v0,l3,l4,l5", names(adapter.getModels()));
        assertEquals(4, adapter.getItemCount());
        assertEquals(4, notifiedCount[0]);
    }

    @Test
    public void outOfRangeEditsChangeNothing() {
        PagerFixture pager = new PagerFixture().show(sources("v0", "l0"));
        ShortVideoAdapter adapter = pager.adapter;

        // Position 3 on a two-item list is past the end, unlike 2, which would append.
        // replaceModel and replaceRangeModel at 2 are refused too.
        adapter.insertModels(sources("v1"), 3);
        adapter.insertModels(null, 0);
        adapter.removeModels(2, 1);
        adapter.replaceModel(sources("v1").get(0), 2);
        adapter.replaceRangeModel(sources("v1"), 2);

        assertEquals("v0,l0", names(adapter.getModels()));
    }

    @Test
    public void removalsLeaveThePagerOnThePageTheListHolds() {
        PagerFixture pager = new PagerFixture().show(sources("v0", "v1", "v2", "v3", "v4"));
        pager.goTo(4);
        pager.adapter.removeModelByIndex(new ArrayList<>(Arrays.asList(1, 3)));
        PagerFixture.idle();
        // v4 was shown at 4. After 1 and 3 are removed it sits at 2, and the pager follows it
        // there.
        assertShownPagesMatch(pager, "v0,v2,v4", 2);

        pager.show(sources("v0", "v1", "v2", "v3", "v4"));
        pager.goTo(3);
        // The shown v3 is removed, and the count is clipped to v3 and v4, so the pager ends on 2,
        // the last page.
        pager.adapter.removeModels(3, 4);
        PagerFixture.idle();
        assertShownPagesMatch(pager, "v0,v1,v2", 2);

        List<TUIPlaySource> twice = sources("v0", "v1");
        // The same source object sits at both 0 and 2. Removing by index 0 drops only that entry,
        // leaving the object at 1.
        twice.add(twice.get(0));
        pager.show(twice);
        pager.adapter.removeModelByIndex(new ArrayList<>(Arrays.asList(0)));
        PagerFixture.idle();
        assertShownPagesMatch(pager, "v1,v0", 0);
    }

    private static void assertShownPagesMatch(PagerFixture pager, String names, int current) {
        List<TUIPlaySource> models = pager.adapter.getModels();
        assertEquals(names, names(models));
        assertEquals(current, pager.viewPager.getCurrentItem());
        // Visits each position so that a page view still bound to an old source fails the identity
        // check.
        for (int position = 0; position < models.size(); position++) {
            pager.goTo(position);
            assertSame(models.get(position), pager.shown(position).getVideoModel());
        }
    }
}
