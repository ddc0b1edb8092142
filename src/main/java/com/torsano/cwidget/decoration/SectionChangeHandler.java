/*
 * Contract for recording section additions and removals and applying them later through
 * dispatchChanges.
 */
package com.torsano.cwidget.decoration;

/**
 * 模块变化操作接口
 */
interface SectionChangeHandler {

    void addSection(BaseItemBinder section);

    void removeSection(BaseItemBinder section);

    void dispatchChanges();
}
