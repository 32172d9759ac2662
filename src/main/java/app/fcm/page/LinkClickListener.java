/*
 * Opens the card's link in an external viewer through an ACTION_VIEW intent started from the
 * CardView.
 */
package app.fcm.page;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.fcm.platform.auth.internal.util.SdkUtils;

/**
 * 处理点击链接后的事。
 */
public class LinkClickListener implements View.OnClickListener {
    public final CardView owner;

    public LinkClickListener(CardView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The click is ignored when the data or link is missing or SdkUtils.isValidUrl rejects the
        // URL.
        if (CardView.getData(owner) == null || CardView.getData(owner).link == null ||
                !SdkUtils.isValidUrl(CardView.getData(owner).link.url)) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        intent.setData(Uri.parse(CardView.getData(owner).link.url));
        owner.startActivity(intent);
    }
}
