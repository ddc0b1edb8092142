/*
 * Lays out a RecyclerView's items as a sequence of sections, each a BaseItemBinder owning a
 * consecutive block of adapter positions. locateItem turns a flat position into a section index
 * and a section-local position. The adapter-facing methods (count, view type, holder creation and
 * binding) delegate through it to the owning section. Adding, updating and removing sections goes
 * through a BatchedSectionChangeHandler and takes effect when dispatchPendingChanges runs.
 * attachToRecyclerView also installs an item decoration that paints each visible item from its
 * section's DecorationSpec.
 */
package com.torsano.cwidget.decoration;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.IllegalFormatFlagsException;
import java.util.List;

/**
 * 主要用于管理和绑定section
 */
public class SectionManager {
    private List<BaseItemBinder> sections = new ArrayList<>();
    /**
     * Maps a type key to the first binder seen of a class; the key becomes the hundreds part of
     * the combined view type.
     */
    SparseArray<BaseItemBinder> sectionsByType = new SparseArray<>();
    private Activity activity;
    private RecyclerView.Adapter adapter;
    /**
     * Last type key handed out; keys start at 1.
     */
    private int typeCounter = 0;

    private Paint backgroundPaint = null;

    private SectionChangeHandler dispatcher;

    public SectionManager(Activity activity) {
        this.activity = activity;
        dispatcher = new BatchedSectionChangeHandler(SectionManager.this);
    }

