// Stands for com.bigkoo.pickerview.OptionsPickerView: a dialog listing options (one level, or a first
// level then its second level), each shown by its toString(); choosing calls OnOptionsSelectListener
// with the chosen indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private List<T> options1;
    private List<List<T>> options2;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            title = titleText;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    public OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        options1 = options1Items;
        options2 = options2Items;
    }

    public void show() {
        choose(options1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int first) {
                // With a second level the listener fires only after a second dialog; the library's
                // picker shows both wheels together and reports them on confirm.
                if (options2 == null) {
                    builder.listener.onOptionsSelect(first, 0, 0, null);
                    return;
                }
                choose(options2.get(first), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int second) {
                        builder.listener.onOptionsSelect(first, second, 0, null);
                    }
                });
            }
        });
    }

    private void choose(List<T> items, DialogInterface.OnClickListener onChoose) {
        CharSequence[] texts = new CharSequence[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(builder.context).setTitle(builder.title)
                .setItems(texts, onChoose).setNegativeButton("取消", null).create();
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.show();
    }
}
