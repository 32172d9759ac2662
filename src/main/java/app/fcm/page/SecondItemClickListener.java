/*
 * Opens the URL of the second item in the card's data through CardView.openItem. It needs at least
 * two items and otherwise does nothing.
 */
package app.fcm.page;

import android.view.View;

/**
 * 处理点击第二个item后发生的事。
 */
public class SecondItemClickListener implements View.OnClickListener {
    public final CardView owner;

    public SecondItemClickListener(CardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CardView.getData(owner) == null || CardView.getData(owner).items == null || CardView.getData(owner).items.size() <= 1) {
            return;
        }

        CardView.openItem(owner, CardView.getData(owner).items.get(1).url);
    }
}
