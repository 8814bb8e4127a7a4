/*
 * Plain JUnit checks, without Robolectric, of the CommonUtil time, id and pixel helpers and of the
 * GsonUtil readers that the stored records and the VIP limit rely on.
 */
package com.fendano.app.chizi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fendano.app.chizi.model.SaveRecord;
import com.fendano.app.chizi.util.CommonUtil;
import com.fendano.app.chizi.util.GsonUtil;

import org.junit.Test;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** The helpers the other jobs rest on. */
public class HelpersTest {

    @Test
    public void timesRoundTripWithoutOverflow() throws Exception {
        // 1700000000 seconds times 1000 lies beyond the int range, so this checks that the
        // millisecond value is built as a long.
        assertEquals(1700000000000L, CommonUtil.unix2Date(1700000000).getTime());
        // Milliseconds are dropped, not rounded: 1700000000999 ms gives 1700000000, and a null
        // date gives 0.
        assertEquals(1700000000, CommonUtil.unixTime(new Date(1700000000999L)));
        assertEquals(0, CommonUtil.unixTime(null));
        assertEquals(1700000000000L, CommonUtil.FULL_FORMAT.parse(CommonUtil.unix2Full(1700000000)).getTime());
    }

    @Test
    public void shortUuidAndPixels() {
        assertTrue(CommonUtil.getShortUuid().matches("[0-9a-f]{32}"));
        assertNotEquals(CommonUtil.getShortUuid(), CommonUtil.getShortUuid());
        assertEquals(5, CommonUtil.getPx(2.4f, 2));
    }

    @Test
    public void gsonReadsBackTypedRecords() {
        SaveRecord record = new SaveRecord();
        record.setId("a");
        record.setValue("2.42");
        record.setUnitType(1);
        List<SaveRecord> records = GsonUtil.json2Collection(GsonUtil.t2Json(Collections.singletonList(record)), SaveRecord.class);
        // Comparing the decoded copy with assertEquals relies on SaveRecord's equals comparing
        // field values.
        assertEquals(record, records.get(0));
        // A blank string decodes to an empty list rather than failing.
        assertTrue(GsonUtil.json2Collection(" ", SaveRecord.class).isEmpty());
        Map<String, SaveRecord> map = GsonUtil.json2Map("{\"k\":" + GsonUtil.t2Json(record) + "}", SaveRecord.class);
        assertEquals(record, map.get("k"));
        assertEquals(record, GsonUtil.json2T(GsonUtil.t2Json(record), SaveRecord.class));
    }
}
