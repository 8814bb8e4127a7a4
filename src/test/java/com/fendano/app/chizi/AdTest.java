/*
 * Robolectric tests of the ad-free offer that MainActivity's menu opens, and of
 * DiyDownloadConfirmListener. Each test starts from a freshly set-up MainActivity. offer() opens
 * the dialog through the menu, fires the window-focus change and drains the main looper, so work
 * the dialog starts on focus has run before anything is clicked. The checks read the stored
 * VIP_LIMIT, the latest toast, dialog view visibility and the CommonDialog log tag.
 */
package com.fendano.app.chizi;

import static com.fendano.app.chizi.Screens.click;
import static com.fendano.app.chizi.Screens.find;
import static com.fendano.app.chizi.Screens.menu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.fendano.app.chizi.activity.MainActivity;
import com.fendano.app.chizi.db.CommonDB;
import com.fendano.app.chizi.dialog.CommonDialog;
import com.fendano.app.chizi.diy.DiyDownloadConfirmListener;
import com.fendano.app.chizi.util.CommonUtil;
import com.fendano.app.chizi.view.VipOpenDialog;
import com.qq.e.comm.compliance.DownloadConfirmListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The ad-free offer with its banner, and the ad download confirmation. */
@RunWith(RobolectricTestRunner.class)
public class AdTest {

    private Activity main;

    @Before
    public void launch() {
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /** Opens the offer from the menu and lets its banner load, as the window gains focus. */
    private CommonDialog offer() {
        menu(main, "免广告");
        // The menu shows the offer as the newest dialog; it is a CommonDialog, so its views can be
        // looked up by id.
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.onWindowFocusChanged(true);
        // Idling the main looper runs whatever the focus change posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static int visibility(Dialog dialog, int id) {
        return dialog.findViewById(id).getVisibility();
    }

    @Test
    public void rewardVideoGrantsThreeDaysWithoutAds() {
        CommonDialog dialog = offer();
        View root = dialog.getWindow().getDecorView();
        // Each label is passed as the assertion message, so a failure names the text that was not
        // visible.
        for (String text : new String[]{"限时免广告提示", "恭喜您抽中免广告特权。", "观看视频：免费获取3天会员免广告特权", "开通会员"}) {
            assertEquals(text, View.VISIBLE, find(root, text).getVisibility());
        }
        // The offer shows no cancel button, only the ad layout.
        assertEquals(View.GONE, visibility(dialog, R.id.commonDialogCancelBtn));
        assertEquals(View.VISIBLE, visibility(dialog, R.id.commonDialogAdLayout));

        // now is read before the click, and the clock may tick before the limit is stored. Hence
        // the one-second slack: for example, now 1700000000 allows a stored limit of 1700000000 +
        // DAYS_3 or one second more.
        int now = CommonUtil.unixTime();
        click(root, "开通会员");
        assertFalse(dialog.isShowing());
        int vipLimit = Integer.parseInt(CommonDB.get("VIP_LIMIT"));
        assertTrue(vipLimit - (now + CommonUtil.DAYS_3) <= 1);
        assertEquals("免广告特权有效期至 " + CommonUtil.unix2Full(vipLimit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoNotLoadedWarns() {
        // This dialog gets none of offer()'s focus change or looper idle, and clicking it then
        // gives the load-failure toast.
        new VipOpenDialog(main).show();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通会员");
        assertEquals("视频加载失败，请重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerDownloadIsConfirmedFirst() {
        // Clicking the banner text inside the offer opens the download confirmation as the newest
        // dialog.
        click(offer().getWindow().getDecorView(), "广告");
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, find(confirm.getWindow().getDecorView(), "下载确认").getVisibility());
        click(confirm.getWindow().getDecorView(), "确定");
        assertFalse(confirm.isShowing());
        // The last CommonDialog log line shows that the banner click was reported once the
        // download was confirmed.
        assertEquals("onADClicked: ", ShadowLog.getLogsForTag("CommonDialog").get(ShadowLog.getLogsForTag("CommonDialog").size() - 1).msg);

        final List<String> answers = new ArrayList<>();
        // Calls the listener directly with a recording callback to check that the cancel button
        // gives one cancel and no confirm.
        DiyDownloadConfirmListener.getInstance().onDownloadConfirm(main, new DownloadConfirmListener.Callback() {
            @Override
            public void onConfirm() {
                answers.add("confirm");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals("[cancel]", answers.toString());
    }

    @Test
    public void commonDialogShowsCancelOnlyWithAListenerAndHidesBlankTips() {
        CommonDialog.CommonClickListener dismiss = new CommonDialog.CommonClickListener() {
            @Override
            public void onClick(Dialog dialog) {
                dialog.dismiss();
            }
        };
        // A blank main tip counts as empty and is hidden; the title, sub tip and close button are
        // not set and stay hidden, while the given cancel listener makes the cancel button show.
        CommonDialog withCancel = new CommonDialog(main, CommonDialog.Builder.builder().mainTip(" ").cancelListener(dismiss).build());
        withCancel.show();
        assertEquals(View.VISIBLE, visibility(withCancel, R.id.commonDialogCancelBtn));
        assertEquals(View.GONE, visibility(withCancel, R.id.commonDialogMainTip));
        assertEquals(View.GONE, visibility(withCancel, R.id.commonDialogSubTip));
        assertEquals(View.GONE, visibility(withCancel, R.id.commonDialogTitle));
        assertEquals(View.GONE, visibility(withCancel, R.id.commonDialogCloseBtn));

        // Without a cancelListener, the cancel button stays hidden even with cancelText and
        // showCancelBtn(true), and the close button shows instead.
        CommonDialog withoutCancel = new CommonDialog(main, CommonDialog.Builder.builder().cancelText("取消").showCancelBtn(true).build());
        withoutCancel.show();
        assertEquals(View.GONE, visibility(withoutCancel, R.id.commonDialogCancelBtn));
        assertEquals(View.VISIBLE, visibility(withoutCancel, R.id.commonDialogCloseBtn));
    }
}
