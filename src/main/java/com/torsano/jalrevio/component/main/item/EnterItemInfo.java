/*
 * Holds what one entry row needs: icon and title resource ids, a category, and any of an Intent, a
 * target activity class or a click listener, plus optional badge data. SmallEnterItem reads
 * iconRes, titleRes, badgeType, badgeReceiver, clickListener and targetClass when it binds a row.
 * The fields are public and mutable, so clickListener can only be set after construction.
 */
package com.torsano.jalrevio.component.main.item;

import android.content.Intent;
import android.view.View;

import com.torsano.jalrevio.common.tools.MessageObserver;

public class EnterItemInfo
{
    public int iconRes;
    public int titleRes;
    public int category;
    public Intent intent;
    /**
     * The badge shows a count only when badgeType is above zero and badgeReceiver is non-null;
     * otherwise SmallEnterItem sets it to zero.
     */
    public int badgeType;
    public MessageObserver.MsgCountReceiver badgeReceiver;
    public View.OnClickListener clickListener;
    public Class targetClass;

    public EnterItemInfo(int iconRes, int titleRes, int category)
    {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.category = category;
    }

    public EnterItemInfo(int iconRes, int titleRes, int category, Intent intent)
    {
        this(iconRes, titleRes, category);
        this.intent = intent;
    }

    public EnterItemInfo(int iconRes, int titleRes, int category, Class targetClass)
    {
        this(iconRes,titleRes,category);
        this.targetClass = targetClass;
    }

    /**
     * Sets every field directly rather than chaining, so intent and clickListener stay null.
     */
    public EnterItemInfo(int iconRes, int titleRes, int category, Class targetClass, int badgeType, MessageObserver.MsgCountReceiver countReceiver)
    {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.category = category;
        this.targetClass = targetClass;
        this.badgeType = badgeType;
        this.badgeReceiver = countReceiver;
    }
}
