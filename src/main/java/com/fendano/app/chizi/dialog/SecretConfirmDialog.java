/*
 * Asks the user to accept the agreement and policy named in the consent line before the app
 * finishes initializing. Back presses and outside taps are ignored, so the dialog ends only in one
 * of two ways. Confirm needs the checkbox ticked, stores the consent flag and runs
 * MyApplication.actualInit. Refusing twice closes the dialog and finishes the host activity. The
 * two bracketed titles open SecretShowActivity with a type value.
 */
package com.fendano.app.chizi.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendano.app.chizi.MyApplication;
import com.fendano.app.chizi.R;
import com.fendano.app.chizi.activity.SecretShowActivity;
import com.fendano.app.chizi.db.CommonDB;
import com.fendano.app.chizi.util.IntentUtil;
import com.xici.library.simpletipdialog.SimpleTipDialog;

import es.dmoral.toasty.Toasty;

import java.util.Map;

import org.apache.commons.collections4.map.HashedMap;
import org.apache.commons.lang3.math.NumberUtils;

public class SecretConfirmDialog extends Dialog {
    Activity activity;
    /**
     * Used for starting activities and showing toasts; activity is kept only so it can be finished
     * on final refusal.
     */
    Context context;
    CheckBox secretCheck;
    TextView secretContent;
    Button confirmBtn;
    Button refuseBtn;


    public SecretConfirmDialog(Context context,Activity activity) {
        super(context);
        this.activity = activity;
        this.context=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_secret_confirm);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        secretCheck=findViewById(R.id.secretCheck);
        secretContent=findViewById(R.id.secretContent);
        confirmBtn=findViewById(R.id.confirmBtn);
        refuseBtn=findViewById(R.id.refuseBtn);

        //配置超链接
        secretContent.setMovementMethod(LinkMovementMethod.getInstance());
        // Span offsets are character indices into this string: a four-character prefix, the first
        // bracketed title at 4..10, a separator at 10, and the second title at 11..17, the end of
        // the string. Any change to the wording needs new offsets.
        String consentText="确认同意《用户协议》、《隐私政策》";
        SpannableString str=new SpannableString(consentText);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String,String> map=new HashedMap<>();
                // Type 1 marks the first title and type 2 the second; the map goes to
                // IntentUtil.actionStart together with SecretShowActivity.
                map.put("type","1");
                IntentUtil.actionStart(context, SecretShowActivity.class,map);
            }
        },4,10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Map<String,String> map=new HashedMap<>();
                map.put("type","2");
                IntentUtil.actionStart(context, SecretShowActivity.class,map);
            }
        },11,17, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        secretContent.setText(str);
        //设置默认值
        secretCheck.setChecked(NumberUtils.toInt(CommonDB.get("SECRET_AGREE"))== 1);
        //绑定监听
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NumberUtils.toInt turns a missing or non-numeric stored value into 0, so the box
                // starts unchecked unless 1 was saved earlier. An unticked box leaves the dialog
                // open with only a warning toast.
                if(!secretCheck.isChecked()){
                    Toasty.warning(context,"请仔细阅读并同意《隐私协议》").show();
                    return;
                }
                // Consent is stored before actualInit runs, and initialization happens only after
                // this explicit confirm.
                CommonDB.save("SECRET_AGREE",1);
                MyApplication.actualInit();//初始化
                dismiss();
            }
        });
        refuseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refusal opens a second prompt that cannot be cancelled, instead of leaving at
                // once. Its left button gives up, and its right button closes only the prompt and
                // returns to this dialog.
                SimpleTipDialog.Builder builder = SimpleTipDialog.Builder.builder()
                        .title("使用温馨提示")
                        .mainTip("您需要同意本隐私政策才能继续使用")
                        .subTip("若您不同意本隐私政策，很遗憾我们将无法为您提供服务")
                        .leftBtnTxt("仍不同意")
                        .rightBtnTxt("返回查看")
                        .cancelable(false)
                        .showCloseBtn(false)
                        .canceledOnTouchOutside(false)
                        .leftClickListener(new SimpleTipDialog.OnClickListener() {
                            @Override
                            public void onClick(SimpleTipDialog tipDialog) {
                                tipDialog.dismiss();
                                // Closes this consent dialog before it ends the host activity.
                                dismiss();
                                // Finishing the activity is the only way out without consent,
                                // since this dialog ignores back presses and outside taps.
                                activity.finish();
                            }
                        }).rightClickListener(new SimpleTipDialog.OnClickListener() {
                            @Override
                            public void onClick(SimpleTipDialog tipDialog) {
                                tipDialog.dismiss();
                            }
                        }).build();
                SimpleTipDialog tipDialog=new SimpleTipDialog(context,builder);
                tipDialog.show();
            }
        });

    }
}
