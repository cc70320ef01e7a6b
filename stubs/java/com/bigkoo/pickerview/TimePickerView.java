/*
 * Stand-in for PickerView's date/time picker (com.bigkoo.pickerview.TimePickerView, 3.x Builder API),
 * written from this app's calls. show() opens a dialog at the bottom of the screen with one
 * NumberPicker per field that setType turns on (year, month, day, hour, minute, second), kept
 * inside setRangDate; "确定" closes it and hands the chosen Date (and the view given to show) to the
 * listener, "取消" just closes it.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private static final String[] DEFAULT_LABELS = {"年", "月", "日", "时", "分", "秒"};

    private final Builder builder;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private Dialog dialog;
    private View clickView;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public void show() {
        show(null);
    }

    /** Opens the picker; v is handed back to the listener on confirm. */
    public void show(View v) {
        clickView = v;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = PickerDialogs.createDialog(builder.context, buildContent(), builder.backgroundIdSet, builder.backgroundId);
        dialog.show();
    }

    private View buildContent() {
        final Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);

        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        Calendar current = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        if (current.before(start)) {
            current = (Calendar) start.clone();
        } else if (current.after(end)) {
            current = (Calendar) end.clone();
        }
        int[] values = {current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), current.get(Calendar.SECOND)};

        for (int i = 0; i < 6; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setWrapSelectorWheel(false);
            if (Build.VERSION.SDK_INT >= 29) {
                picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                        context.getResources().getDisplayMetrics()));
            }
            pickers[i] = picker;
            if (!builder.type[i]) {
                continue;
            }
            wheels.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            String label = builder.labels[i];
            if (label != null && label.length() > 0) {
                TextView labelTv = new TextView(context);
                labelTv.setText(label);
                labelTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                labelTv.setTextColor(Color.DKGRAY);
                wheels.addView(labelTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        pickers[0].setMinValue(start.get(Calendar.YEAR));
        pickers[0].setMaxValue(end.get(Calendar.YEAR));
        pickers[0].setValue(values[0]);
        pickers[3].setMinValue(0);
        pickers[3].setMaxValue(23);
        pickers[3].setValue(values[3]);
        pickers[4].setMinValue(0);
        pickers[4].setMaxValue(59);
        pickers[4].setValue(values[4]);
        pickers[5].setMinValue(0);
        pickers[5].setMaxValue(59);
        pickers[5].setValue(values[5]);
        updateRanges(values[1], values[2]);

        NumberPicker.OnValueChangeListener rangeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateRanges(pickers[1].getValue(), pickers[2].getValue());
            }
        };
        pickers[0].setOnValueChangedListener(rangeListener);
        pickers[1].setOnValueChangedListener(rangeListener);

        return PickerDialogs.createPanel(context, wheels, builder.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(getSelectedDate(), clickView);
                }
            }
        });
    }

    /** Limits months and days to the chosen year and month and to the range, keeping the wanted values where they fit. */
    private void updateRanges(int wantedMonth, int wantedDay) {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        int year = pickers[0].getValue();
        int minMonth = year == start.get(Calendar.YEAR) ? start.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == end.get(Calendar.YEAR) ? end.get(Calendar.MONTH) + 1 : 12;
        setRange(pickers[1], minMonth, maxMonth, wantedMonth);
        int month = pickers[1].getValue();

        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        int minDay = year == start.get(Calendar.YEAR) && month == start.get(Calendar.MONTH) + 1
                ? start.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (year == end.get(Calendar.YEAR) && month == end.get(Calendar.MONTH) + 1) {
            maxDay = Math.min(maxDay, end.get(Calendar.DAY_OF_MONTH));
        }
        setRange(pickers[2], minDay, maxDay, wantedDay);
    }

    private static void setRange(NumberPicker picker, int min, int max, int wanted) {
        if (max < min) {
            max = min;
        }
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, wanted)));
    }

    private Date getSelectedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(),
                builder.type[3] ? pickers[3].getValue() : 0,
                builder.type[4] ? pickers[4].getValue() : 0,
                builder.type[5] ? pickers[5].getValue() : 0);
        if (calendar.before(builder.startDate)) {
            return builder.startDate.getTime();
        } else if (calendar.after(builder.endDate)) {
            return builder.endDate.getTime();
        }
        return calendar.getTime();
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = DEFAULT_LABELS.clone();
        private boolean centerLabel = true;
        private int dividerColor = Color.LTGRAY;
        private int contentSize = 18;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int backgroundId;
        private boolean backgroundIdSet;
        private ViewGroup decorView;
        private int cancelColor = PickerDialogs.DEFAULT_BUTTON_COLOR;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.clear();
            startDate.set(1900, Calendar.JANUARY, 1);
            endDate = Calendar.getInstance();
            endDate.clear();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        /** Which of year, month, day, hour, minute, second are shown. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) {
                this.type = type.clone();
            }
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** The date shown when the picker opens. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            if (startDate != null) {
                this.startDate = startDate;
            }
            if (endDate != null) {
                this.endDate = endDate;
            }
            return this;
        }

        /** Colour of the dim behind the dialog (its alpha sets how dark). */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            backgroundIdSet = true;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
