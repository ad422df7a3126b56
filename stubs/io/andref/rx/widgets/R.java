// Stand-in for the R class of io.andref.rx.widgets (rx-widgets), which no registry serves. In an app build a
// library's R ids share the app's values, so card_view is the app's id of that name, read when this class loads
// (View.NO_ID while the app's resources declare none).
package io.andref.rx.widgets;

public final class R {
  public static final class id {
    public static final int card_view = appId("card_view");

    private static int appId(String name) {
      try {
        return Class.forName("com.velvevel.jobseeker.R$id").getField(name).getInt(null);
      } catch (ReflectiveOperationException e) {
        return android.view.View.NO_ID;
      }
    }
  }
}
