/*
 * Collects section additions and removals in two sets and applies them only when dispatchChanges
 * is called. Each batch is turned into offset-and-section items and queued on an UpdateQueue as
 * one task. The insert task copies each section's pending data into its live data. The remove task
 * detaches each section from the SectionManager. Both tasks end with a single adapter-wide
 * refresh.
 */
package com.torsano.cwidget.decoration;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 批量处理view更新
 */
public class BatchedSectionChangeHandler implements SectionChangeHandler {
    private UpdateQueue updateQueue = new UpdateQueue();
    //将更新批量化处理
    private Set<BaseItemBinder> addedSections = new HashSet<>();
    private Set<BaseItemBinder> removedSections = new HashSet<>();
    private SectionManager manager;

    public BatchedSectionChangeHandler(SectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void addSection(BaseItemBinder section) {
        addedSections.add(section);
    }

    @Override
    public void removeSection(BaseItemBinder section) {
        // Removing cancels a not-yet-dispatched add of the same section, so its pending data is
        // never applied.
        addedSections.remove(section);
        removedSections.add(section);
    }

    @Override
    public void dispatchChanges() {
        // Inserts are queued before removals. Each set is cleared right after its items are
        // collected, so later add or remove calls start a new batch.
        if (addedSections.size() > 0) {
            List<SectionItem> offsets = collectItems(addedSections);
            addedSections.clear();
            scheduleInsert(offsets);
        }

        if (removedSections.size() > 0) {
            final List<SectionItem> sections = collectItems(removedSections);
            removedSections.clear();
            scheduleRemove(sections);
        }
    }

    private List<SectionItem> collectItems(Set<BaseItemBinder> items) {
        List<SectionItem> offsets = new ArrayList<>();
        for (BaseItemBinder section : items) {
            // Offsets come from the manager's section order at dispatch time, not at the time of
            // the add or remove call.
            int offset = manager.getSectionOffset(section);
            offsets.add(new SectionItem(offset, section));
        }
        return offsets;
    }

    /**
     * Pairs a section with its adapter offset; compareTo orders items by ascending offset.
     */
    private static class SectionItem implements Comparable {
        int position;
        BaseItemBinder section;

        public SectionItem(int position, BaseItemBinder section) {
            this.position = position;
            this.section = section;
        }

        public int compareByPosition(SectionItem another) {
            return this.position - another.position;
        }

        @Override
        public int compareTo(Object o) {
            return compareByPosition((SectionItem) o);
        }
    }

    /**
     * 将待更新的数据设置到section
     */
    private void scheduleInsert(final List<SectionItem> items) {
        updateQueue.enqueue(new UpdateQueue.UpdateTask() {
            @Override
            public void execute() {
                for (SectionItem item : items) {
                    BaseItemBinder section = item.section;
                    section.setData(section.getPendingData());
                }
                manager.notifyAdapterChanged();
            }
        });
    }

    /**
     * 从manager中移除section
     */
    private void scheduleRemove(final List<SectionItem> items) {
        updateQueue.enqueue(new UpdateQueue.UpdateTask() {
            @Override
            public void execute() {
                for (SectionItem item : items) {
                    BaseItemBinder section = item.section;

                    section.getItemCount(section.getData());

                    manager.getSectionOffset(section);
                    // Detaching drops the section from the manager's list, which shifts the
                    // offsets of every section after it.
                    manager.detachSection(section);
                }
                manager.notifyAdapterChanged();
            }
        });
    }

}
