/*
 * Lets the user rename or delete a saved record, with the name field prefilled from the record.
 * The save and delete buttons pass this dialog to callbacks supplied by the caller. Neither button
 * dismisses the dialog or changes the record; the save callback reads the new text through
 * getRecordEditName.
 */
package com.fendano.app.chizi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fendano.app.chizi.R;
import com.fendano.app.chizi.model.SaveRecord;

public class RecordEditDialog extends Dialog {
    private SaveRecord record;
    /**
     * Kept as a field so the anonymous button listeners hand over the dialog rather than
     * themselves.
     */
    private RecordEditDialog dialog=this;
    private ClickListener saveListener;
    private ClickListener delListener;
    private EditText recordEditName;
    private Button recordDelBtn;
    private Button recordSaveBtn;

    public RecordEditDialog(Context context, SaveRecord record,ClickListener saveListener, ClickListener delListener) {
        super(context);
        this.record = record;
        this.saveListener=saveListener;
        this.delListener=delListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_record_edit);
        initView();

    }

    /**
     * Returns null until onCreate has run, which happens when the dialog is first shown.
     */
    public EditText getRecordEditName(){
        return recordEditName;
    }

    private void initView() {
        recordEditName=findViewById(R.id.recordEditName);
        recordEditName.setText(record.getName());
        recordDelBtn=findViewById(R.id.recordDelBtn);
        recordDelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback leaves the button doing nothing.
                if(delListener!=null){
                    delListener.onClick(dialog);
                }
            }
        });
        recordSaveBtn=findViewById(R.id.recordSaveBtn);
        recordSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(saveListener!=null){
                    saveListener.onClick(dialog);
                }
            }
        });

    }

    public interface ClickListener{
        void onClick(RecordEditDialog dialog);
    }


}
