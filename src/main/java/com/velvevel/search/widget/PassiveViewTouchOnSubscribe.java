/*
 * Adapts a view's touch events into an RxJava stream without consuming them. Each subscription
 * installs an OnTouchListener that forwards every MotionEvent and returns false, so the view's own
 * touch handling still runs. Disposing the subscription removes the listener again.
 */
package com.velvevel.search.widget;

import android.view.MotionEvent;
import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

final class PassiveViewTouchOnSubscribe implements ObservableOnSubscribe<MotionEvent> {
  final View view;

  PassiveViewTouchOnSubscribe(View view) {
    this.view = view;
  }

  @Override
  public void subscribe(final ObservableEmitter<MotionEvent> emitter) {
    final View.OnTouchListener listener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        emitter.onNext(event);
        return false;
      }
    };

    // A view holds a single OnTouchListener, so this replaces any listener set earlier, including
    // one from an earlier subscription.
    view.setOnTouchListener(listener);
    emitter.setCancellable(new Cancellable() {
      @Override
      public void cancel() {
        view.setOnTouchListener(null);
      }
    });

  }

  @Override
  protected void finalize() throws Throwable {
    view.setOnTouchListener(null);
    super.finalize();
  }
}
