/*
 * A compound view that inflates the record_item layout into itself and shows one SaveRecord's
 * value with its unit, its name and its formatted time. The child views are looked up once at
 * construction. After that, setRecord only sets their text, and the layout is exposed so callers
 * can attach handlers to it.
 */
package com.fendano.app.chizi.third;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendano.app.chizi.R;
import com.fendano.app.chizi.model.SaveRecord;
import com.fendano.app.chizi.util.CommonUtil;

import org.apache.commons.lang3.StringUtils;

/**
 * 保存记录项
 *
 */
public class RecordItemView extends RelativeLayout {

    private Context context;
    private View view;

    /** 累积值 */
    private TextView recordItemValue;
    /** 日期 */
    private TextView recordItemTime;
    /** 名称 */
    private TextView recordItemName;
    /** 布局 */
    private RelativeLayout recordItemLayout;

    public RelativeLayout getRecordItemLayout() {
        return recordItemLayout;
    }

    public RecordItemView(Context context) {
        this(context, null);
    }

    public RecordItemView(Context context, AttributeSet attrs) {
        this(context, attrs
                , 0);
    }

    public RecordItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups in initView search its children.
        view = LayoutInflater.from(context).inflate(R.layout.record_item, this);
        initView();
    }


    /**
     * 设置记录
     * @param record 记录
     */
    public void setRecord(SaveRecord record) {
        if(record != null) {
            // A unit type of 1 is labelled CM, and other values INCH, so a value of "12.5" with
            // type 1 shows "12.5 CM".
            recordItemValue.setText(record.getValue() + " " + (record.getUnitType() == 1? "CM" : "INCH"));
            // A blank name skips setText, so the field keeps whatever text it already had.
            if(StringUtils.isNotBlank(record.getName())) {
                recordItemName.setText(record.getName());
            }
            // The raw ctime goes through CommonUtil.unix2Full to produce the displayed date.
            recordItemTime.setText(CommonUtil.unix2Full(record.getCtime()));
        }
    }

    private void initView() {
        recordItemValue = view.findViewById(R.id.recordItemValue);
        recordItemTime = view.findViewById(R.id.recordItemTime);
        recordItemName = view.findViewById(R.id.recordItemName);
        recordItemLayout = view.findViewById(R.id.recordItemLayout);
    }
}
