/*
 * Lets the presenter reach the activity's list adapter, its insert flag and its count and time
 * text views.
 */
package cn.pelrelor.crm.business.phone.records;

import android.widget.TextView;

public interface ICallRecordsListView {
    CallRecordsListAdapter getCallRecordsListAdapter();

    boolean isTelLogInsert();

    TextView getTvCount();

    TextView getTvTime();
}
