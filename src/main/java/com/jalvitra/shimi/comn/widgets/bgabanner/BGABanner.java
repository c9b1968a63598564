/*
 * Shows a horizontal pager of pages built from a list of models, with a row of dots at the bottom
 * that follows the selected page. setData creates one view and one dot per model, then installs a
 * pager adapter. When a page is instantiated, that adapter fills the view through the Adapter and
 * routes clicks to the Delegate. A posted runnable moves one page forward every 3 seconds,
 * wrapping at the end. setData, attaching and setAutoPlayAble restart this timer, and detaching or
 * stopAutoPlay removes it. Touch scrolling can be switched off in the inner pager.
 */
package com.jalvitra.shimi.comn.widgets.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A banner of pages in a ViewPager, kept in the app from the BGABanner library and cut down to
 * what the app calls: an {@link Adapter} fills each page with its model, a {@link Delegate} gets
 * the clicks, the pages can turn by themselves and a row of dots marks the current one.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class BGABanner extends FrameLayout {

    // Fills a page view with its model. It is called each time the pager instantiates that page,
    // so it may run again for the same position after the page was destroyed.
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    // Receives a tap on a page, with the model and position captured when the page was
    // instantiated.
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, @Nullable M model, int position);
    }

    // Milliseconds between automatic turns, and before the first one.
    private static final long AUTO_PLAY_INTERVAL = 3000L;

    private final BannerPager viewPager;
    private final LinearLayout indicator;
    // One view per model, at the same index as its model and its dot; the pager reuses these view
    // objects whenever it recreates a page.
    private final List<View> views = new ArrayList<>();
    // Stays non-null, because setData swaps in an empty list for null.
    private List<?> models = Collections.emptyList();
    private Adapter adapter;
    private Delegate delegate;
    // On by default, so a banner with two pages or more turns by itself once its data is set.
    private boolean autoPlayAble = true;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // Wraps from the last page to the first; with 3 pages, current 2 gives (2 + 1) % 3 =
            // 0. The runnable is posted only while views holds more than one page.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size());
            // Reposts itself, so turning continues until stopAutoPlay removes it.
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        addView(indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only the dot at the selected index is marked; dot and page indices match because
                // setData adds both in the same loop.
                for (int i = 0; i < indicator.getChildCount(); i++) {
                    indicator.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public Delegate getDelegate() {
        return delegate;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /** One page per model, each a SimpleDraweeView; tips (captions) are not shown. */
    public void setData(@Nullable List<?> models, @Nullable List<String> tips) {
        // Layout id 0 selects the plain SimpleDraweeView page.
        setData(0, models, tips);
    }

    /** One page per model, each inflated from layoutResId (a SimpleDraweeView when 0). */
    public void setData(@LayoutRes int layoutResId, @Nullable List<?> models, @Nullable List<String> tips) {
        this.models = models == null ? Collections.emptyList() : models;
        // Old views and dots are dropped before the new ones are built, so both lists end up the
        // same length as models.
        views.clear();
        indicator.removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            // Inflated without attaching, because instantiateItem adds the view to the pager
            // itself.
            views.add(layoutResId == 0 ? new SimpleDraweeView(getContext())
                    : LayoutInflater.from(getContext()).inflate(layoutResId, viewPager, false));
            // Only the first dot starts selected.
            indicator.addView(newDot(i == 0));
        }
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The items are the page views themselves, so an identity check is enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View view = views.get(position);
                // Model and position are captured for this instantiation's click listener.
                Object model = BGABanner.this.models.get(position);
                // Without an adapter the page stays as built, so a bare SimpleDraweeView shows no
                // image.
                if (adapter != null) adapter.fillBannerItem(BGABanner.this, view, model, position);
                view.setOnClickListener(v -> {
                    if (delegate != null) delegate.onBannerItemClick(BGABanner.this, v, model, position);
                });
                // destroyItem removes the view again, and it stays in views for the next
                // instantiation.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Restarts the timer for the new page count; with fewer than two pages, only the pending
        // run is removed.
        startAutoPlay();
    }

    private View newDot(boolean selected) {
        View dot = new View(getContext());
        // 6 dp in pixels: at density 3 this is 18 px, with 9 px margins on each side and 18 px
        // above and below.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        lp.setMargins(size / 2, size, size / 2, size);
        GradientDrawable on = new GradientDrawable();
        on.setShape(GradientDrawable.OVAL);
        on.setColor(Color.WHITE);
        GradientDrawable off = new GradientDrawable();
        off.setShape(GradientDrawable.OVAL);
        off.setColor(0x80FFFFFF);
        StateListDrawable bg = new StateListDrawable();
        // The selected state must be added first, since StateListDrawable uses the first matching
        // set and the empty set matches every state.
        bg.addState(new int[]{android.R.attr.state_selected}, on);
        bg.addState(new int[]{}, off);
        dot.setBackground(bg);
        // Sets the starting state; onPageSelected toggles it afterwards.
        dot.setSelected(selected);
        dot.setLayoutParams(lp);
        return dot;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        // Out-of-range items are ignored, and the jump happens without a smooth scroll.
        if (item >= 0 && item < views.size()) viewPager.setCurrentItem(item, false);
    }

    @Nullable
    public View getItemView(int position) {
        // Null for a position that has no page.
        return position >= 0 && position < views.size() ? views.get(position) : null;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds rather than replaces, so each call adds another listener alongside the dot
        // listener.
        viewPager.addOnPageChangeListener(listener);
    }

    public void setIndicatorVisible(int visibility) {
        indicator.setVisibility(visibility);
    }

    public void setAllowUserScrollable(boolean allow) {
        // BannerPager reads this on every touch; auto-play and setCurrentItem still turn the
        // pages.
        viewPager.allowUserScroll = allow;
    }

    /** Whether the pages turn by themselves (with two pages or more). */
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        // Turning auto-play on restarts the full 3-second wait, and it still needs two pages or
        // more.
        if (autoPlayAble) startAutoPlay(); else stopAutoPlay();
    }

    public void startAutoPlay() {
        // Removing first keeps at most one run pending, so repeated calls don't make the pages
        // turn faster.
        stopAutoPlay();
        if (autoPlayAble && views.size() > 1) postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
    }

    public void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes turning when the view is attached again.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed on detach so the posted runnable stops turning a banner that is no longer in a
        // window.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private static class BannerPager extends ViewPager {
        boolean allowUserScroll = true;

        BannerPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // With user scrolling off, touches are neither intercepted nor consumed, so page
            // clicks still reach the pages; the short-circuit also skips the super call.
            return allowUserScroll && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return allowUserScroll && super.onTouchEvent(ev);
        }
    }
}
