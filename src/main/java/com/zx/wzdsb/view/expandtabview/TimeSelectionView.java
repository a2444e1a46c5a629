/*
 * A panel that holds a DatePickerDialog and hands the picked date to an OnDateSelectListener.
 * Every constructor calls initDialog, which inflates the layout and builds the dialog set to
 * today's date. showDialog, from ExpandableChild, opens the dialog. The dialog's date callback
 * formats the chosen date, stores it in selectedDate and passes it to the listener.
 */
package com.zx.wzdsb.view.expandtabview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.RelativeLayout;

import com.zx.wzdsb.R;
import com.zx.wzdsb.activity.SeniorMemberActivity;
import com.zx.wzdsb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @description 日期选择view
 */
public class TimeSelectionView extends RelativeLayout implements ExpandableChild {

    private Context context;
    /**
     * Holds the constructor's date until the user picks one while a listener is set.
     */
    private String selectedDate = "";

    private OnDateSelectListener listener;

    private List<String> dates = new ArrayList<>();

    private Calendar calendar;
    DatePickerDialog dialog;


    public TimeSelectionView(Context context, AttributeSet attrs, int defStyleAttr, String date) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        selectedDate = date;
        initDialog();
    }

    public TimeSelectionView(Context context, AttributeSet attrs, String date, int dateSelectedStyleId) {

        super(context, attrs);
        this.context = context;
        selectedDate = date;
        initDialog();
    }

    public TimeSelectionView(Context context, String date) {
        super(context);
        this.context = context;
        selectedDate = date;
        initDialog();
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    /**
     * 初始化DatePickerDialog
     */
    private void initDialog() {
        // Captured once, so the dialog always opens on the date from when the view was built.
        calendar = Calendar.getInstance();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_timeselect, this, true);
        setBackgroundDrawable(getResources().getDrawable(R.color.no_color));

        dialog = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The toast shows the raw picker values, with the month counted from 0, even when
                // no listener is set.
                ToastUtil.show(context, "year=" + year + ";" + "monthOfYear=" + monthOfYear+ ";" + "dayOfMonth=" + dayOfMonth);

                if (null != listener) {
                    // DatePicker months start at 0, so monthOfYear 0 is written as "1". Parts are
                    // not zero-padded; a day of 5 is written as "5".
                    selectedDate = year + "-" + (monthOfYear + 1) + "-" +dayOfMonth;
                    listener.onDateSelected(selectedDate);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        // Cancel casts the context to SeniorMemberActivity and goes back, so this view must be
        // built with that activity as its context.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((SeniorMemberActivity)context).onBackPressed();
            }
        });

        // Neither an outside touch nor the back key closes the dialog; only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * 设置单击事件监听
     */
    public void setOnSelectListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLoadStart() {
    }

    /**
     * 显示DatePickerDialog
     */
    @Override
    public void showDialog() {
        // Shows the same dialog instance each time, still holding the date last shown in it.
        dialog.show();
    }

    /**
     * 日期单击实现点击
     *
     */
    public interface OnDateSelectListener {
        void onDateSelected(String date);
    }
}
