/*
 * Checks that a paged list fragment, once replaced and brought back from the back stack, asks for
 * the page after the last one it loaded. Pages fills every requested page to its full size, so the
 * list always has a next page, and it records every page number asked. The test adds the fragment
 * to an activity and replaces it with an empty fragment on the back stack. It then pops back and
 * taps the load-more footer.
 */
package com.torsano.jalrevio.base;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import com.torsano.cbase.ui.pullrefresh.PullRefreshListView;
import com.torsano.jalrevio.AppTest;
import com.torsano.jalrevio.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class BaseListFragmentTest extends AppTest {

    /** A list whose every page is full, so there is always a next one. */
    public static class Pages extends BaseListFragment {
        final List<String> rows = new ArrayList<>();
        final List<Integer> asked = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return 0;
        }

        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            PullRefreshListView list = new PullRefreshListView(inflater.getContext(), null);
            list.setId(R.id.prlv_search_result);
            return list;
        }

        @Override
        public BaseAdapter createAdapter() {
            return new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows);
        }

        @Override
        public void loadData(int page, int pageSize) {
            asked.add(page);
            List<String> got = new ArrayList<>();
            // Every page is full. With a page size of 10, page 1 gives the rows "1.0" to "1.9".
            for (int i = 0; i < pageSize; i++) got.add(page + "." + i);
            // When the list asks for a fresh load, the old rows are dropped first, so a refresh
            // does not append to them.
            if (mPrlvSearchResult.isClearAllData()) rows.clear();
            rows.addAll(got);
            // Reports the loaded page to the list, as a real load would.
            mPrlvSearchResult.onLoadSuccessed(got);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    private static void idle() {
        // Three seconds of looper time let fragment transactions and delayed posts run before the
        // next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** Back from the back stack, the list's load-more asks for the page after the one it had. */
    @Test
    public void listBackFromTheBackStackLoadsItsNextPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Pages pages = new Pages();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, pages).commit();
        idle();
        // Replacing the list with an empty fragment on the back stack takes the list's view down
        // but keeps the fragment, so popping rebuilds its view.
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        idle();
        host.getSupportFragmentManager().popBackStack();
        idle();

        ((PullRefreshListView.ListContentBuilder) pages.mPrlvSearchResult.getContentBuilder())
                .loadMoreContainer.getFooterView().performClick();
        // Page 0 came from the first load, and the return from the back stack loaded nothing more.
        // The tap must then ask for page 1, not restart at 0 or skip ahead.
        assertEquals(Arrays.asList(0, 1), pages.asked);
    }
}
