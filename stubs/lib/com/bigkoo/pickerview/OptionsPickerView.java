// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView), which no Maven
// registry serves. A dialog with a title, one or two single-choice lists (the second follows the
// item picked in the first when linked) and a confirm button that reports the picked indexes.
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the real picker, which scrolls wheels, this one shows two single-choice lists in an
 * AlertDialog. When linked, tapping a first-list row refills the second list from options2Items at
 * that index. Confirm reports the first list's checked index, then the second's (or 0 when it has
 * none), and the third index is always 0. Nothing is reported while the first list is empty.
 */
public class OptionsPickerView<T> {

    private final AlertDialog mDialog;
    private final ListView mOptions1;
    private final ListView mOptions2;
    private ArrayList<ArrayList<T>> mOptions2Items;
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        mOptions1 = new ListView(context);
        mOptions2 = new ListView(context);
        mOptions1.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mOptions2.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mOptions1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLinkage) {
                    fill(mOptions2, mOptions2Items.get(position));
                }
            }
        });
        int height = (int) (240 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.addView(mOptions1, new LinearLayout.LayoutParams(0, height, 1));
        row.addView(mOptions2, new LinearLayout.LayoutParams(0, height, 1));
        fill(mOptions1, null);
        fill(mOptions2, null);
        mDialog = new AlertDialog.Builder(context).setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null && mOptions1.getCheckedItemPosition() != ListView.INVALID_POSITION) {
                            mListener.onOptionsSelect(mOptions1.getCheckedItemPosition(),
                                    Math.max(mOptions2.getCheckedItemPosition(), 0), 0);
                        }
                    }
                }).create();
    }

    public void setTitle(String title) {
        mDialog.setTitle(title);
    }

    public void setPicker(ArrayList<T> optionsItems) {
        setPicker(optionsItems, null, false);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<ArrayList<T>> options2Items, boolean linkage) {
        mOptions2Items = options2Items;
        mLinkage = linkage;
        fill(mOptions1, options1Items);
        fill(mOptions2, options2Items == null || options2Items.isEmpty() ? null : options2Items.get(0));
    }

    /** A list does not wrap around, so there is nothing to set. */
    public void setCyclic(boolean cyclic) {
    }

    public void show() {
        mDialog.show();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener optionsSelectListener) {
        mListener = optionsSelectListener;
    }

    /** Lists the items' texts with the first one picked; with no items the list hides. */
    private void fill(ListView list, List<T> items) {
        String[] texts = new String[items == null ? 0 : items.size()];
        for (int i = 0; i < texts.length; i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        list.setAdapter(new ArrayAdapter<>(list.getContext(), android.R.layout.simple_list_item_single_choice, texts));
        list.setVisibility(texts.length == 0 ? View.GONE : View.VISIBLE);
        if (texts.length > 0) {
            list.setItemChecked(0, true);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
