/*
 * Moves a ViewPager2 to a page through its inner RecyclerView, so a LinearSmoothScroller can set
 * the scroll speed. The constructor reads the private mRecyclerView field by reflection. goToPage
 * sets the current item, then starts a smooth scroll on that RecyclerView's layout manager, using
 * a scroller that is built lazily and reused.
 */
package app.viewpager.helper;

import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.tencent.liteav.base.util.LiteavLog;

import java.lang.reflect.Field;

public class ViewPagerHelper {

    private ViewPager2                   viewPager;          // ViewPager2实例
    private RecyclerView                 recyclerView;       // RecyclerView实例
    private RecyclerView.SmoothScroller  smoothScroller;     // 滚动器

    /**
     * 构造函数
     *
     * @param viewPager2 ViewPager2实例
     */
    public ViewPagerHelper(ViewPager2 viewPager2) {
        // 绑定ViewPager2
        bindViewPager(viewPager2);
    }

    /**
     * 绑定ViewPager2
     *
     * @param viewPager2 ViewPager2实例
     */
    private void bindViewPager(ViewPager2 viewPager2) {
        // A missing or unreadable field is rethrown as RuntimeException, so construction fails
        // instead of leaving recyclerView unset.
        try {
            // 保存ViewPager2实例
            viewPager = viewPager2;
            // 获取mRecyclerView对象
            Field field = ViewPager2.class.getDeclaredField("mRecyclerView");
            field.setAccessible(true);
            recyclerView = (RecyclerView) field.get(viewPager2);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            // 处理异常
            throw new RuntimeException(e);
        }
    }

    /**
     * 平滑滚动到指定页面
     */
    private void smoothScrollTo(int position) {
        // 检查平滑滚动器是否已初始化
        if (smoothScroller == null) {
            // 初始化平滑滚动器
            smoothScroller = new LinearSmoothScroller(viewPager.getContext()) {
                // Milliseconds per pixel: at densityDpi 480 this is 25/480 ≈ 0.052, so 1080 pixels
                // take about 56 ms.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // 设置每像素滚动速度
                    return 25f / displayMetrics.densityDpi;
                }
            };
        }

        // 设置目标位置
        smoothScroller.setTargetPosition(position);

        // 开启滚动
        if (recyclerView.getLayoutManager() != null) {
            recyclerView.getLayoutManager().startSmoothScroll(smoothScroller);
        } else {
            // With no layout manager the scroll is skipped and only logged.
            LiteavLog.e("ViewPagerHelper", "RecyclerView not have layerManager, please check params");
        }
    }

    /**
     * 滚动到指定页面
     *
     * @param position 指定页面
     */
    public void goToPage(int position) {
        // 执行平滑滚动到指定页面
        viewPager.setCurrentItem(position);
        smoothScrollTo(position);
    }

    /**
     * 设置自定义滚动器
     *
     * @param sm 自定义滚动器
     */
    public void setSmoothScroller(LinearSmoothScroller sm) {
        // Used from the next scroll on; null makes smoothScrollTo build the default scroller
        // again.
        smoothScroller = sm;
    }

    public RecyclerView getRecyclerView() {
        if (recyclerView != null) {
            return recyclerView;
        }
        // Reached only if the reflected field held null, since a failed lookup already throws in
        // the constructor.
        throw new IllegalArgumentException("ViewPagerHelper is not attached, please attached first");
    }
}
