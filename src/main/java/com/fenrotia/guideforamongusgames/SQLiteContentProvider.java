/*
 * Abstract ContentProvider base whose only state is a private ThreadLocal Boolean, one per thread.
 */
package com.fenrotia.guideforamongusgames;

import android.content.ContentProvider;

public abstract class SQLiteContentProvider extends ContentProvider {
    private final ThreadLocal<Boolean> transactionFlag = new ThreadLocal<>();
}