    public void attachToRecyclerView(RecyclerView recycler) {
        adapter = recycler.getAdapter();
        // The RecyclerView must already have its adapter, because notifyAdapterChanged calls it
        // later.
        if (adapter == null) {
            throw new IllegalFormatFlagsException("no found adapter");
        }
        recycler.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                // Gives TaggedViewHolder instances a recycle callback; other holder types are
                // ignored.
                if (holder instanceof TaggedViewHolder) {
                    ((TaggedViewHolder) holder).onRecycled();
                }
            }
        });
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
                long start = System.currentTimeMillis();
                drawSections(c, parent, state);
            }
        });
        // Applies any additions or removals queued before attachment.
        dispatchPendingChanges();
    }

    /**
     * 绘制item decoration
     * @param canvas 模仿系统绘制ItemDecoration方法
     * @param parent list view
     * @param state list state
     */
    private void drawSections(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Only the first child's adapter position is read; child i is treated as position
        // firstPosition + i.
        int firstPosition = parent.getChildAdapterPosition(parent.getChildAt(0));

        int sectionPosition = 0;
        BaseItemBinder section = null;
        int sectionOf = -1;
        // Finds the section holding firstPosition and where it starts; e.g. sections of 3 and 5
        // items with firstPosition 4 stop at section 1 with sectionPosition 3.
        for (int i = 0; i < sections.size(); i++) {
            int thisChildCount;
            section = sections.get(i);
            thisChildCount = section.getItemCount(section.getData());
            if (sectionPosition+thisChildCount > firstPosition) {
                sectionOf = i;
                break;
            }
            sectionPosition += thisChildCount;
        }
        // Nothing is drawn when the sections together hold no item at firstPosition.
        if (sectionOf < 0) {
            return;
        }
        for (int i = 0; i < childCount; i++) {
            int itemPositionD = firstPosition + i;
            boolean appended = false;
            // Specs are requested by section-local position; a null spec means the item is not
            // decorated.
            DecorationSpec spec = section.getDecorationSpec(itemPositionD - sectionPosition);
            // 下一个item已超出当前section时，需要切换到下一个section
            if (i + 1 != childCount && sectionPosition + section.getItemCount(section.getData()) <= itemPositionD + 1) {
                appended = true;
            }

            if (spec != null) {
                View v = parent.getChildAt(i);
                Rect drawRect = new Rect();
                drawRect.left = v.getLeft();
                drawRect.right = v.getRight();
                drawRect.top = v.getTop();
                drawRect.bottom = v.getBottom();

                //绘制背景和装饰
                drawBackground(drawRect, canvas, spec);
                drawDecorations(drawRect, canvas, spec);

            }

            //move to next section
            if (!appended) {
                continue;
            }
            // Moves past the current section to the next one that has items, skipping empty ones;
            // drawing stops if none remains.
            sectionPosition = sectionPosition + section.getItemCount(section.getData());

            boolean hasNextSection = false;
            for (int v = sectionOf + 1; v < sections.size(); v++) {
                BaseItemBinder nextSection = sections.get(v);
                if (nextSection.getItemCount(nextSection.getData()) != 0) {
                    hasNextSection = true;
                    section = nextSection;
                    sectionOf = v;
                    break;
                }
            }
            if (!hasNextSection) {
                break;
            }
        }
    }

    private void drawDecorations(Rect rect, Canvas canvas, DecorationSpec spec) {
        List<DecorationDrawer> drawers = spec.getDrawers();
        if (drawers != null) {
            for (DecorationDrawer drawer : drawers) {
                drawer.draw(canvas, rect);
            }
        }
    }

    private void drawBackground(Rect rect, Canvas canvas, DecorationSpec spec) {
        int color = spec.getBackgroundColor();
        // Transparent means no background, so no paint is created for it.
        if (color != Color.TRANSPARENT) {
            Paint paint = getBackgroundPaint();
            paint.setColor(color);
            canvas.drawRect(rect, paint);
        }
    }

    private Paint getBackgroundPaint() {
        if (backgroundPaint == null) {
            backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return backgroundPaint;
    }

    /**
     * 获取模型对应的type编号
     *
     * @param position item的位置
     * @return type
     */
    public int getItemViewType(int position) {
        // The combined type is type key × 100 + the binder's own type, so binders must return
        // 0–99. The position must fall inside some section. E.g. the second binder class seen,
        // returning type 3, gives 203.
        int[] locate = locateItem(position);
        int sectionPosition = locate[0];
        int sectionOf = locate[1];

        BaseItemBinder binder = sections.get(sectionPosition);
        int type = binder.getItemViewType(sectionOf);
        if (type < 100 && type >= 0) {
            //根据 项 + 模型 决定标签
            for (int i = 0; i < sectionsByType.size(); i++) {
                int key = sectionsByType.keyAt(i);
                BaseItemBinder values = sectionsByType.valueAt(i);
                // Keys are shared by class: two binder instances of one class get the same key,
                // and the stored instance, the first seen, is the one that later creates holders.
                if (values.getClass() == binder.getClass()) {
                    return (key * 100 + type);
                }
            }
            // The first binder of a new class takes the next key.
            typeCounter++;
            sectionsByType.put(typeCounter, binder);
            return (typeCounter * 100 + type);
        } else {
            throw new IllegalArgumentException(
                    "the type of view can't smaller than 0 or bigger than 100 >>" + binder
                            .getClass().getName());
        }
    }

    public TaggedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Splits the combined type back apart; 203 gives type 3 and key 2, and that key's binder
        // builds the holder.
        int type = viewType % 100;
        int typeKey = (viewType - type) / 100;

        BaseItemBinder binder = sectionsByType.get(typeKey);
        return binder.onCreateViewHolder(parent, type);
    }

    public void onBindViewHolder(TaggedViewHolder holder, int position) {
        int[] locate = locateItem(position);
        // Positions beyond all sections bind nothing.
        if (locate != null) {
            BaseItemBinder section = sections.get(locate[0]);
            section.onBindViewHolder(holder, locate[1]);
        }
    }

    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < sections.size(); i++) {
            BaseItemBinder manager = sections.get(i);
            count += manager.getItemCount(manager.getData());
        }
        return count;
    }

    public int getSectionViewType(int positionStart, int position) {
        // The section is found from positionStart, while position is passed to it unchanged.
        int[] locate = locateItem(positionStart);
        BaseItemBinder binder = sections.get(locate[0]);
        return binder.getSectionViewType(position);
    }

    /**
     * Binding happens immediately. Initial data is moved to pending and the live data set to null
     * until the batched insert copies it back.
     */
    public void addSection(BaseItemBinder section) {
        sections.add(section);
        section.bind(activity, SectionManager.this);
        if (section.getData() != null) {
            section.setPendingData(section.getData());
            section.setData(null);
            dispatcher.addSection(section);
        }
    }

    public void removeSection(BaseItemBinder section) {
        // Only queued: the section stays in the list and keeps its items until
        // dispatchPendingChanges runs the removal.
        dispatcher.removeSection(section);
    }

    public void removeSections(List<BaseItemBinder> sections) {
        for (BaseItemBinder section : sections) {
            removeSection(section);
        }
    }

    /**
     * Called from the batched removal task.
     */
    void detachSection(BaseItemBinder section) {
        sections.remove(section);
    }

    /**
     * New data waits as pending and becomes live on the next dispatch.
     */
    public <DATA> void updateSection(BaseItemBinder<DATA,? extends TaggedViewHolder> section, DATA data) {
        section.setPendingData(data);
        dispatcher.addSection(section);
    }

    public void dispatchPendingChanges() {
        dispatcher.dispatchChanges();
    }

    /**
     * 获取position对应的section的index和section内的index
     *
     * @param position 模块内的index
     * @return 返回section对应的index和 section的index，没有找到 则返回null
     */
    public int[] locateItem(int position) {
        // Subtracts each section's count in turn; e.g. counts 3 and 5 with position 4 give {1, 1}.
        // Positions past the last item give null.
        int[] value = null;
        int i = 0;
        for (BaseItemBinder section : sections) {
            if (position < section.getItemCount(section.getData())) {
                value = new int[2];
                value[0] = i;
                value[1] = position;
                break;
            } else {
                i++;
                position -= section.getItemCount(section.getData());
            }
        }
        return value;
    }

    public void removeAllSections() {
        // Passing the live list is fine here, because removeSection only queues work and does not
        // modify the list during iteration.
        removeSections(sections);
    }

    /**
     * Sums the item counts of the sections before this one; a section not in the list gets the
     * total count.
     */
    public int getSectionOffset(BaseItemBinder section) {
        int offset = 0;
        for (BaseItemBinder s : sections) {
            if (s == section) {
                break;
            }
            offset += s.getItemCount(s.getData());
        }
        return offset;
    }

    public int getSectionItemCount(BaseItemBinder section) {
        return section.getItemCount(section.getData());
    }

    void notifyAdapterChanged() {
        // Requires attachToRecyclerView to have set the adapter.
        adapter.notifyDataSetChanged();
    }

    /**
     * These forward lifecycle callbacks to every section in list order.
     */
    public void attachSections() {
        for ( BaseItemBinder section : sections) {
            section.onResume();
        }
    }

    public void detachSections(){
        for (BaseItemBinder section : sections) {
            section.onPause();
        }
    }

    public void releaseSections(){
        for (BaseItemBinder section : sections) {
            section.onDestroy();
        }
    }

    public void refreshSections() {
        for (BaseItemBinder section: sections) {
            section.refresh();
        }
    }
}
