/*
 * Keeps a TabLayout and a sectioned RecyclerView in step in both directions. Selecting a tab while
 * the list is idle jumps the list to that section's first item. Scrolling the list selects the tab
 * of the section covering the most visible height, preferring sections fully on screen. The shared
 * scrollState stops each direction from echoing into the other; bind must run before either
 * listener exists, and calling it again adds another pair of listeners.
 */
package com.torsano.commerce.helper;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 同步 TabLayout 和 RecyclerView 的 Section
 * Section 类型通过实现 SectionProvider 定义
 */
public class TabRecyclerSync {

    private TabLayout tabLayout;
    private RecyclerView recyclerView;
    private SectionProvider provider;

    /**
     * Last state reported by the list; both listeners read it to tell user scrolling apart from
     * programmatic changes.
     */
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /**
     * Tab index last selected through this class, so selectTab can skip repeats.
     */
    private int selectedPosition = -1;

    /**
     * 获取 Section
     */
    public interface SectionProvider {
        /**
         * 返回 Section 对应的起始位置及终点位置
         * @param sectionPosition
         * @return int[2]
         */
        int[] getSectionRange(int sectionPosition);
    }

    public void bind(TabLayout tabLayout, RecyclerView recyclerView, SectionProvider provider){
        this.tabLayout = tabLayout;
        this.recyclerView = recyclerView;
        this.provider = provider;

        this.selectedPosition = this.tabLayout.getSelectedTabPosition();

        addTabListener();
        addScrollListener();
    }

    private void addTabListener(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs selected by selectTab during a scroll arrive here while the state is not
                // idle, so they do not scroll the list back.
                if(scrollState == RecyclerView.SCROLL_STATE_IDLE){
                    scrollToTab(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void addScrollListener(){
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only drag or fling scrolling updates the tab; onScrolled calls that arrive while
                // the list is idle are ignored.
                if(scrollState == RecyclerView.SCROLL_STATE_IDLE){
                    return;
                }

                int childCount = recyclerView.getChildCount();
                if(childCount == 0){
                    return;
                }

                //获取可见列表的边界position
                int topPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
                // Adapter positions of the first and last attached children bound the visible
                // range, taking children as laid out top to bottom in adapter order.
                int bottomPos = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(childCount - 1));

                //获取可见列表内最大显示的section
                int maxingSectionPos = 0;
                //获取完全可见section的tabPos
                int finalTabPos = 0;
                //可见列表中最大section的高度(多个section时)
                int finalShowHeight = 0;
                //已取得完全可见section标识
                boolean findCompletely = false;
                // Sections are scanned in tab order as ascending inclusive ranges [start, end];
                // the scan stops at the first one starting below the visible range and skips those
                // ending above it.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {
                    int[] range = provider.getSectionRange(i);
                    if (bottomPos < range[0]) {
                        break;
                    }
                    if(topPos > range[1]){
                        continue;
                    }

                    int rangeStart = Math.max(range[0], topPos);
                    int rangeEnd = Math.min(range[1], bottomPos);

                    //显示部分相对列表位置
                    int relaStart = rangeStart - topPos;

                    // A child's index is its adapter position minus topPos. Example: topPos 10,
                    // bottomPos 20 and section [12, 15] give rangeStart 12, rangeEnd 15 and
                    // relaStart 2, so children 2 and 5 bound the section.
                    View topView = recyclerView.getChildAt(relaStart);
                    View bottomView = recyclerView.getChildAt(relaStart + (rangeEnd - rangeStart));

                    //计算section可见高度
                    int showHeight = bottomView.getBottom() - topView.getTop();
                    //头部存在截断的View时
                    if(topView.getTop() < 0){
                        showHeight += topView.getTop();
                    }
                    //尾部存在截断的View时
                    if(bottomView.getBottom() > TabRecyclerSync.this.recyclerView.getHeight()){
                        showHeight -= (bottomView.getBottom() - TabRecyclerSync.this.recyclerView.getHeight());
                    }

                    //查找可见列表内完全可见并且高度最大的section
                    if(rangeEnd - rangeStart == range[1] - range[0]
                            && topView.getTop() >= 0
                            && bottomView.getBottom() <= TabRecyclerSync.this.recyclerView.getHeight()){
                        if(!findCompletely || finalShowHeight < showHeight){
                            finalTabPos = i;
                            findCompletely = true;
                            finalShowHeight = showHeight;
                        }
                    } else if (!findCompletely && finalShowHeight < showHeight){
                        maxingSectionPos = i;
                        finalShowHeight = showHeight;

                    } else {
                        // Reached by a partial section once a full one is found, or by one no
                        // taller than the best partial so far, ending the scan; later sections are
                        // not considered.
                        break;
                    }
                }

                // With no fully visible section the tallest partial wins, or tab 0 if none had
                // positive height.
                if(!findCompletely){
                    finalTabPos = maxingSectionPos;
                }

                selectTab(finalTabPos);
            }
        });

    }

    /**
     * Selecting the tab fires onTabSelected, which does not scroll because this runs only while
     * the list is moving.
     */
    private void selectTab(int position){
        if(selectedPosition == position){
            return;
        }

        this.selectedPosition = position;
        tabLayout.getTabAt(selectedPosition).select();
    }

    /**
     * Jumps without animation so the section's first item sits tabLayout.getHeight() pixels below
     * the list top; selectedPosition is set first so the next scroll-driven selectTab compares
     * against this tab.
     */
    private void scrollToTab(int position){
        this.selectedPosition = position;
        int[] range = provider.getSectionRange(position);
        int sectionPos = range[0];
        ((LinearLayoutManager) recyclerView.getLayoutManager())
                .scrollToPositionWithOffset(sectionPos, tabLayout.getHeight());
    }

}
