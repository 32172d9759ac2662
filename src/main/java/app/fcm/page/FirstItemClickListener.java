/*
 * Opens the URL of the first item in the card's data through CardView.openItem. It does nothing
 * when the data or the item list is null or the list is empty.
 */
package app.fcm.page;

import android.view.View;

/**
 * 处理点击第一个item后发生的事。
 */
public class FirstItemClickListener implements View.OnClickListener {
    public final CardView owner;

    public FirstItemClickListener(CardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (CardView.getData(owner) == null || CardView.getData(owner).items == null || CardView.getData(owner).items.size() <= 0) {
            return;
        }

        CardView.openItem(owner, CardView.getData(owner).items.get(0).url);
    }
}
