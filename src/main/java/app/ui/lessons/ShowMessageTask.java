/*
 * Runnable that replays one PurchasePopup.showMessage call with stored values; title is passed as
 * the context string and message as the category.
 */
package app.ui.lessons;

import android.view.View;

import billing.PurchaseClickListener;

public final class ShowMessageTask implements Runnable {
  public final PurchasePopup owner;
  public final String sku;
  public final String title;
  public final View.OnClickListener listener;
  public final String message;

  /**
   * The PurchaseClickListener is kept as a plain View.OnClickListener, the type showMessage takes.
   */
  public ShowMessageTask(PurchasePopup owner, String sku, String title, String message, PurchaseClickListener listener) {
    this.owner = owner;
    this.sku = sku;
    this.title = title;
    this.message = message;
    this.listener = listener;
  }

  @Override
  public final void run() {
    owner.showMessage(sku, title, message, listener);
  }
}
