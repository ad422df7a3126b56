// Stand-in for io.andref.rx.widgets (rx-widgets), which no registry serves: a card listing the rows of its adapter,
// emitting the position of a clicked row.
package io.andref.rx.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import androidx.cardview.widget.CardView;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class ListViewCard extends CardView {
  private final LinearLayout rows;
  private final PublishSubject<Integer> itemClicks = PublishSubject.create();
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      showRows();
    }
  };
  private ListAdapter adapter;

  public ListViewCard(Context context, AttributeSet attrs) {
    super(context, attrs);
    rows = new LinearLayout(context);
    rows.setOrientation(LinearLayout.VERTICAL);
    addView(rows);
  }

  public void setAdapter(ListAdapter adapter) {
    if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
    this.adapter = adapter;
    adapter.registerDataSetObserver(observer);
    showRows();
  }

  public Observable<Integer> itemClicks() {
    return itemClicks;
  }

  private void showRows() {
    rows.removeAllViews();
    for (int i = 0; i < adapter.getCount(); i++) {
      final int position = i;
      rows.addView(adapter.getView(i, null, rows));
      rows.getChildAt(i).setOnClickListener(v -> itemClicks.onNext(position));
    }
  }
}
