// Stand-in for io.andref.rx.widgets (rx-widgets), which no registry serves: a group of buttons, one per item, that
// shows its first row of items until expanded, and emits the item whose button is clicked.
package io.andref.rx.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import java.util.List;

public class ExpandableButtonGroup extends LinearLayout {
  private static final int COLLAPSED_COUNT = 3;

  private final PublishSubject<Item<?>> itemClicks = PublishSubject.create();
  private boolean expanded;

  public ExpandableButtonGroup(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
  }

  public void setItems(List<? extends Item<?>> items) {
    removeAllViews();
    for (Item<?> item : items) {
      Button button = new Button(getContext());
      button.setText(item.getText());
      button.setOnClickListener(v -> itemClicks.onNext(item));
      addView(button);
    }
    showButtons();
  }

  public Observable<Item<?>> itemClicks() {
    return itemClicks;
  }

  public void expand() {
    expanded = true;
    showButtons();
  }

  public void collapse() {
    expanded = false;
    showButtons();
  }

  private void showButtons() {
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).setVisibility(expanded || i < COLLAPSED_COUNT ? VISIBLE : GONE);
    }
  }

  /** A button's text and the value it stands for. */
  public static class Item<T> {
    private final String text;
    private final T data;

    public Item(String text, T data) {
      this.text = text;
      this.data = data;
    }

    public String getText() {
      return text;
    }

    public T getData() {
      return data;
    }
  }
}
