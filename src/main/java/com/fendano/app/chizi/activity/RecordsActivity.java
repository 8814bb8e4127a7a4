/*
 * Stores saved readings as one JSON array under a private CommonDB key, so other classes reach it
 * only through getRecords and saveRecords. The stored records are shown as RecordItemView rows.
 * Tapping a row opens RecordEditDialog: save writes a new name and delete removes the record, both
 * matched by id through update, and each then posts RECORD_CHANGED. While started, the activity
 * takes that event on the main thread and rebuilds the rows from storage, so the screen shows what
 * was last written.
 */
package com.fendano.app.chizi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.fendano.app.chizi.R;
import com.fendano.app.chizi.constants.EventType;
import com.fendano.app.chizi.db.CommonDB;
import com.fendano.app.chizi.dialog.RecordEditDialog;
import com.fendano.app.chizi.event.CommonEvent;
import com.fendano.app.chizi.model.SaveRecord;
import com.fendano.app.chizi.third.RecordItemView;
import com.fendano.app.chizi.util.CommonUtil;
import com.fendano.app.chizi.util.GsonUtil;
import com.fendano.app.chizi.util.InputUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 保存记录列表，最新的在前；点击一条可改名或删除
 */
public class RecordsActivity extends Activity {

    private static final String RECORDS = "SAVE_RECORDS";

    private LinearLayout recordList;

    /**
     * All records, newest first, as a list that may be changed.
     */
    public static List<SaveRecord> getRecords() {
        // Copies into a new ArrayList so callers can insert and remove on the result, whatever
        // list json2Collection returns.
        return new ArrayList<>(GsonUtil.json2Collection(CommonDB.get(RECORDS), SaveRecord.class));
    }

    public static void saveRecords(List<SaveRecord> records) {
        // Overwrites the whole stored array, keeping the order as given.
        CommonDB.save(RECORDS, GsonUtil.t2Json(records));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
        recordList = findViewById(R.id.recordList);
        loadRecords();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pairs with the unregister in onStop, so a stopped screen receives no events.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEvent event) {
        // Other event types are ignored.
        if (event.getType() == EventType.RECORD_CHANGED) {
            loadRecords();
        }
    }

    private void loadRecords() {
        // Old rows are cleared first so a reload after an event does not duplicate them.
        recordList.removeAllViews();
        List<SaveRecord> records = getRecords();
        findViewById(R.id.recordEmpty).setVisibility(records.isEmpty() ? View.VISIBLE : View.GONE);
        for (final SaveRecord record : records) {
            RecordItemView itemView = new RecordItemView(this);
            itemView.setRecord(record);
            // Each click handler captures its own row's final record.
            itemView.getRecordItemLayout().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    edit(record);
                }
            });
            recordList.addView(itemView);
        }
    }

    private void edit(final SaveRecord record) {
        new RecordEditDialog(this, record, new RecordEditDialog.ClickListener() {
            @Override
            public void onClick(RecordEditDialog dialog) {
                // The record is the one bound to the row, so its name is changed in place and then
                // written back by id.
                record.setName(dialog.getRecordEditName().getText().toString());
                update(record, false);
                // Hides the keyboard that the name field opened, before the dialog goes away.
                InputUtil.hideInput(RecordsActivity.this);
                dialog.dismiss();
                // This activity's own onEvent receives RECORD_CHANGED and rebuilds the rows, which
                // is how the new name appears.
                CommonUtil.postEvent(EventType.RECORD_CHANGED, record);
            }
        }, new RecordEditDialog.ClickListener() {
            @Override
            public void onClick(RecordEditDialog dialog) {
                update(record, true);
                dialog.dismiss();
                CommonUtil.postEvent(EventType.RECORD_CHANGED, record);
            }
        }).show();
    }

    /**
     * Replaces the stored record with the same id, or removes it.
     */
    private static void update(SaveRecord record, boolean delete) {
        // The list is read fresh from storage, and the given record replaces the stored one as a
        // whole. If no id matches, nothing changes, but the list is still rewritten.
        List<SaveRecord> records = getRecords();
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getId().equals(record.getId())) {
                if (delete) {
                    records.remove(i);
                } else {
                    records.set(i, record);
                }
                // The loop stops at the first match, which is also what keeps remove(i) from
                // disturbing further iteration.
                break;
            }
        }
        saveRecords(records);
    }
}
