/*
 * Hosts the full-screen RulerView and routes the main menu. The menu button shows
 * DiyContextMenuDialogFragment with the titles from R.array.main_menu, and this activity, as
 * OnMenuItemClickListener, receives the chosen position. The menu items toggle the ruler's unit or
 * side, save the current reading into the list RecordsActivity stores, open that list, show the
 * ad-free offer or open the store page. Finishing the offer's video stores VIP_LIMIT. If no
 * consent is stored, the SecretConfirmDialog is shown over the ruler.
 */
package com.fendano.app.chizi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fendano.app.chizi.R;
import com.fendano.app.chizi.db.CommonDB;
import com.fendano.app.chizi.dialog.SecretConfirmDialog;
import com.fendano.app.chizi.model.SaveRecord;
import com.fendano.app.chizi.third.DiyContextMenuDialogFragment;
import com.fendano.app.chizi.util.AppUtil;
import com.fendano.app.chizi.util.CommonUtil;
import com.fendano.app.chizi.view.RulerView;
import com.fendano.app.chizi.view.VipOpenDialog;
import com.yalantis.contextmenu.lib.MenuParams;
import com.yalantis.contextmenu.lib.OnMenuItemClickListener;

import es.dmoral.toasty.Toasty;

import java.util.List;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * 尺子主界面：全屏标尺，菜单按钮打开主菜单
 */
public class MainActivity extends Activity implements OnMenuItemClickListener {

    private RulerView rulerView;
    /**
     * Created once in onCreate and reused by menu item 4, so the listener set there stays attached
     * for every showing.
     */
    private VipOpenDialog vipOpenDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        rulerView = findViewById(R.id.rulerView);
        findViewById(R.id.menuBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MenuParams menuParams = new MenuParams(getResources().getStringArray(R.array.main_menu));
                DiyContextMenuDialogFragment.newInstanceNew(menuParams).show(getFragmentManager(), "menu");
            }
        });
        vipOpenDialog = new VipOpenDialog(this);
        vipOpenDialog.setListener(new VipOpenDialog.VideoFinishedListener() {
            @Override
            public void finished() {
                // VIP_LIMIT is an end time in Unix seconds counted from the moment the video
                // finishes; it overwrites any earlier limit rather than extending it.
                int vipLimit = CommonUtil.unixTime() + CommonUtil.DAYS_3;
                CommonDB.save("VIP_LIMIT", vipLimit);
                Toasty.success(MainActivity.this, "免广告特权有效期至 " + CommonUtil.unix2Full(vipLimit)).show();
            }
        });
        // Uses the same SECRET_AGREE check as MyApplication.onCreate; ConsentTest shows that a
        // later MainActivity opens no dialog once "1" is stored.
        if (NumberUtils.toInt(CommonDB.get("SECRET_AGREE")) != 1) {
            new SecretConfirmDialog(this, this).show();
        }
    }

    /**
     * Positions follow R.array.main_menu.
     */
    @Override
    public void onMenuItemClick(View clickedView, int position) {
        switch (position) {
            case 0:
                // Any unit other than CM switches to CM, so repeated taps alternate between the
                // two.
                rulerView.setUnitType(rulerView.getUnitType() == RulerView.Unit.CM ? RulerView.Unit.INCH : RulerView.Unit.CM);
                break;
            case 1:
                rulerView.setLeft(!rulerView.isLeft());
                break;
            case 2:
                saveRecord();
                break;
            case 3:
                startActivity(new Intent(this, RecordsActivity.class));
                break;
            case 4:
                vipOpenDialog.show();
                break;
            case 5:
                AppUtil.goToMarket(this);
                break;
            default:
        }
    }

    /**
     * Builds a record with a fresh 32-hex-character id, the ruler's text reading, its unit and the
     * creation time in seconds, and leaves the name null. RecordsTest shows the list displaying a
     * null name as "未命名". Inserting at index 0 keeps the stored list newest first; the whole list
     * is read and rewritten on each save.
     */
    private void saveRecord() {
        SaveRecord record = new SaveRecord();
        record.setId(CommonUtil.getShortUuid());
        record.setValue(rulerView.getValue());
        record.setUnitType(rulerView.getUnitType());
        record.setCtime(CommonUtil.unixTime());
        List<SaveRecord> records = RecordsActivity.getRecords();
        records.add(0, record);
        RecordsActivity.saveRecords(records);
        Toasty.success(this, "已保存 " + record.getValue()).show();
    }
}
