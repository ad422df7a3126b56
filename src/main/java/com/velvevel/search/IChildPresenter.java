/*
 * Five void callbacks a presenter implements; onCreate and onSaveInstanceState receive an Android
 * Bundle.
 */
package com.velvevel.search;

import android.os.Bundle;

public interface IChildPresenter  {
    void connect();
    void subscribe();
    void onCreate(Bundle savedInstanceState);
    void onSaveInstanceState(Bundle outState);
    void onPause();
}
