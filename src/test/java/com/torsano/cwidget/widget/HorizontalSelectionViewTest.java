/*
 * Checks that a HorizontalSelectionView settles a horizontal scroll on an item edge. An activity
 * hosts the view with ten blank items, each a quarter of the screen wide. The main looper is run
 * so that layout and the smooth scroll finish, and then the inner RecyclerView's scroll offset is
 * read back.
 */
package com.torsano.cwidget.widget;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torsano.jalrevio.AppTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HorizontalSelectionViewTest extends AppTest {

    /** A scroll that stops a quarter into the second of four columns settles with that item at the left edge. */
    @Test
    public void scrollSettlesOnTheNearestItem() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Four items fill the screen. On a 480-pixel-wide screen each is 120 pixels wide, the
        // scroll below goes to 150, and the nearest item edge is at 120.
        final int width = host.getResources().getDisplayMetrics().widthPixels / 4;
        HorizontalSelectionView view = new HorizontalSelectionView(host);
        view.setAdapter(new HorizontalSelectionView.SelectionAdapter<RecyclerView.ViewHolder>(host, 4) {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View item = new View(parent.getContext());
                item.setLayoutParams(new RecyclerView.LayoutParams(width, 10));
                return new RecyclerView.ViewHolder(item) {};
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Ten items leave room to scroll well past the second one.
                return 10;
            }
        });
        host.setContentView(view);
        // Running the looper lets the view measure and lay out its list before it is scrolled.
        shadowOf(Looper.getMainLooper()).idle();

        // The list is taken as the view's first child, and the cast fails if the view puts
        // anything else there.
        RecyclerView list = (RecyclerView) view.getChildAt(0);
        list.smoothScrollBy(width + width / 4, 0);
        // Three seconds of looper time let the smooth scroll and the settling after it end before
        // the offset is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(width, list.computeHorizontalScrollOffset());
    }
}
