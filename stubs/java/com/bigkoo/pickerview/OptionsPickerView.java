/*
 * Stand-in for PickerView's option picker (com.bigkoo.pickerview.OptionsPickerView, 3.x Builder API),
 * written from this app's calls. setPicker gives the one-level list; show() opens a dialog at the
 * bottom of the screen with a NumberPicker over the items (their toString()); "确定" closes it and
 * hands the chosen index to the listener (the unused second and third levels are 0).
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens a bottom dialog with a single wheel on show() and reports the chosen index. Unlike
 * PickerView, which offers up to three linked levels, this stub shows only the first level and
 * always reports 0 for the second and third.
 */
public class OptionsPickerView<T> {
    private final Builder builder;
    private List<T> options1Items = new ArrayList<>();
    private Dialog dialog;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public void setPicker(List<T> optionsItems) {
        options1Items = optionsItems == null ? new ArrayList<T>() : optionsItems;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        final Context context = builder.context;
        final NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        // The sp size reaches the wheel only on API 29 and up, where NumberPicker.setTextSize
        // exists; on older devices the builder's size is ignored here, while PickerView applies it
        // on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        int count = options1Items.size();
        if (count > 0) {
            String[] names = new String[count];
            for (int i = 0; i < count; i++) {
                names[i] = String.valueOf(options1Items.get(i));
            }
            picker.setMinValue(0);
            picker.setMaxValue(count - 1);
            picker.setDisplayedValues(names);
            picker.setValue(Math.max(0, Math.min(count - 1, builder.option1)));
        }
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(picker, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View panel = PickerDialogs.createPanel(context, wheels, builder.cancelColor, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (builder.listener != null && !options1Items.isEmpty()) {
                    builder.listener.onOptionsSelect(picker.getValue(), 0, 0, null);
                }
            }
        });
        dialog = PickerDialogs.createDialog(context, panel, builder.backgroundIdSet, builder.backgroundId);
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private int contentTextSize = 18;
        private int dividerColor = Color.LTGRAY;
        private int option1;
        private int option2;
        private boolean centerLabel = true;
        private int cancelColor = PickerDialogs.DEFAULT_BUTTON_COLOR;
        private int backgroundId;
        private boolean backgroundIdSet;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Wheel text size in sp. */
        public Builder setContentTextSize(int contentTextSize) {
            this.contentTextSize = contentTextSize;
            return this;
        }

        /**
         * Stored and never read in this stub, so the wheel keeps its default divider, unlike
         * PickerView, where this colours the divider lines.
         */
        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /** The indexes selected when the picker opens (first and second level). */
        public Builder setSelectOptions(int option1, int option2) {
            // Only option1 preselects a row here; option2 is kept but unused, since no second
            // level exists.
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        /**
         * Stored and never read in this stub.
         */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        /** Colour of the dim behind the dialog (its alpha sets how dark). */
        public Builder setBackgroundId(int backgroundId) {
            this.backgroundId = backgroundId;
            backgroundIdSet = true;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }
}
