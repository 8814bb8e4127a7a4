/*
 * Robolectric tests of saving ruler readings from MainActivity's menu and of RecordsActivity's
 * list, rename and delete. Records persist in CommonDB across activities, so the tests check them
 * through RecordsActivity.getRecords as well as through the rows. saveTwoAndList gives a known
 * pair, an older cm record and a newer inch record, so row 0 is the inch one and row 1 the cm one.
 */
package com.fendano.app.chizi;

import static com.fendano.app.chizi.Screens.click;
import static com.fendano.app.chizi.Screens.drag;
import static com.fendano.app.chizi.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fendano.app.chizi.activity.MainActivity;
import com.fendano.app.chizi.activity.RecordsActivity;
import com.fendano.app.chizi.model.SaveRecord;
import com.fendano.app.chizi.util.CommonUtil;
import com.fendano.app.chizi.view.RulerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Save a reading, list, rename and delete records. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    private Activity main;
    private RulerView ruler;

    @Before
    public void launch() {
        main = Robolectric.setupActivity(MainActivity.class);
        ruler = main.findViewById(R.id.rulerView);
    }

    /** Saves a cm reading, then an inch one, and opens the records screen from the menu. */
    private ViewGroup saveTwoAndList() {
        drag(ruler, 100);
        menu(main, "保存读数");
        menu(main, "切换单位");
        // The unit switch and a second drag make the two records differ in unit and reading.
        drag(ruler, 200);
        menu(main, "保存读数");
        menu(main, "保存记录");
        // The menu item only starts an intent here, so the test builds RecordsActivity from that
        // intent itself.
        Activity records = Robolectric.buildActivity(RecordsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return records.findViewById(R.id.recordList);
    }

    private static String text(ViewGroup item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void saveKeepsTheReading() {
        drag(ruler, 100);
        // now is taken just before saving, so ctime may be up to one second later.
        int now = CommonUtil.unixTime();
        menu(main, "保存读数");
        SaveRecord record = RecordsActivity.getRecords().get(0);
        assertEquals(ruler.getValue(), record.getValue());
        assertEquals(RulerView.Unit.CM, (int) record.getUnitType());
        assertTrue(record.getCtime() - now <= 1);
        assertEquals(32, record.getId().length());
        // A new record has no name until it is renamed.
        assertNull(record.getName());
        assertEquals("已保存 " + ruler.getValue(), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsNewestFirstAfterANewStart() {
        ViewGroup list = saveTwoAndList();
        List<SaveRecord> saved = RecordsActivity.getRecords();
        assertEquals(2, list.getChildCount());
        ViewGroup newest = (ViewGroup) list.getChildAt(0);
        // Rows render the value followed by the unit name in capitals.
        assertEquals(saved.get(0).getValue() + " INCH", text(newest, R.id.recordItemValue));
        assertEquals(saved.get(1).getValue() + " CM", text((ViewGroup) list.getChildAt(1), R.id.recordItemValue));
        assertEquals("未命名", text(newest, R.id.recordItemName));
        assertEquals(CommonUtil.unix2Full(saved.get(0).getCtime()), text(newest, R.id.recordItemTime));

        // A new RecordsActivity reads the same stored list, so both records are still there.
        ViewGroup again = Robolectric.setupActivity(RecordsActivity.class).findViewById(R.id.recordList);
        assertEquals(2, again.getChildCount());
    }

    @Test
    public void renameShowsTheNewName() {
        ViewGroup list = saveTwoAndList();
        // Row 1 is the older cm record; the rename must reach both that row and storage index 1.
        list.getChildAt(1).findViewById(R.id.recordItemLayout).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.recordEditName)).setText("书桌");
        click(edit.getWindow().getDecorView(), "保存");
        assertFalse(edit.isShowing());
        // The open list shows the new name because the posted RECORD_CHANGED made it reload.
        assertEquals("书桌", text((ViewGroup) list.getChildAt(1), R.id.recordItemName));
        assertEquals("书桌", RecordsActivity.getRecords().get(1).getName());
    }

    @Test
    public void deleteRemovesTheRecord() {
        ViewGroup list = saveTwoAndList();
        // Deleting row 0, the newest, must leave only the older record, checked by id.
        String kept = RecordsActivity.getRecords().get(1).getId();
        list.getChildAt(0).findViewById(R.id.recordItemLayout).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        assertEquals(1, list.getChildCount());
        assertEquals(1, RecordsActivity.getRecords().size());
        assertEquals(kept, RecordsActivity.getRecords().get(0).getId());
    }
}
